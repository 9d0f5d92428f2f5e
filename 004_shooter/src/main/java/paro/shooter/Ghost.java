/*
 * A 22-by-22 enemy placed at x 600, resting on y 330, with a horizontal speed of -2. It does not
 * move while the manager's player has no energy or is transforming. In attackEach, a player coming
 * from above stomps it to zero energy, and a player from the side either dies or loses their mode.
 * When its energy is gone, burst paints a rising "100" and a flat strip.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

final class Ghost extends GameCharacter
{
    Ghost()
    {
        super(0,0,0);
        mMaxW = 22;
        mSizeW = 22;
        mMaxH = 22;
        mSizeH = 22;
        // setXY takes the centre, so y = 330 - 11 = 319 puts the bottom edge at 330.
        setXY(600,330 - (mSizeH >> 1));
        mDamage = 1;
        mEnergy = 1;
        mSpeedX = -2.0;
        mDeadCount = 25;
    }
    
    @Override
    public final void move(SKMArray blocks_)
    {
        // Returning before super.move skips the whole base movement step while the player has zero
        // energy or is mid-transform.
        Player player = (Player)SKM.getManager().getMine();
        if (player.getEnergy() == 0){
            return;
        }
        if (player.isTransforming()){
            return;
        }
        super.move(blocks_);
    }
    
    @Override
    protected final void myMove()
    {
        Player player = (Player)SKM.getManager().getMine();
        // Once the player is large, contact deals no damage. Nothing in this class sets mDamage
        // back to 1.
        if (player.isLarge()) {
            mDamage = 0;
        }
        
        // A stomped ghost stops moving sideways.
        if (mEnergy <= 0) {
            mSpeedX = 0.0;
        }
        if (mX < -10) {
            kill();
        }
    }
    
    @Override
    public final boolean isOut()
    {
        // Out once the centre is less than mSizeW / 2 = 11 from x 0, which means its left edge has
        // crossed zero.
        if (mX < mSizeW / 2) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void attackEach(GameCharacter chara_)
    {
        if (chara_ instanceof Player)
        {
            Player player = (Player)chara_;
            // Stomp test: the player must be higher than the ghost by more than 9 times the
            // player's scale. With scale 1 and the ghost at 319, the player's y must be below 310.
            if (player.getY() < mY - 9.0 * player.getScale()) {
                // 上から踏まれる
                mEnergy = 0;
                mDamage = 0;
                // The player bounces up at speed -4 only if it was already moving vertically.
                if (player.getSpeedY() != 0) {
                    player.setSpeedY(-4.0);
                    player.resetJump(3);
                }
            }
            else {
                // Side contact: a mode 0 player dies. Any other mode is reset to 0 and a transform
                // starts instead.
                if (player.getMode() == 0)
                {
                    player.die();
                }
                else {
                    player.startTransform(true);
                    player.setMode(0);
                }
            }
        }
        super.attackEach(chara_);
    }

    @Override
    protected final void myPaint(SKMGraphics g_)
    {
        g_.setColor(new SKMColor(230, 150, 150));
        // The outline points are relative to the centre and are shifted by (mX, mY) before
        // filling.
        int[] xPoints = new int[] {-3,-11,-9,9,11,3};
        int[] yPoints = new int[] {-12,-3,3,3,-3,-12};
        DrawUtil.shiftArray(xPoints, mX);
        DrawUtil.shiftArray(yPoints, mY);
        g_.fillPolygon(xPoints, yPoints);
        
        DrawUtil.fillEllipse(g_, mX - 10, mY, 3, 3);
        DrawUtil.fillEllipse(g_, mX + 10, mY, 3, 3);
        DrawUtil.fillEllipse(g_, mX, mY - 9, 3, 3);
        
        g_.setColor(SKMColor.BLACK);
        int[] aXPoints = new int[] {-3,-9,-13,-9};
        int[] aYPoints = new int[] {-5,-12,-7,-9};
        DrawUtil.shiftPoints(aXPoints, aYPoints, mX, mY);
        g_.fillPolygon(aXPoints, aYPoints);

        // 左右反転して反対側も描く
        DrawUtil.shiftArray(aXPoints, -mX);
        // Mirrors about the centre by shifting to the origin, negating, and shifting back. For
        // example, offset -9 becomes mX + 9.
        DrawUtil.scaleArray(aXPoints, -1.0);
        DrawUtil.shiftArray(aXPoints, mX);
        g_.fillPolygon(aXPoints, aYPoints);

        g_.setColor(new SKMColor(230, 150, 150));
        // The two feet swap every two counts. This pass draws one foot under the face rectangle,
        // and the later pass draws the other foot over it.
        if (mCount % 4 < 2)
        {
            DrawUtil.fillEllipse(g_, mX - 5, mY + 8, 4, 3);
        }
        else {
            DrawUtil.fillEllipse(g_, mX + 5, mY + 8, 4, 3);
        }
        
        g_.setColor(new SKMColor(230, 230, 170));
        g_.fillRoundRect(mX - 5, mY + 3, 10, 6, 2, 2);
        g_.fillRect(mX - 5, mY + 3, 10, 2);
        g_.setColor(new SKMColor(230, 150, 150));
        if (mCount % 4 < 2)
        {
            DrawUtil.fillEllipse(g_, mX + 5, mY + 8, 4, 3);
        }
        else {
            DrawUtil.fillEllipse(g_, mX - 5, mY + 8, 4, 3);
        }
    }

    @Override
    protected final void burst(SKMGraphics g_)
    {
        g_.setColor(SKMColor.WHITE);
        g_.setFont(new SKMFont(SKMFont.SERIF, SKMFont.PLAIN,
                14));
        // The text rises half a pixel per count, so at count 20 it is 10 pixels above the centre.
        g_.drawString("100", mX, mY - (mCount >> 1));

        g_.setColor(new SKMColor(230, 150, 150));
        // The strip sits at the bottom of the box: y = mY + 11 - 3.
        DrawUtil.fillRectCentered(g_, mX, mY +(mSizeH >> 1) - 3, mSizeW, 3);
    }
}
