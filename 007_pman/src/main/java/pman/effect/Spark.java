package pman.effect;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

import pman.EnemyBullet;
import pman.PlayerShip;

/**
 * The spark a ship puts out in front of itself: it stays there for 12 steps and stops the
 * opponent's bullets that touch it, taking no damage itself, then it is over.
 */
public final class Spark extends EnemyBullet
{
	private final PlayerShip mOwner;

	public Spark(int direction, PlayerShip owner)
	{
		super(owner.getX(), owner.getY(), 0, 0, 14, owner);
		this.direction = direction;
		mOwner = owner;
		mSpeedX = mSpeedY = 0;
		mSizeW = mMaxW = 24;
		mSizeH = mMaxH = 44;
		mIsNoDamage = true;
		follow();
	}

	private void follow()
	{
		setXY(mOwner.getX() + (direction == 0 ? 24 : -24), mOwner.getY() - 4);
	}

	@Override
	protected void myMove()
	{
		follow();
		if (12 <= mCount)
		{
			kill();
		}
	}

	@Override
	protected void myPaint(SKMGraphics g)
	{
		g.setColor((mCount % 2 == 0) ? SKMColor.YELLOW : SKMColor.WHITE);
		// Eight rays from the centre, their length flickering with the step.
		for (int i = 0; i < 8; i++)
		{
			double a = i * Math.PI / 4 + mCount * 0.3;
			int r = 12 + (mCount + i) % 3 * 4;
			g.drawLine(mX, mY, mX + (int) (r * Math.cos(a)), mY + (int) (r * Math.sin(a)));
		}
	}
}
