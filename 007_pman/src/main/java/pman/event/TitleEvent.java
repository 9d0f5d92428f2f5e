/*
 * A title screen that counts steps in run to blink its prompt and leaves on the first key press: a
 * key of any code finishes it and moves the manager to phase 1, where the select screen opens.
 */
package pman.event;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameEvent;

/**
 * タイトル画面。キーが押されたらキャラクター選択（フェーズ1）へ進む。
 */
public final class TitleEvent extends GameEvent
{
	private int mCount;

	@Override
	public void run()
	{
		mCount++;
	}

	@Override
	public boolean keyPressed(int keyCode)
	{
		// The key code is not checked, so every key is taken.
		finish();
		SKM.getManager().setPhase(1);
		return true;
	}

	@Override
	public void paint(SKMGraphics g)
	{
		g.setFont(new SKMFont(SKMFont.ITALIC, 80));
		g.drawCenteringShadowString(SKM.getI18N().getString("title"), 200, 150, SKMColor.BLUE, SKMColor.WHITE);
		// The prompt blinks: shown for 10 steps, hidden for 10.
		if ((mCount / 10) % 2 == 0)
		{
			g.setFont(new SKMFont(SKMFont.BOLD, 20));
			g.setColor(SKMColor.BLACK);
			g.drawCenteringString(SKM.getI18N().getString("press_key"), 200, 280);
		}
	}
}
