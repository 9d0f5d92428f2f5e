/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;

/**
 * Drawing over a Graphics2D. Centring methods centre the text on both axes.
 */
public class SKMGraphics
{
	private final Graphics2D g;
	private final ArrayDeque<AffineTransform> transforms = new ArrayDeque<>();
	private final ArrayDeque<Stroke> strokes = new ArrayDeque<>();

	public SKMGraphics(Graphics2D g)
	{
		this.g = g;
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new SKMFont(12));
	}

	public void setColor(Color c)
	{
		g.setColor(c);
	}

	public void setFont(SKMFont f)
	{
		g.setFont(f);
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		g.drawLine(x1, y1, x2, y2);
	}

	public void drawRect(int x, int y, int w, int h)
	{
		g.drawRect(x, y, w, h);
	}

	public void fillRect(int x, int y, int w, int h)
	{
		g.fillRect(x, y, w, h);
	}

	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah)
	{
		g.fillRoundRect(x, y, w, h, aw, ah);
	}

	public void drawOval(int x, int y, int w, int h)
	{
		g.drawOval(x, y, w, h);
	}

	public void fillOval(int x, int y, int w, int h)
	{
		g.fillOval(x, y, w, h);
	}

	public void drawArc(int x, int y, int w, int h, int start, int arc)
	{
		g.drawArc(x, y, w, h, start, arc);
	}

	public void fillArc(int x, int y, int w, int h, int start, int arc)
	{
		g.fillArc(x, y, w, h, start, arc);
	}

	public void fillPolygon(int[] x, int[] y)
	{
		g.fillPolygon(x, y, Math.min(x.length, y.length));
	}

	/**
	 * points[0] holds the x values and points[1] the y values.
	 */
	public void fillPolygon(int[][] points)
	{
		fillPolygon(points[0], points[1]);
	}

	public void drawPolygon(int[] x, int[] y)
	{
		g.drawPolygon(x, y, Math.min(x.length, y.length));
	}

	public void drawString(String s, int x, int y)
	{
		g.drawString(s, x, y);
	}

	public int stringWidth(String s)
	{
		return g.getFontMetrics().stringWidth(s);
	}

	public int stringHeight()
	{
		return g.getFontMetrics().getHeight();
	}

	public int getDescent()
	{
		return g.getFontMetrics().getDescent();
	}

	/**
	 * Draws s with its centre at (x, y).
	 */
	public void drawCenteringString(String s, int x, int y)
	{
		FontMetrics m = g.getFontMetrics();
		g.drawString(s, x - m.stringWidth(s) / 2, y + (m.getAscent() - m.getDescent()) / 2);
	}

	public void drawCenteringShadowString(String s, int x, int y, Color color, Color shadow)
	{
		g.setColor(shadow);
		drawCenteringString(s, x + 2, y + 2);
		g.setColor(color);
		drawCenteringString(s, x, y);
	}

	/**
	 * Centred text in colour on a rounded box of colour back.
	 */
	public void drawCenteringRoundedString(String s, int x, int y, Color color, Color back)
	{
		int w = stringWidth(s) + 12;
		int h = stringHeight() + 4;
		g.setColor(back);
		g.fillRoundRect(x - w / 2, y - h / 2, w, h, 10, 10);
		g.setColor(color);
		drawCenteringString(s, x, y);
	}

	public void drawImage(SKMImage img, int x, int y)
	{
		g.drawImage(img.getImage(), x, y, null);
	}

	public void drawCenteringImage(SKMImage img, int x, int y)
	{
		drawImage(img, x - img.getWidth() / 2, y - img.getHeight() / 2);
	}

	public void translate(int x, int y)
	{
		g.translate(x, y);
	}

	public void scale(double sx, double sy)
	{
		g.scale(sx, sy);
	}

	public void saveTransform()
	{
		transforms.push(g.getTransform());
	}

	public void restoreTransform()
	{
		g.setTransform(transforms.pop());
	}

	public void clipRect(int x, int y, int w, int h)
	{
		g.clipRect(x, y, w, h);
	}

	public void clearClip()
	{
		g.setClip(null);
	}

	public void saveStroke()
	{
		strokes.push(g.getStroke());
	}

	public void setStroke(int width)
	{
		g.setStroke(new BasicStroke(width));
	}

	public void restoreStroke()
	{
		g.setStroke(strokes.pop());
	}
}
