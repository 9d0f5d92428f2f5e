package pman.enemy;

import jp.ne.valrevex.util.andr_applet.SKMColor;

import pman.PlayerShip;

/**
 * The five characters' common special: during the over-charge (down) state the ship raises its
 * arms and flashes, fires its own special bullet on steps 10, 30 and 50, and takes its own
 * colours back on step 100.
 */
abstract class SpecialShip extends PlayerShip
{
	private final int mSpecialType;
	private final SKMColor mEdge;
	private final boolean mEdgeFlows;

	SpecialShip(int dir, int mode, int specialType, SKMColor edge, boolean edgeFlows)
	{
		super(dir, mode);
		mSpecialType = specialType;
		mEdge = edge;
		mEdgeFlows = edgeFlows;
		edgeColor.setColor(edge);
		edgeColor.gradOK(edgeFlows);
	}

	@Override
	protected void onDownStep(int step)
	{
		if (step == 10 || step == 30 || step == 50)
		{
			shoot(mSpecialType);
		}
		if (step == 100)
		{
			bodyColor.setColor(SKMColor.BLACK);
			bodyColor.gradOK(false);
			edgeColor.setColor(mEdge);
			edgeColor.gradOK(mEdgeFlows);
		}
	}

	@Override
	protected void updateDown()
	{
		int[] xx = {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
		int[] yy = {20, 12, -20, -14, 4, -8, -15, -14, -20, 12, 20};
		shapeX = xx;
		shapeY = yy;
		updateFlash();
	}
}
