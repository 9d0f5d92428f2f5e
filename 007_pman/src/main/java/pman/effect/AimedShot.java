package pman.effect;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

import pman.EnemyBullet;
import pman.MainView;

/**
 * The aimed shot: it starts at (x, y) and flies straight at where the opponent stood when it
 * was fired, at speed (0 for the default), until it falls past the floor or leaves the screen.
 */
public final class AimedShot extends EnemyBullet
{
	private final double mAngle;

	public AimedShot(int x, int y, int speed, int direction, GameCharacter owner)
	{
		super(x, y, aim(x, y, direction), speed, 12, owner);
		this.direction = direction;
		mAngle = aim(x, y, direction);
		mSizeW = mMaxW = 16;
		mSizeH = mMaxH = 16;
	}

	private static double aim(int x, int y, int direction)
	{
		GameCharacter target = ((MainView) SKM.getManager()).getFighters()[1 - direction];
		return Math.atan2(target.getY() - y, target.getX() - x);
	}

	@Override
	protected void myMove()
	{
		if (bottomLimit < mY)
		{
			die();
		}
	}

	@Override
	protected void myPaint(SKMGraphics g)
	{
		double c = Math.cos(mAngle);
		double s = Math.sin(mAngle);
		// A red dart pointing where it flies.
		int[] xp = {mX + (int) (12 * c), mX + (int) (-8 * c - 5 * s), mX + (int) (-8 * c + 5 * s)};
		int[] yp = {mY + (int) (12 * s), mY + (int) (-8 * s + 5 * c), mY + (int) (-8 * s - 5 * c)};
		g.setColor(SKMColor.RED);
		g.fillPolygon(xp, yp);
		g.setColor(SKMColor.BLACK);
		g.drawPolygon(xp, yp);
	}
}
