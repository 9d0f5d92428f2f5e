/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

/**
 * A shot flying at angle (radians) and speed; it loses one energy with each hit it lands.
 */
public class Bullet extends GameCharacter
{
	private final int bulletType;

	public Bullet(int x, int y, double angle, double speed, int type, int damage, GameCharacter owner)
	{
		super(x, y, type);
		bulletType = type;
		mDamage = damage;
		mOwner = owner;
		mSizeW = mMaxW = mSizeH = mMaxH = 8;
		setSpeedByRadian(angle, speed);
	}

	public int getBulletType()
	{
		return bulletType;
	}
}
