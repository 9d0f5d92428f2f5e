/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * The stage behind the characters: its blocks stop the mine and the enemies.
 */
public class GameMapBase
{
	protected SKMArray mBlocks = new SKMArray();

	public void initStage(int stage)
	{
	}

	public void move(int x, int y)
	{
	}

	/**
	 * Painted by the view before the phase, with the view's mCount.
	 */
	public void paint(SKMGraphics g, int count)
	{
	}
}
