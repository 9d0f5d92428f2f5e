/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.image.BufferedImage;

import jp.ne.valrevex.util.andr_applet.game.GameView;

/**
 * Shared access to the running view, a graphics for measuring text, the random generator and the
 * message bundle.
 */
public final class SKM
{
	private static GameView manager;
	private static SKMGraphics graphics;
	private static SKMRandomTool random = new SKMRandomTool();
	private static SKMI18N i18n;

	private SKM()
	{
	}

	public static GameView getManager()
	{
		return manager;
	}

	public static void setManager(GameView view)
	{
		manager = view;
	}

	/**
	 * A graphics over a small off-screen image: usable to measure text before the first paint.
	 */
	public static SKMGraphics getGraphics()
	{
		if (graphics == null)
		{
			graphics = new SKMGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
		}
		return graphics;
	}

	public static SKMRandomTool getRandom()
	{
		return random;
	}

	public static void setRandom(SKMRandomTool r)
	{
		random = r;
	}

	public static SKMI18N getI18N()
	{
		return i18n;
	}

	public static void setI18N(SKMI18N i)
	{
		i18n = i;
	}
}
