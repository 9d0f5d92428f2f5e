/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * Holds the current event; setEvent replaces it.
 */
public class EventManager
{
	private GameEvent event;

	public void setEvent(GameEvent e)
	{
		event = e;
	}

	public boolean hasEvent()
	{
		return event != null;
	}

	public void runEvent()
	{
		if (event != null)
		{
			event.run();
		}
	}

	public boolean isEventFinished()
	{
		return event != null && event.isFinished();
	}

	public void removeFinishedEvents()
	{
		if (isEventFinished())
		{
			event = null;
		}
	}

	void paintEvent(SKMGraphics g)
	{
		if (event != null)
		{
			event.paint(g);
		}
	}

	boolean keyPressed(int keyCode)
	{
		return event != null && event.keyPressed(keyCode);
	}
}
