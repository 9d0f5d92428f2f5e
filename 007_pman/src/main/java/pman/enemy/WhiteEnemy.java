package pman.enemy;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

import pman.GraphicsUtil;

/**
 * A white head with a white scarf. Special: the chaser (bullet type 13).
 */
public final class WhiteEnemy extends SpecialShip
{
	public WhiteEnemy(int dir, int mode)
	{
		super(dir, mode, 13, SKMColor.WHITE, false);
	}

	@Override
	protected void paintExtra(SKMGraphics g)
	{
		int back = (mDirection == 0) ? -1 : 1;
		// The scarf's loose end flutters by a pixel each step.
		int flutter = (mCount % 2 == 0) ? 0 : 2;
		int[] xp = {-3, 3, 3 + back * 14, back * 14};
		int[] yp = {-9, -9, -7 + flutter, -4 + flutter};
		GraphicsUtil.offsetPoints(xp, yp, mX, mY);
		g.setColor(SKMColor.WHITE);
		g.fillPolygon(xp, yp);
		g.setColor(SKMColor.BLACK);
		g.drawPolygon(xp, yp);
	}
}
