/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * An image read from the classpath folder set by setBasePath.
 */
public class SKMImage
{
	private static String basePath = "";
	private BufferedImage image;

	public static void setBasePath(String path)
	{
		basePath = path;
	}

	public SKMImage(String name)
	{
		this(read(name));
	}

	public SKMImage(BufferedImage img)
	{
		image = img;
	}

	static BufferedImage read(String name)
	{
		try (InputStream in = SKMImage.class.getClassLoader().getResourceAsStream(basePath + name))
		{
			if (in == null)
			{
				throw new IllegalArgumentException("no image " + basePath + name);
			}
			return ImageIO.read(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public BufferedImage getImage()
	{
		return image;
	}

	public int getWidth()
	{
		return image.getWidth();
	}

	public int getHeight()
	{
		return image.getHeight();
	}

	public void release()
	{
		if (image != null)
		{
			image.flush();
		}
		image = null;
	}
}
