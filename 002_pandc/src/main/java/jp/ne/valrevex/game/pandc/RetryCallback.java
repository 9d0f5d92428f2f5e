/*
 * Button action for the retry button: pressing it resets the manager.
 */
package jp.ne.valrevex.game.pandc;

import jp.ne.valrevex.util.andr_applet.ButtonCallback;
import jp.ne.valrevex.util.andr_applet.SKM;

final class RetryCallback implements ButtonCallback
{
	public void pressed()
	{
		SKM.getManager().reset();
	}

}
