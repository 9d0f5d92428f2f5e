package pman.enemy;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

import pman.GraphicsUtil;

/**
 * A red head with red wings on its back. Special: the aimed shot (bullet type 12).
 */
public final class RedWingEnemy extends SpecialShip
{
	public RedWingEnemy(int dir, int mode)
	{
		super(dir, mode, 12, SKMColor.RED, false);
	}

	@Override
	protected void paintExtra(SKMGraphics g)
	{
		paintWings(g, mX, mY - 6, 1);
	}

	@Override
	public void paintAt(SKMGraphics g, int scale)
	{
		paintWings(g, mX, mY, scale);
		super.paintAt(g, scale);
	}

	/**
	 * Two wings behind (x, y), on the side away from where the ship faces.
	 */
	private void paintWings(SKMGraphics g, int x, int y, int scale)
	{
		int back = (mDirection == 0) ? -1 : 1;
		int[] xp = {0, 14, 18, 8};
		int[] yp = {0, -14, -2, 6};
		int[] xp2 = {0, 10, 16, 6};
		int[] yp2 = {2, 2, 12, 10};
		GraphicsUtil.scalePoints(xp, yp, back * scale);
		GraphicsUtil.scalePoints(xp2, yp2, back * scale);
		GraphicsUtil.offsetPoints(xp, yp, x, y);
		GraphicsUtil.offsetPoints(xp2, yp2, x, y);
		g.setColor(SKMColor.RED);
		g.fillPolygon(xp, yp);
		g.fillPolygon(xp2, yp2);
	}
}
