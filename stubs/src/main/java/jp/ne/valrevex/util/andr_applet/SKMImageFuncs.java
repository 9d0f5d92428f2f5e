/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.image.BufferedImage;

public final class SKMImageFuncs
{
	private SKMImageFuncs()
	{
	}

	/**
	 * Copies of the images with every pixel passed through the filter.
	 */
	public static SKMImage[] getFilteredImage(SKMImage[] images, SKMChangeFilter filter)
	{
		SKMImage[] out = new SKMImage[images.length];
		for (int i = 0; i < images.length; i++)
		{
			BufferedImage src = images[i].getImage();
			BufferedImage dst = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < src.getHeight(); y++)
			{
				for (int x = 0; x < src.getWidth(); x++)
				{
					dst.setRGB(x, y, filter.filterRGB(x, y, src.getRGB(x, y)));
				}
			}
			out[i] = new SKMImage(dst);
		}
		return out;
	}
}
