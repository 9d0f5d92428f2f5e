package pman.enemy;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * Its head flows from blue to cyan and back. Special: the mine (bullet type 9).
 */
public final class GradientEnemy extends SpecialShip
{
	public GradientEnemy(int dir, int mode)
	{
		super(dir, mode, 9, SKMColor.BLUE, true);
		edgeColor.setColorLim(SKMColor.CYAN);
		edgeColor.setRGBGrad(0, 25, 0);
	}

	@Override
	protected void paintOverlay(SKMGraphics g, int scale)
	{
		edgeColor.move();
	}
}
