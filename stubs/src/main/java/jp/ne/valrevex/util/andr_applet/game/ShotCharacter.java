/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * A character with bullets. mBullets may hold nulls; its move also moves the bullets and drops
 * those that are over.
 */
public class ShotCharacter extends GameCharacter
{
	protected SKMArray mBullets = new SKMArray();
	protected int mMaxBullets = 1;
	protected int mPower;
	/** 0 faces right, 1 left. */
	protected int mDirection;
	protected int mBulletType;
	protected String mBurstSound;

	public ShotCharacter(int x, int y, int type)
	{
		super(x, y, type);
	}

	public ShotCharacter(double x, double y, int type)
	{
		super(x, y, type);
	}

	public void setShotInfo(int maxBullets, int bulletType)
	{
		mMaxBullets = maxBullets;
		mBulletType = bulletType;
	}

	private int bulletCount()
	{
		int n = 0;
		for (int i = 0; i < mBullets.size(); i++)
		{
			if (mBullets.get(i) != null)
			{
				n++;
			}
		}
		return n;
	}

	public boolean canShot(int n)
	{
		return bulletCount() + n <= mMaxBullets;
	}

	/**
	 * Fires one bullet of mBulletType from (x, y) towards mDirection, if one more is allowed.
	 */
	public boolean shot(int x, int y)
	{
		if (!canShot(1))
		{
			return false;
		}
		GameCharacter b = getBulletByType(x, y, mDirection == 0 ? 10 : -10, 0, mBulletType, this, bulletCount());
		if (b == null)
		{
			return false;
		}
		setBullet(b);
		return true;
	}

	public GameCharacter getBulletByType(int x, int y, double speedX, double speedY, int type,
			GameCharacter ch, int count)
	{
		return new Bullet(x, y, Math.atan2(speedY, speedX), Math.hypot(speedX, speedY), type, 1, ch);
	}

	public void setBullet(GameCharacter b)
	{
		own(b);
		mBullets.add(b);
	}

	public void setBulletToFront(GameCharacter b)
	{
		own(b);
		mBullets.add(0, b);
	}

	private void own(GameCharacter b)
	{
		if (b != null)
		{
			b.mOwner = this;
		}
	}

	@Override
	public void move(SKMArray blocks)
	{
		super.move(blocks);
		for (int i = 0; i < mBullets.size(); i++)
		{
			GameCharacter b = (GameCharacter) mBullets.get(i);
			if (b == null)
			{
				continue;
			}
			b.move(null);
			if (b.isDead())
			{
				mBullets.removeAt(i--);
			}
		}
	}

	public void paintBullet(SKMGraphics g)
	{
		for (int i = 0; i < mBullets.size(); i++)
		{
			GameCharacter b = (GameCharacter) mBullets.get(i);
			if (b != null)
			{
				b.paint(g);
			}
		}
	}

	public void clearBullets()
	{
		mBullets.clear();
	}

	/**
	 * Dead once it and all its bullets are over.
	 */
	@Override
	public boolean isDead()
	{
		return isDeadOnlyMe() && bulletCount() == 0;
	}
}
