package pman.effect;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

import pman.EnemyBullet;
import pman.GraphicsUtil;
import pman.MainView;

/**
 * The chaser: it hovers where it was fired for delay steps, then homes in on the opponent,
 * turning towards it every step, and is over after 90 steps.
 */
public final class Chaser extends EnemyBullet
{
	private final int mDelay;

	public Chaser(int x, int y, double angle, int delay, int direction, GameCharacter owner)
	{
		super(x, y, angle, 1, 13, owner);
		this.direction = direction;
		mDelay = delay;
		mSpeedX = mSpeedY = 0;
		mSizeW = mMaxW = 16;
		mSizeH = mMaxH = 16;
	}

	@Override
	protected void myMove()
	{
		if (mDelay <= mCount)
		{
			GameCharacter target = ((MainView) SKM.getManager()).getFighters()[1 - direction];
			setSpeedByRadian(Math.atan2(target.getY() - mY, target.getX() - mX), 6);
		}
		if (90 < mCount || bottomLimit < mY)
		{
			die();
		}
	}

	@Override
	protected void myPaint(SKMGraphics g)
	{
		g.setColor(SKMColor.WHITE);
		GraphicsUtil.fillCircle(g, mX, mY, 8);
		g.setColor(SKMColor.BLACK);
		GraphicsUtil.drawCircle(g, mX, mY, 8);
		// Its eyes look the way it flies.
		int ex = (mSpeedX < 0) ? -3 : 3;
		GraphicsUtil.fillCircle(g, mX + ex - 2, mY - 2, 1);
		GraphicsUtil.fillCircle(g, mX + ex + 2, mY - 2, 1);
	}
}
