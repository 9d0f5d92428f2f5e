package jp.ne.valrevex.util.andr_applet.game;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * Test helper for the games: starts a view as startApplication does, headless, steps and paints
 * its frames, and reads its fields.
 */
public final class Frames
{
	private Frames()
	{
	}

	public static <V extends GameView> V start(V view, int width, int height)
	{
		GameView.startApplication("test", view, width, height);
		return view;
	}

	public static int phase(GameView view)
	{
		return view.mPhase;
	}

	/** Steps n frames, painting each. */
	public static void steps(GameView view, int n)
	{
		for (int i = 0; i < n; i++)
		{
			view.step();
			view.paint(new SKMGraphics(new BufferedImage(view.getDrawWidth(), view.getDrawHeight(),
					BufferedImage.TYPE_INT_RGB).createGraphics()));
		}
	}

	/** Steps until the view is in phase p, at most max frames; returns the phase reached. */
	public static int stepsUntilPhase(GameView view, int p, int max)
	{
		for (int i = 0; i < max && view.mPhase != p; i++)
		{
			steps(view, 1);
		}
		return view.mPhase;
	}

	public static Object get(Object o, String name) throws ReflectiveOperationException
	{
		return field(o, name).get(o);
	}

	public static void set(Object o, String name, Object value) throws ReflectiveOperationException
	{
		field(o, name).set(o, value);
	}

	/** The field of that name declared by o's class or the nearest superclass. */
	private static Field field(Object o, String name) throws NoSuchFieldException
	{
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e)
			{
				continue;
			}
		}
		throw new NoSuchFieldException(name);
	}
}
