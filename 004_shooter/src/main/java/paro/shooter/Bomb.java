/*
 * Draws a dark-red 30-pixel block outlined in black, centred on the StageBlock draw position
 * mDrawX, mDrawY, with four black lines over it. The constructor only passes the coordinates to
 * StageBlock.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

final class Bomb extends StageBlock
{
    Bomb(int x_, int y_)
    {
        super(x_, y_);
    }
    
    @Override
    protected final void myPaint(SKMGraphics g_)
    {
        g_.setColor(SKMColor.BLACK);
        DrawUtil.drawFrame(g_, mDrawX, mDrawY, 30);
        g_.setColor(new SKMColor(180, 0, 0));
        DrawUtil.fillSquare(g_, mDrawX, mDrawY, 30);
        g_.setColor(SKMColor.BLACK);
        // The line offsets, such as (+8,-15) and (-15,+8), stay within 15 pixels of the centre, so
        // they fall inside the square.
        g_.drawLine(mDrawX + 8, mDrawY - 15, mDrawX + 8, mDrawY - 8);
        g_.drawLine(mDrawX + 8, mDrawY - 8, mDrawX + 15, mDrawY - 8);
        g_.drawLine(mDrawX + 8, mDrawY - 8, mDrawX, mDrawY + 15);
        g_.drawLine(mDrawX - 15, mDrawY + 8, mDrawX, mDrawY + 15);
    }
}
