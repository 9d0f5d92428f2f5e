/*
 * Spiked mine that moves along its starting angle at speed 8 until it is within 8 pixels across of
 * the opposing fighter. That fighter is looked up every step as getFighters()[1 - direction]. From
 * then on the mine falls straight down at 12 and dies once it passes bottomLimit. Its core blinks
 * between red and yellow as it goes.
 */
package pman.effect;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

import pman.EnemyBullet;
import pman.GraphicsUtil;
import pman.MainView;

/**
 * The mine: it runs along the top of the screen from the edge and drops once it is over the
 * opponent.
 */
public final class Mine extends EnemyBullet
{
	/**
	 * Set to true when the drop starts, so the distance check below triggers only once.
	 */
	private boolean mDropping;

	public Mine(int x, int y, double angle, int direction, GameCharacter owner)
	{
		super(x, y, angle, 8, 9, owner);
		this.direction = direction;
		mSizeW = mMaxW = 20;
		mSizeH = mMaxH = 20;
	}

	@Override
	protected void myMove()
	{
		GameCharacter target = ((MainView) SKM.getManager()).getFighters()[1 - direction];
		// Only the horizontal gap counts: with mX at 100 and the target at 106, the gap of 6 is
		// under 8 and the drop starts.
		if (!mDropping && Math.abs(mX - target.getX()) < 8)
		{
			mDropping = true;
			mSpeedX = 0;
			mSpeedY = 12;
		}
		if (bottomLimit < mY)
		{
			die();
		}
	}

	@Override
	protected void myPaint(SKMGraphics g)
	{
		g.setColor(SKMColor.BLACK);
		for (int i = 0; i < 4; i++)
		{
			double a = i * Math.PI / 4;
			g.drawLine(mX - (int) (13 * Math.cos(a)), mY - (int) (13 * Math.sin(a)),
					mX + (int) (13 * Math.cos(a)), mY + (int) (13 * Math.sin(a)));
		}
		GraphicsUtil.fillCircle(g, mX, mY, 9);
		// The core changes colour every 3 steps: red for counts 0 to 2, yellow for 3 to 5.
		g.setColor((mCount / 3) % 2 == 0 ? SKMColor.RED : SKMColor.YELLOW);
		GraphicsUtil.fillCircle(g, mX, mY, 3);
	}
}
