/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.Color;

/**
 * Text at (x, y) whose colour can flow: with gradOK (on by default) it steps from its colour to
 * the limit colour by the RGB gradient each move and back again; with rainbowOK it runs through
 * the hues. It can have a shadow and blink, and it moves by its speed (the 8-argument form for
 * its last argument's number of moves, then it stops). With centering, (x, y) is the centre of
 * the text, else its left end on the baseline. Without text it serves as a colour holder.
 */
public class SKMFlowString
{
	public double x;
	public double y;
	private SKMFont font;
	private String text;
	private boolean centering;
	private SKMColor color = SKMColor.WHITE;
	private SKMColor colorLim = SKMColor.WHITE;
	private SKMColor shadeColor = SKMColor.GRAY;
	private final int[] grad = { 16, 16, 16 };
	private final double[] current = new double[3];
	private int flow = 1;
	private boolean gradOn = true;
	private boolean rainbow;
	private boolean shade;
	private boolean blink;
	private int blinkInterval;
	private float hue;
	private double speedX;
	private double speedY;
	private int moves = -1;
	private int count;

	public SKMFlowString()
	{
		this(new SKMFont(12), "", false, 0, 0);
	}

	public SKMFlowString(SKMFont font, String text, boolean centering, double x, double y)
	{
		this.font = font;
		this.text = text;
		this.centering = centering;
		this.x = x;
		this.y = y;
		setColor(SKMColor.WHITE);
	}

	public SKMFlowString(SKMFont font, String text, boolean centering, double x, double y, double speedX,
			double speedY, int moves)
	{
		this(font, text, centering, x, y);
		setSpeedXY(speedX, speedY);
		this.moves = moves;
	}

	public void setColor(SKMColor c)
	{
		color = c;
		current[0] = c.getRed();
		current[1] = c.getGreen();
		current[2] = c.getBlue();
		flow = 1;
	}

	public void setColorLim(SKMColor c)
	{
		colorLim = c;
	}

	public void setRGBGrad(int r, int g, int b)
	{
		grad[0] = r;
		grad[1] = g;
		grad[2] = b;
	}

	public void gradOK(boolean b)
	{
		gradOn = b;
	}

	public void rainbowOK(boolean b)
	{
		rainbow = b;
	}

	public void shadeOK(boolean b)
	{
		shade = b;
	}

	public void setShadeColor(SKMColor c)
	{
		shadeColor = c;
	}

	/**
	 * With on, the text shows and hides every interval moves.
	 */
	public void blinkOK(boolean on, int interval)
	{
		blink = on;
		blinkInterval = interval;
	}

	public void setCenterXY(double cx, double cy)
	{
		centering = true;
		x = cx;
		y = cy;
	}

	public void setSpeedXY(double sx, double sy)
	{
		speedX = sx;
		speedY = sy;
	}

	public void setSpeedX(double s)
	{
		speedX = s;
	}

	public void setSpeedY(double s)
	{
		speedY = s;
	}

	public double getSpeedX()
	{
		return speedX;
	}

	public double getSpeedY()
	{
		return speedY;
	}

	public void move()
	{
		count++;
		if (moves != 0)
		{
			x += speedX;
			y += speedY;
			if (0 < moves)
			{
				moves--;
			}
		}
		hue = (hue + 0.04f) % 1f;
		if (gradOn)
		{
			int[] from = { color.getRed(), color.getGreen(), color.getBlue() };
			int[] to = { colorLim.getRed(), colorLim.getGreen(), colorLim.getBlue() };
			boolean atEnd = true;
			for (int i = 0; i < 3; i++)
			{
				double end = flow == 1 ? to[i] : from[i];
				double step = Math.signum(end - current[i]) * grad[i];
				current[i] = Math.abs(end - current[i]) <= grad[i] ? end : current[i] + step;
				atEnd &= current[i] == end;
			}
			if (atEnd)
			{
				flow = -flow;
			}
		}
	}

	public SKMColor getColor()
	{
		if (rainbow)
		{
			Color c = new Color(Color.HSBtoRGB(hue, 1f, 1f));
			return new SKMColor(c.getRed(), c.getGreen(), c.getBlue());
		}
		if (gradOn)
		{
			return new SKMColor((int) current[0], (int) current[1], (int) current[2]);
		}
		return color;
	}

	protected int getCount()
	{
		return count;
	}

	public void paint(SKMGraphics g)
	{
		if (blink && 0 < blinkInterval && (count / blinkInterval) % 2 == 1)
		{
			return;
		}
		g.setFont(font);
		if (shade)
		{
			g.setColor(shadeColor);
			drawText(g, 2);
		}
		g.setColor(getColor());
		drawText(g, 0);
	}

	protected void drawText(SKMGraphics g, int offset)
	{
		if (centering)
		{
			g.drawCenteringString(text, (int) x + offset, (int) y + offset);
		}
		else
		{
			g.drawString(text, (int) x + offset, (int) y + offset);
		}
	}

	protected String getText()
	{
		return text;
	}
}
