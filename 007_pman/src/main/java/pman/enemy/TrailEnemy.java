package pman.enemy;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

import pman.GraphicsUtil;

/**
 * A green head that leaves fading rings where it has been. Special: the fade-out ball (bullet
 * type 11).
 */
public final class TrailEnemy extends SpecialShip
{
	private final int[] mTrailX = new int[6];
	private final int[] mTrailY = new int[6];
	private int mTrailIndex;

	public TrailEnemy(int dir, int mode)
	{
		super(dir, mode, 11, SKMColor.GREEN, false);
	}

	@Override
	protected void paintOverlay(SKMGraphics g, int scale)
	{
		if (scale != 1)
		{
			return;
		}
		mTrailX[mTrailIndex] = mX;
		mTrailY[mTrailIndex] = mY - 15;
		mTrailIndex = (mTrailIndex + 1) % mTrailX.length;
		// Oldest first, each ring paler than the one after it.
		for (int i = 0; i < mTrailX.length; i++)
		{
			int k = (mTrailIndex + i) % mTrailX.length;
			g.setColor(new SKMColor(0, 200, 0, 20 + i * 20));
			GraphicsUtil.drawCircle(g, mTrailX[k], mTrailY[k], 5 + mTrailX.length - i);
		}
	}
}
