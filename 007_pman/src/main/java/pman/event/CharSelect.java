/*
 * Runs the character pick for both players at once: each key press either moves a player's cursor
 * or locks it, run waits until both are locked and then hands both indices to MainView.setupMatch,
 * and paint shows the five names with a box beside the name each cursor is on. The indices are
 * static, so a new select screen opens on the last round's picks until resetSelection is called.
 */
package pman.event;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameEvent;

import pman.MainView;
import pman.PlayerShip;

/**
 * キャラクター選択。1PはA（選ぶ）とS（決める）、2PはK（選ぶ）とL（決める）。両方決まったらマッチを
 * 用意して終わる。
 */
public final class CharSelect extends GameEvent
{
	/**
	 * Both cursors wrap within 0 to CHARA_COUNT - 1, and paint draws this many rows.
	 */
	private static final int CHARA_COUNT = 5;
	// The choices are remembered from one round to the next until resetSelection.
	private static int sP1Chara;
	private static int sP2Chara;
	private boolean mP1Picked;
	private boolean mP2Picked;

	public static void resetSelection()
	{
		sP1Chara = 0;
		sP2Chara = 0;
	}

	@Override
	public boolean keyPressed(int keyCode)
	{
		switch (keyCode)
		{
		// Once 1P has locked, A no longer moves the cursor but is still reported as handled; from
		// index 4 one press wraps to 0.
		case 65: // A
			if (!mP1Picked)
			{
				sP1Chara = (sP1Chara + 1) % CHARA_COUNT;
			}
			return true;
		case 83: // S
			mP1Picked = true;
			return true;
		case 75: // K
			if (!mP2Picked)
			{
				sP2Chara = (sP2Chara + 1) % CHARA_COUNT;
			}
			return true;
		case 76: // L
			mP2Picked = true;
			return true;
		// Any other key is reported as not handled here.
		default:
			return false;
		}
	}

	@Override
	public void run()
	{
		// The isFinished check lets setupMatch run only once, even if run is called again after
		// finish.
		if (mP1Picked && mP2Picked && !isFinished())
		{
			((MainView) SKM.getManager()).setupMatch(sP1Chara, sP2Chara);
			finish();
		}
	}

	@Override
	public void paint(SKMGraphics g)
	{
		g.setColor(new SKMColor(0, 0, 0, 150));
		g.fillRect(0, 0, 400, 400);
		g.setFont(new SKMFont(SKMFont.BOLD, 26));
		g.setColor(SKMColor.WHITE);
		g.drawCenteringString(SKM.getI18N().getString("select"), 200, 40);
		g.setFont(new SKMFont(SKMFont.BOLD, 20));
		for (int i = 0; i < CHARA_COUNT; i++)
		{
			// Rows fall at y = 100, 145, 190, 235 and 280; on each row the 1P box sits at x 60 and
			// the 2P box at x 340.
			int y = 100 + i * 45;
			g.setColor(SKMColor.WHITE);
			g.drawCenteringString(PlayerShip.getMineName(i), 200, y);
			paintMark(g, sP1Chara == i, mP1Picked, "1P", 60, y, SKMColor.BLUE);
			paintMark(g, sP2Chara == i, mP2Picked, "2P", 340, y, SKMColor.PINK);
		}
		g.setFont(new SKMFont(14));
		g.setColor(SKMColor.WHITE);
		g.drawCenteringString(SKM.getI18N().getString("select_keys"), 200, 370);
	}

	private static void paintMark(SKMGraphics g, boolean here, boolean picked, String who, int x, int y,
			SKMColor color)
	{
		// Draws only on the row the player's cursor is on; once that player has locked, the label
		// gains " OK".
		if (!here)
		{
			return;
		}
		g.setColor(color);
		g.fillRoundRect(x - 30, y - 14, 60, 28, 8, 8);
		g.setColor(SKMColor.WHITE);
		g.drawCenteringString(picked ? who + " OK" : who, x, y);
	}
}
