/*
 * A rectangular gate that starts at one of two fixed points chosen by mirrored, and drifts by the
 * velocity set through launch each time move is called.
 */
package paro.sprite;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

public final class Gate
{
	private final int LINE_WIDTH = 3;
	private double x,y;
	private final int screenX;
	private final int screenY;

	private double vx,vy;
	private final boolean mirrored;
	
	public Gate(boolean isMirror)
	{
		mirrored = isMirror;
		if (mirrored)
		{
			x = 185;
			y = -16;
		}
		else
		{
			x = 185;
			y = 516;
		}
		// These keep the starting position; move does not update them.
		screenX = SKMUtil.toInt(x);
		screenY = SKMUtil.toInt(y);		
	}
	
	public final double getY()
	{
		return y;
	}
	
	public final int getScreenY()
	{
		return screenY;
	}
	
	public final void launch(double inAngle,double inSpeed)
	{
		// A gate already in motion ignores further launches, but a launch with zero speed leaves
		// it free to be launched again.
		if ( (vx != 0) || (vy != 0) )
		{
			return;
		}
		
		vx = inSpeed * Math.cos(inAngle);
		vy = inSpeed * Math.sin(inAngle);
	}
	public final void move()
	{
		x += vx;
		y += vy;
	}
	
	public final void draw(SKMGraphics g)
	{
		int iGateX = SKMUtil.toInt(x);
		int iGateY = SKMUtil.toInt(y);
		
		int x1 = iGateX - 41;
		int y1 = iGateY - 16;
		int x2 = iGateX + 41;
		int y2 = iGateY + 16;
		// The stroke is saved and restored so the wider line does not carry over into later
		// drawing.
		g.saveStroke();
		g.setStroke(LINE_WIDTH);
		g.setColor(SKMColor.WHITE);
		g.drawLine(x1,y1,x1,y2);
		g.drawLine(x2,y1,x2,y2);
		// The closed side faces the top when mirrored, otherwise the bottom.
		if (mirrored)
		{
			g.drawLine(x1,y1,x2,y1);
		}
		else
		{
			g.drawLine(x1,y2,x2,y2);			
		}
		
		g.setColor(new SKMColor(255,255,255,120));
		g.fillRect(x1,y1,82,33);
		g.restoreStroke();
	}
}
