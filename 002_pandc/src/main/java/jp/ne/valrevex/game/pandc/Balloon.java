/*
 * Draws a speech balloon over the scene. The constructor measures the text with the shared bold
 * font and sizes a box centred horizontally on an anchor point, placed above or below it. draw
 * paints a bevelled frame, a tail image taken from the static images array at the anchor, and then
 * the text. images must be filled before any draw. move shifts the box and the tail together.
 */
package jp.ne.valrevex.game.pandc;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

final class Balloon
{
	public static SKMImage[] images = new SKMImage[3];
	private static SKMFont font = new SKMFont(SKMFont.MONOSPACED, SKMFont.BOLD, 24);

	private String text;
	private double left;
	private double top;
	private double anchorX;
	private double anchorY;
	private int width;
	private int height;
	private int kind;

	public Balloon(String str, double x, double y, int t)
	{
		text = str;
		anchorX = x;
		anchorY = y;
		SKMGraphics g = SKM.getGraphics();
		g.setFont(font);
		width = g.stringWidth(text) + 20;
		height = g.stringHeight() + 20;
		left = anchorX - (width >> 1);
		// Kinds 0 and 2 put the box above the anchor, with the tail 20 px right and 16 px up; any
		// other t becomes kind 1, with the box 11 px below and the tail 20 px left. For example,
		// anchorY 290 and height 44 give top 235.
		if (t == 0 || t == 2)
		{
			kind = t;
			anchorX += 20;
			top = anchorY - height - 11;
			anchorY -= 16;
		}
		else
		{
			kind = 1;
			anchorX -= 20;
			top = anchorY + 16 - 5;
		}
	}

	public final void move(double x, double y)
	{
		left += x;
		top += y;
		anchorX += x;
		anchorY += y;
	}

	public final void draw(SKMGraphics g)
	{
		int x = SKMUtil.toInt(left);
		int y = SKMUtil.toInt(top);
		int ax = SKMUtil.toInt(anchorX);
		int ay = SKMUtil.toInt(anchorY);

		int c;
		for (int i = 0; i < 5; i++)
		{
			// Grey levels run 155, 205, 255, 205, 155 for i = 0..4, each rect one pixel further
			// in, which forms a lit ridge around the black body filled next.
			c = 255 - Math.abs((i - 2) * 50);
			g.setColor(new SKMColor(c, c, c));
			g.fillRoundRect(x + i, y + i, width - (i << 1), height - (i << 1), 5, 5);
		}
		g.setColor(SKMColor.BLACK);
		g.fillRoundRect(x + 5, y + 5, width - 10, height - 10, 5, 5);
		g.drawImage(images[kind], ax, ay);
		g.setColor(SKMColor.WHITE);
		g.setFont(font);
		g.drawString(text, x + 12, y + height - 18);
	}
}
