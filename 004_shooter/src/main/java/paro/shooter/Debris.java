/*
 * A small 15-pixel piece that gets a starting velocity and then falls under gravity. GroundEnemy
 * creates four of these when it dies, then moves and paints them itself.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

final class Debris extends StageBlock
{
    Debris(int x_,int y_,int xv_, int yv_)
    {
        super(x_, y_);
        mSpeedX = xv_;
        mSpeedY = yv_;
    }

    @Override
    protected final void myMove()
    {
        // Each move adds 2 to the vertical speed. Starting from -6, the speed goes -4, -2, 0, 2,
        // so the piece arcs up and then falls.
        mSpeedY += 2.0;
    }
    
    @Override
    protected final void myPaint(SKMGraphics g_)
    {
        g_.setColor(new SKMColor(180, 0, 0));
        DrawUtil.fillSquare(g_, mDrawX, mDrawY, 15);
        g_.setColor(new SKMColor(60,60,60));
        DrawUtil.fillRectCentered(g_, mDrawX - 1, mDrawY - 1, 15, 2);
        DrawUtil.fillRectCentered(g_, mDrawX, mDrawY + 2, 2, 7);
    }
}
