/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * A screen run by the view's event manager until it finishes itself.
 */
public abstract class GameEvent
{
	private boolean finished;

	public abstract void run();

	public abstract void paint(SKMGraphics g);

	/**
	 * Returns true when the event took the key.
	 */
	public boolean keyPressed(int keyCode)
	{
		return false;
	}

	protected void finish()
	{
		finished = true;
	}

	public boolean isFinished()
	{
		return finished;
	}
}
