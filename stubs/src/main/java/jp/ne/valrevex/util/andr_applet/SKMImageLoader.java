/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.image.BufferedImage;

/**
 * Cuts an image sheet of the base path into frames.
 */
public final class SKMImageLoader
{
	private static final SKMImageLoader INSTANCE = new SKMImageLoader();

	private SKMImageLoader()
	{
	}

	public static SKMImageLoader getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Frames of w x h from (x, y) on, as [row][column].
	 */
	public SKMImage[][] loadImages(String file, int x, int y, int w, int h)
	{
		BufferedImage sheet = SKMImage.read(file);
		int rows = (sheet.getHeight() - y) / h;
		int cols = (sheet.getWidth() - x) / w;
		SKMImage[][] frames = new SKMImage[rows][cols];
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				BufferedImage f = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				f.createGraphics().drawImage(sheet.getSubimage(x + c * w, y + r * h, w, h), 0, 0, null);
				frames[r][c] = new SKMImage(f);
			}
		}
		return frames;
	}
}
