/*
 * A 30-pixel block that a small player bounces upward and a large player shatters. myMove applies
 * its own speed and gravity and returns it to groundY. After death, deadAction creates four Debris
 * pieces, deadMove advances them, and burst paints them. The block kills itself once all pieces
 * have fallen past y 390.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

final class GroundEnemy extends StageBlock
{
    /**
     * The rest height, taken from the constructor, that every bounce returns to.
     */
    private int groundY;
    private Debris[] debris;
    
    GroundEnemy(int x_, int y_)
    {
        super(x_, y_,1,1);
        groundY = y_;
        debris = new Debris[4];
    }
    
    @Override
    protected final void myMove()
    {
        // The position changes before the speed does. Starting from -3, y moves by -3, -2, -1, 0,
        // then 1, 2, 3, which lands exactly on groundY.
        mY += mSpeedY;
        if (mY < groundY)
        {
            mSpeedY += 1.0;
        }
        else
        {
            mSpeedY = 0;
            // Snapping to groundY keeps the block from resting below its rest height.
            mY = groundY;
        }
    }
    
    @Override
    public final void hit(GameCharacter chara_)
    {
        if (chara_ instanceof Player)
        {
            Player player = (Player)chara_;
            if (player.isLarge()){
                die();
            }
            else {
                mSpeedY = -3.0;
            }
        }
    }
    
    @Override
    protected final void deadAction()
    {
        // Pieces start 7 pixels from the centre, toward each quarter, moving outward. The upper
        // pair is thrown harder (-6) than the lower pair (-4).
        debris[0] = new Debris(mX - 7, mY - 7, -4, -6);
        debris[1] = new Debris(mX - 7, mY + 7, -3, -4);
        debris[2] = new Debris(mX + 7, mY - 7, 4, -6);
        debris[3] = new Debris(mX + 7, mY + 7, 3, -4);
    }
    
    @Override
    protected final void deadMove()
    {
        // isDead stays true only if every slot was already null. A piece cleared during this call
        // still counts as alive, so kill happens one call later.
        boolean isDead = true;
        for (int ii = 0; ii < 4; ii++)
        {
            if (debris[ii] != null)
            {
                debris[ii].move(null);
                isDead =false;
                if (390 < debris[ii].getY()) {
                    debris[ii] = null;
                }
            }
        }
        // 全部破片が消えたらこのブロックを消す
        if (isDead){
            kill();
        }
    }
    
    @Override
    protected final void burst(SKMGraphics g_)
    {
        for (int ii = 0; ii < 4; ii++)
        {
            if (debris[ii] != null)
            {
                debris[ii].paint(g_);
            }
        }
    }

    @Override
    protected final void myPaint(SKMGraphics g_)
    {
        g_.setColor(SKMColor.BLACK);
        DrawUtil.drawFrame(g_, mDrawX, mDrawY, 30);
        g_.setColor(new SKMColor(180, 0, 0));
        DrawUtil.fillRectCentered(g_, mDrawX, mDrawY, 30, 30);
        g_.setColor(new SKMColor(60,60,60));
        // Three horizontal lines lie 6, 14 and 22 pixels below the top edge.
        for (int ii = 0; ii < 3; ii++)
        {
            g_.fillRect(mDrawX - 15, mDrawY - 15 + 8 * (ii + 1) - 2, 30, 2);
        }
        for (int ii = 0; ii < 2; ii++)
        {
            // The centre joints start 0 and 16 pixels below the top, and the side joints start 8
            // and 24 below it, which makes a staggered pattern.
            g_.fillRect(mDrawX - 1, mDrawY - 15 + (ii << 4), 2, 6);
            g_.fillRect(mDrawX - 7 - 1, mDrawY - 15 + 16 *(ii + 1) - 8, 2, 6);
            g_.fillRect(mDrawX + 7 - 1, mDrawY - 15 + 16 *(ii + 1) - 8, 2, 6);
        }
    }
}
