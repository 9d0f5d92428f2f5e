/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

/**
 * A text button at (x, y), its top-left corner, sized to its text and padding.
 */
public class SKMButton
{
	private final String text;
	private final SKMFont font;
	private int x;
	private int y;
	private int width;
	private int height;
	private final int textWidth;
	private final int textHeight;
	private int padX = 8;
	private int padY = 4;
	private boolean visible;
	private boolean drawFrame = true;
	private SKMColor frameColor = SKMColor.WHITE;
	private SKMColor textColor = SKMColor.WHITE;

	public SKMButton(String text, int x, int y, boolean visible, SKMFont font, SKMGraphics g)
	{
		this.text = text;
		this.font = font;
		this.x = x;
		this.y = y;
		this.visible = visible;
		g.setFont(font);
		textWidth = g.stringWidth(text);
		textHeight = g.stringHeight();
		resize();
	}

	private void resize()
	{
		width = Math.max(width, textWidth + 2 * padX);
		height = textHeight + 2 * padY;
	}

	public void setPadSize(int px, int py)
	{
		padX = px;
		padY = py;
		width = 0;
		resize();
	}

	/**
	 * Gives all the buttons the width of the widest, at least minWidth.
	 */
	public static void setSameWidth(int minWidth, SKMButton[] buttons)
	{
		int w = minWidth;
		for (SKMButton b : buttons)
		{
			w = Math.max(w, b.width);
		}
		for (SKMButton b : buttons)
		{
			b.width = w;
		}
	}

	public void setCenterXY(int cx, int cy)
	{
		x = cx - width / 2;
		y = cy - height / 2;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setVisible(boolean v)
	{
		visible = v;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setFrameColor(SKMColor c)
	{
		frameColor = c;
	}

	public void setTextColor(SKMColor c)
	{
		textColor = c;
	}

	public void setDrawFrame(boolean b)
	{
		drawFrame = b;
	}

	/**
	 * False while hidden.
	 */
	public boolean isHit(int px, int py)
	{
		return visible && x <= px && px < x + width && y <= py && py < y + height;
	}

	public void paint(SKMGraphics g, boolean lit)
	{
		if (!visible)
		{
			return;
		}
		g.setColor(lit ? new SKMColor(90, 90, 200) : new SKMColor(40, 40, 40, 200));
		g.fillRoundRect(x, y, width, height, 8, 8);
		if (drawFrame)
		{
			g.setColor(frameColor);
			g.drawRect(x, y, width - 1, height - 1);
		}
		g.setColor(textColor);
		g.setFont(font);
		g.drawCenteringString(text, x + width / 2, y + height / 2);
	}
}
