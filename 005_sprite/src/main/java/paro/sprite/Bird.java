/*
 * Moves a sprite along a heading. The speed is scaled by 8 at construction and loses 0.005 on
 * every update. Each update then rebuilds the velocity from speed and angle, steps the position,
 * and advances the animation counter that draw uses to pick a frame from the shared static frames
 * array.
 */
package paro.sprite;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

public final class Bird implements Drawable
{
	public static SKMImage frames[];
	
	private final double speedScale = 8;
	private final int halfSize = 12;
	private double x, y;
	private double vx, vy;
	private double angle;
	private double speed;
	private int frame;

    public Bird(double inX,double inY,double inSpeed)
    {
    	x = inX;
    	y = inY;
    	speed = inSpeed * speedScale;
    }

    public final void setX(double inX)
	{
		x = inX;
	}
    public final double getX()
    {
    	return x;
    }
	public final void setY(double inY)
	{
		y = inY;
	}
	@Override
	public final double getY()
	{
		return y;
	}
	public final double getSpeed()
	{
		return speed;
	}
	public final void slowDown()
	{
		speed -= 0.1;
	}
	public final double getAngle()
	{
		// Folds the angle into the range 0 to 2π in steps of 2π and stores the result back, so 7
		// becomes about 0.717.
		while (Math.PI * 2 < angle)
		{
			angle -= Math.PI * 2;
		}
		while (angle < 0)
		{
			angle += Math.PI * 2;
		}
		
		return angle;
	}
	public final void setAngle(double inAngle)
	{
		angle = inAngle;
		vx = speed * Math.cos(angle);
		vy = speed * Math.sin(angle);		
	}
	public final void bounce()
	{
		// Undoes one step of the current velocity.
		x -= vx;
		y -= vy;
	}
	public final void update()
	{
		speed -= 0.005;
		setAngle(angle);
		
		x += vx;
		y += vy;
		frame += SKMUtil.toInt(speed / 2.0);
	}
	@Override
	public final void draw(SKMGraphics g)
	{
		int index = frame % frames.length;
		g.drawImage(frames[index],SKMUtil.toInt(x) - halfSize,SKMUtil.toInt(y) - halfSize);
	}
}
