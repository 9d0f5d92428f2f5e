package pman.enemy;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

import pman.GraphicsUtil;

/**
 * A yellow head in a yellow glow; it flashes yellow and red. Special: the caterpillar cart
 * (bullet type 10).
 */
public final class YellowEnemy extends SpecialShip
{
	public YellowEnemy(int dir, int mode)
	{
		super(dir, mode, 10, SKMColor.YELLOW, false);
	}

	@Override
	protected void paintOverlay(SKMGraphics g, int scale)
	{
		g.setColor(new SKMColor(255, 255, 0, 90));
		GraphicsUtil.fillCircle(g, mX, mY - 15 * scale, 11 * scale);
	}

	@Override
	public void updateFlash()
	{
		bodyColor.setColorLim(SKMColor.RED);
		super.updateFlash();
	}
}
