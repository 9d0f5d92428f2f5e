/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

public class Item extends GameCharacter
{
	public Item(int x, int y, int kind)
	{
		super(x, y, kind);
		mMovesFirst = true;
	}
}
