/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.Color;

public class SKMColor extends Color
{
	public static final SKMColor BLACK = new SKMColor(0, 0, 0);
	public static final SKMColor WHITE = new SKMColor(255, 255, 255);
	public static final SKMColor RED = new SKMColor(255, 0, 0);
	public static final SKMColor GREEN = new SKMColor(0, 255, 0);
	public static final SKMColor BLUE = new SKMColor(0, 0, 255);
	public static final SKMColor YELLOW = new SKMColor(255, 255, 0);
	public static final SKMColor CYAN = new SKMColor(0, 255, 255);
	public static final SKMColor ORANGE = new SKMColor(255, 200, 0);
	public static final SKMColor PINK = new SKMColor(255, 175, 175);
	public static final SKMColor GRAY = new SKMColor(128, 128, 128);
	public static final SKMColor LIGHT_GRAY = new SKMColor(192, 192, 192);
	public static final SKMColor DARK_GRAY = new SKMColor(64, 64, 64);

	public SKMColor(int r, int g, int b)
	{
		super(r, g, b);
	}

	public SKMColor(int r, int g, int b, int a)
	{
		super(r, g, b, a);
	}

	private static SKMColor of(Color c)
	{
		return new SKMColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
	}

	@Override
	public SKMColor darker()
	{
		return of(super.darker());
	}

	@Override
	public SKMColor brighter()
	{
		return of(super.brighter());
	}
}
