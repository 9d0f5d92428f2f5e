/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.image.RGBImageFilter;

/**
 * Swaps one colour for another, keeping the alpha.
 */
public class SKMChangeFilter extends RGBImageFilter
{
	private final int from;
	private final int to;

	public SKMChangeFilter(int fromRGB, int toRGB)
	{
		from = fromRGB & 0xffffff;
		to = toRGB & 0xffffff;
	}

	@Override
	public int filterRGB(int x, int y, int rgb)
	{
		return (rgb & 0xffffff) == from ? (rgb & 0xff000000) | to : rgb;
	}
}
