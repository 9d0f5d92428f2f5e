/*
 * Runs one on-screen person with three states: idle and walking toward the bird, pushed by a
 * velocity that decays to zero, and moving after jump, which fixes its velocity and starts a score
 * label. update must be called once per tick with the bird to advance these states, and draw reads
 * the same state to choose the sprite and the speech balloon.
 */
package paro.sprite;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

public final class Customer implements Drawable
{
	public static SKMImage frames[];
	public static SKMImage altFrames[];
	private final int STATE_IDLE 		= 0;
	private final int STATE_PUSHED		= 1;
	private final int STATE_MOVING 		= 2;

	private final int halfSize = 15;
	private final double walkSpeed = 1.7;
	private final boolean mirrored;
	private final SKMFont font = new SKMFont(SKMFont.SERIF,SKMFont.BOLD,14);
	private final String text;

	private double x, y;
	private int scoreX,scoreY;
	private double dx,dy;
	/**
	 * Push velocity, added on top of dx and dy; each component shrinks by 0.002 per update until
	 * it reaches zero.
	 */
	private double pushX,pushY;
	private double launchSpeed;
	private int timer;
	private int state;

    public Customer(double inX,double inY,String inStr,boolean isMirror)
    {
    	x = inX;
    	y = inY;
    	mirrored = isMirror;
    	text = inStr;
    	
    }
	public final double getX()
	{
		return x;
	}
	@Override
	public final double getY()
	{
		return y;
	}
	
	public final void jump(double inAngle,double inSpeed)
	{
		launchSpeed = inSpeed;
		dx = launchSpeed * Math.cos(inAngle);
		dy = launchSpeed * Math.sin(inAngle);
		state = STATE_MOVING;
		// The jump's starting point is where the +100 label appears.
		scoreX = SKMUtil.toInt(x);
		scoreY = SKMUtil.toInt(y);
	}
	public final void push(double inAngle,double inSpeed)
	{
		pushX = inSpeed * Math.cos(inAngle);
		pushY = inSpeed * Math.sin(inAngle);
		state = STATE_PUSHED;
	}
	
	public final boolean isJumping()
	{
		if (state == STATE_MOVING)
		{
			return true;
		}
		return false;
	}
	
	public final boolean isPushed()
	{
		if (state == STATE_PUSHED)
		{
			return true;
		}
		return false;
	}
	
	public final void update(Bird inBird)
	{
		x += (dx + pushX);
		y += (dy + pushY);
		// Each axis decays toward zero separately and is clamped so it cannot cross zero, so pushX
		// 0.001 becomes 0 rather than -0.001. The state returns to idle only once both axes are
		// zero.
		if (pushX != 0)
		{
			if (0 < pushX)
			{
				pushX -= 0.002;
				if (pushX < 0)
				{
					pushX = 0;
				}
			}
			else
			{
				pushX += 0.002;
				if (0 < pushX)
				{
					pushX = 0;
				}
			}
			if ( (pushX == 0) && (pushY == 0) )
			{
				state = STATE_IDLE;
			}
		}
		if (pushY != 0)
		{
			if (0 < pushY)
			{
				pushY -= 0.002;
				if (pushY < 0)
				{
					pushY = 0;
				}
			}
			else
			{
				pushY += 0.002;
				if (0 < pushY)
				{
					pushY = 0;
				}
			}
			if ( (pushX == 0) && (pushY == 0) )
			{
				state = STATE_IDLE;
			}
		}
		if (isJumping())
		{
			timer++;
			// scoreY is an int, so the compound assignment truncates: 100 - 0.01 = 99.99 becomes
			// 99, making the label rise one pixel per tick for positive coordinates.
			scoreY -= 0.01;
			return;
		}
			
		double d2 = (inBird.getX() - x) * (inBird.getX() - x) + (inBird.getY() - y) * (inBird.getY() - y);
		// walk towards the bird only while it is neither too close nor too far
		if ( (27 * 27 < d2) && (d2 < 6944) )
		{
			// While a push is still running, the walking velocity is left as it was.
			if ( (pushX == 0) && (pushY == 0) )
			{
				double angle = Math.atan2(inBird.getY() - y,inBird.getX() - x);
				dx = walkSpeed * Math.cos(angle);
				dy = walkSpeed * Math.sin(angle);
			}
		}
		else
		{
			dx = dy = 0;
		}
	}
	
	public final boolean isMirrored()
	{
		return mirrored;
	}
	
	@Override
	public final void draw(SKMGraphics g)
	{
		int idx;
		if (isJumping())
		{
			idx = 1;
		}
		else
		{
			idx = 0;
		}
		g.drawImage(mirrored ? altFrames[idx] : frames[idx],SKMUtil.toInt(x) - halfSize,SKMUtil.toInt(y) - halfSize);
		
		if (isJumping())
		{
			// speech balloon above the customer, with a tail pointing down at it
			g.setFont(font);
			int centerX = SKMUtil.toInt(x);
			int bottomY = SKMUtil.toInt(y) - halfSize;
			int textWidth = g.stringWidth(text);
			int textHeight = g.stringHeight();
			int textX = centerX - textWidth / 2;
			// The text baseline sits 4 pixels inside the box bottom, which is 12 pixels above the
			// sprite top; for example, a 40-wide string gives a 48-wide box centred on the
			// customer.
			int textY = bottomY - 12 - 4 - g.getDescent();
			int boxWidth = textWidth + 8;
			int boxHeight = textHeight + 8;
			int boxX = centerX - boxWidth / 2;
			int boxY = bottomY - boxHeight - 12;
			g.setColor(SKMColor.WHITE);
			g.fillRoundRect(boxX,boxY,boxWidth,boxHeight,4,4);
			int[][] tail = {{centerX - 4,centerX,centerX + 4},{bottomY - 12,bottomY,bottomY - 12}};
			g.fillPolygon(tail[0],tail[1]);
			g.setColor(SKMColor.BLACK);
			g.drawString(text,textX,textY);
			if ( (isJumping()) &&(timer < 200) )
			{
				g.setFont(new SKMFont(SKMFont.SERIF,SKMFont.BOLD,16));
				g.drawCenteringRoundedString("+100",scoreX,scoreY,SKMColor.WHITE,SKMColor.BLUE);
			}
		}
	}
}
