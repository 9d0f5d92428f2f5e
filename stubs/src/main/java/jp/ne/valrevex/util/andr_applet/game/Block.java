/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMArray;

/**
 * A map block. Characters hit it between its moves, so a block moves by its speed before its
 * myMove looks at the result: a kick given by hit() shows on the next move.
 */
public class Block extends GameCharacter
{
	public Block(int x, int y, int kind)
	{
		super(x, y, kind);
	}

	/**
	 * Called when a character runs into the block.
	 */
	public void hit(GameCharacter chara)
	{
	}

	@Override
	public void move(SKMArray blocks)
	{
		if (mEnergy <= 0)
		{
			super.move(blocks);
			return;
		}
		moveSimple();
		myMove();
		mCount++;
	}
}
