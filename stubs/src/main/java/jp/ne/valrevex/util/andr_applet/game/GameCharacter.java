/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * A character with a centred box. Alive, move runs myMove and then moves by the speed (an item
 * the other way round); once die() has run it is dying, move runs deadMove and paint runs burst,
 * until mCount reaches mDeadCount or kill() ends it: then isDead() is true.
 */
public class GameCharacter
{
	protected int mX;
	protected int mY;
	protected double mRealX;
	protected double mRealY;
	/** Where myPaint and burst draw: the position at paint time. */
	protected int mDrawX;
	protected int mDrawY;
	protected double mSpeedX;
	protected double mSpeedY;
	/** The step of a move on a grid, one unit unless a character sets it. */
	protected int mSpeed = 1;
	protected int mSizeW;
	protected int mSizeH;
	protected int mMaxW;
	protected int mMaxH;
	protected int mEnergy = 1;
	protected int mMaxEnergy = 1;
	protected int mDamage;
	protected int mType;
	protected int mCount;
	protected int mDeadCount = 100;
	protected int mDamageCount;
	protected int mMaxDamageCount = 10;
	protected boolean mIsNoDamage;
	protected boolean mIsAvoidDamageCount;
	protected boolean mIsNotDieOut;
	protected boolean mIsNotGoOut;
	protected boolean mIsThroughBlock;
	/** The shooter of a bullet: a bullet uses up one energy with each hit it lands. */
	GameCharacter mOwner;
	/** An item, like a block, moves by its speed before its myMove, so myMove sees where it went. */
	boolean mMovesFirst;
	/** Where it stood before its last move by the speed. */
	private double lastX;
	private double lastY;
	private boolean dying;
	private boolean killed;

	public GameCharacter(int x, int y, int type)
	{
		this((double) x, (double) y, type);
	}

	public GameCharacter(double x, double y, int type)
	{
		mType = type;
		setXY(x, y);
	}

	public void reset()
	{
		mCount = 0;
		mDamageCount = 0;
		dying = killed = false;
	}

	public void setX(double x)
	{
		mRealX = x;
		mX = (int) x;
	}

	public void setY(double y)
	{
		mRealY = y;
		mY = (int) y;
	}

	public void setXY(double x, double y)
	{
		setX(x);
		setY(y);
	}

	public int getX()
	{
		return mX;
	}

	public int getY()
	{
		return mY;
	}

	public double getSpeedX()
	{
		return mSpeedX;
	}

	public double getSpeedY()
	{
		return mSpeedY;
	}

	public void setSpeedY(double s)
	{
		mSpeedY = s;
	}

	public void setSpeedByRadian(double angle, double speed)
	{
		mSpeedX = speed * Math.cos(angle);
		mSpeedY = speed * Math.sin(angle);
	}

	public int getSizeH()
	{
		return mSizeH;
	}

	public int getEnergy()
	{
		return mEnergy;
	}

	public int getMaxEnergy()
	{
		return mMaxEnergy;
	}

	public int getDamage()
	{
		return mDamage;
	}

	public int getCount()
	{
		return mCount;
	}

	public void setNoDamage(boolean b)
	{
		mIsNoDamage = b;
	}

	public boolean isDamaging()
	{
		return 0 < mDamageCount;
	}

	public void move(SKMArray blocks)
	{
		if (0 < mDamageCount)
		{
			mDamageCount--;
		}
		if (!dying && mEnergy <= 0)
		{
			die();
		}
		if (dying)
		{
			if (!isDeadOnlyMe())
			{
				deadMove();
				mCount++;
			}
			return;
		}
		if (!mMovesFirst)
		{
			myMove();
		}
		// A death inside myMove starts the dying count at 0, so deadMove sees its first frame.
		if (dying)
		{
			return;
		}
		moveSimple();
		if (blocks != null && !mIsThroughBlock)
		{
			isAttackBlocks(blocks);
		}
		keepInside();
		if (mMovesFirst && !dying)
		{
			myMove();
		}
		if (dying)
		{
			return;
		}
		mCount++;
	}

	private void keepInside()
	{
		GameView view = SKM.getManager();
		if (mIsNotGoOut)
		{
			double w = mSizeW / 2.0;
			double h = mSizeH / 2.0;
			setXY(Math.max(w, Math.min(view.getDrawWidth() - w, mRealX)),
					Math.max(h, Math.min(view.getDrawHeight() - h, mRealY)));
		}
		if (!mIsNotDieOut && isOut())
		{
			kill();
		}
	}

	/**
	 * Moves by the speed alone, without blocks, from mX and mY where the game wrote them itself.
	 */
	public void moveSimple()
	{
		takeWrittenPosition();
		lastX = mRealX;
		lastY = mRealY;
		setXY(mRealX + mSpeedX, mRealY + mSpeedY);
	}

	/**
	 * Where the game wrote mX or mY itself, that is where the character is from then on.
	 */
	private void takeWrittenPosition()
	{
		if (mX != (int) mRealX)
		{
			mRealX = mX;
		}
		if (mY != (int) mRealY)
		{
			mRealY = mY;
		}
	}

	/**
	 * Called just after the move by the speed: where the move ran into a block, that axis's move
	 * is taken back and that speed set to 0, x first. A block is run into where the two did not
	 * overlap before, each where it stood before its last move, so a character is not held in a
	 * block it is already in; a rise into any block it overlaps is a bump from below all the same.
	 * Returns the index of the block run into, the vertical one first, or -1.
	 */
	public int isAttackBlocks(SKMArray blocks)
	{
		int hit = -1;
		double x = mRealX - mSpeedX;
		double y = mRealY - mSpeedY;
		setY(y);
		int i = findBlock(blocks, false);
		if (i != -1 && mSpeedX != 0)
		{
			setX(x);
			mSpeedX = 0;
			hit = i;
		}
		setY(y + mSpeedY);
		i = findBlock(blocks, mSpeedY < 0);
		if (i != -1 && mSpeedY != 0)
		{
			setY(y);
			mSpeedY = 0;
			hit = i;
		}
		return hit;
	}

	/**
	 * The overlapped block nearest to the character's centre that it runs into, or any overlapped
	 * one when rising, or -1.
	 */
	private int findBlock(SKMArray blocks, boolean rising)
	{
		int found = -1;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < blocks.size(); i++)
		{
			GameCharacter b = (GameCharacter) blocks.get(i);
			if (b == null || !b.isAlive())
			{
				continue;
			}
			b.takeWrittenPosition();
			double d = Math.abs(mRealX - b.mRealX) + Math.abs(mRealY - b.mRealY);
			if (d < best && overlaps(b)
					&& (rising || !overlaps(lastX, lastY, b, b.lastX, b.lastY)))
			{
				best = d;
				found = i;
			}
		}
		return found;
	}

	private boolean overlaps(GameCharacter c)
	{
		return overlaps(mRealX, mRealY, c, c.mRealX, c.mRealY);
	}

	/**
	 * The two boxes overlap, with this one at (x, y) and c at (cx, cy).
	 */
	private boolean overlaps(double x, double y, GameCharacter c, double cx, double cy)
	{
		return Math.abs(x - cx) * 2 < mSizeW + c.mSizeW && Math.abs(y - cy) * 2 < mSizeH + c.mSizeH;
	}

	private boolean isAlive()
	{
		return !dying && 0 < mEnergy;
	}

	/**
	 * True when the box lies wholly outside the draw area.
	 */
	public boolean isOut()
	{
		GameView view = SKM.getManager();
		return mX + mSizeW / 2 < 0 || view.getDrawWidth() < mX - mSizeW / 2
				|| mY + mSizeH / 2 < 0 || view.getDrawHeight() < mY - mSizeH / 2;
	}

	/**
	 * The two boxes overlap and both are alive.
	 */
	public boolean isAttacked(GameCharacter other)
	{
		return other != null && isAlive() && other.isAlive() && overlaps(other);
	}

	/**
	 * The hit between the two: each loses the other's damage.
	 */
	public void attackEach(GameCharacter other)
	{
		other.hitBy(this);
		hitBy(other);
	}

	private void hitBy(GameCharacter other)
	{
		if (!dying && 0 < other.mDamage && (mDamageCount <= 0 || other.mIsAvoidDamageCount))
		{
			if (!mIsNoDamage)
			{
				mEnergy -= other.mDamage;
				mDamageCount = mMaxDamageCount;
			}
			if (other.mOwner != null && !other.mIsNoDamage && !other.dying && --other.mEnergy <= 0)
			{
				other.die();
			}
		}
		if (!dying && mEnergy <= 0)
		{
			die();
		}
	}

	public void die()
	{
		if (dying)
		{
			return;
		}
		mEnergy = 0;
		mCount = 0;
		dying = true;
		deadAction();
	}

	/**
	 * Ends the character at once, without its dying frames.
	 */
	public void kill()
	{
		mEnergy = 0;
		dying = killed = true;
	}

	public boolean isDeadOnlyMe()
	{
		return dying && (killed || mDeadCount <= mCount);
	}

	public boolean isDead()
	{
		return isDeadOnlyMe();
	}

	public void paint(SKMGraphics g)
	{
		mDrawX = mX;
		mDrawY = mY;
		if (!dying)
		{
			myPaint(g);
		}
		else if (!isDeadOnlyMe())
		{
			burst(g);
		}
	}

	protected void myMove()
	{
	}

	protected void deadMove()
	{
	}

	protected void deadAction()
	{
	}

	protected void myPaint(SKMGraphics g)
	{
	}

	protected void burst(SKMGraphics g)
	{
	}
}
