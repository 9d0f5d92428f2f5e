/*
 * Green ball fired straight right for direction 0 and straight left (angle PI) otherwise, passing
 * 9 and 11 to EnemyBullet. It is painted with an alpha that falls as its step count grows.
 */
package pman.effect;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

import pman.EnemyBullet;
import pman.GraphicsUtil;

/**
 * フェードアウトボール: a ball that flies straight ahead and fades out over its 30 steps.
 */
public final class FadeOut extends EnemyBullet
{
	public FadeOut(int x, int y, int direction, GameCharacter owner)
	{
		super(x, y, (direction == 0) ? 0 : Math.PI, 9, 11, owner);
		this.direction = direction;
		mSizeW = mMaxW = 18;
		mSizeH = mMaxH = 18;
	}

	@Override
	protected void myPaint(SKMGraphics g)
	{
		// Alpha falls by 8 a step: 255 at count 0, 175 at count 10, 7 at count 31, and clamped to
		// 0 from count 32.
		int alpha = Math.max(0, 255 - mCount * 8);
		g.setColor(new SKMColor(0, 160, 0, alpha));
		GraphicsUtil.fillCircle(g, mX, mY, 9);
		g.setColor(new SKMColor(255, 255, 255, alpha));
		GraphicsUtil.fillCircle(g, mX - 3, mY - 3, 3);
	}
}
