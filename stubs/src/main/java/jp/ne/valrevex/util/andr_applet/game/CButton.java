/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.ButtonCallback;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMFont;

/**
 * A button whose press runs its callback; the view presses it when it is clicked.
 */
public class CButton extends SKMButton
{
	ButtonCallback callback;

	public CButton(String text, int x, int y)
	{
		super(text, x, y, true, new SKMFont(SKMFont.BOLD, 16), SKM.getGraphics());
	}

	public void setButtonCallback(ButtonCallback c)
	{
		callback = c;
	}

	public void pressed()
	{
		if (callback != null)
		{
			callback.pressed();
		}
	}
}
