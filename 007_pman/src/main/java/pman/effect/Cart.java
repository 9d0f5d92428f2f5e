package pman.effect;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

import pman.EnemyBullet;
import pman.GraphicsUtil;

/**
 * キャタピラ: a tracked cart that waits the given steps at its owner's feet, then rolls along
 * the owner's floor towards the opponent until it leaves the screen.
 */
public final class Cart extends EnemyBullet
{
	private final int mWait;

	public Cart(int wait, int direction, GameCharacter owner)
	{
		super(owner.getX(), owner.getY() + 13, 0, 0, 10, owner);
		this.direction = direction;
		mWait = wait;
		mSpeedX = mSpeedY = 0;
		mSizeW = mMaxW = 32;
		mSizeH = mMaxH = 14;
	}

	@Override
	protected void myMove()
	{
		if (mCount == mWait)
		{
			mSpeedX = (direction == 0) ? 7 : -7;
		}
	}

	@Override
	protected void myPaint(SKMGraphics g)
	{
		g.setColor(SKMColor.GRAY);
		g.fillRoundRect(mX - 16, mY - 7, 32, 14, 10, 10);
		g.setColor(SKMColor.BLACK);
		g.drawLine(mX - 12, mY - 7, mX + 12, mY - 7);
		g.drawLine(mX - 12, mY + 7, mX + 12, mY + 7);
		// Three wheels whose spokes turn as it rolls.
		for (int i = -1; i <= 1; i++)
		{
			int cx = mX + i * 10;
			GraphicsUtil.drawCircle(g, cx, mY, 4);
			double a = mX / 4.0;
			g.drawLine(cx, mY, cx + (int) (4 * Math.cos(a)), mY + (int) (4 * Math.sin(a)));
		}
	}
}
