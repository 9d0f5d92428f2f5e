/*
 * A block holding one item. The first hit by a player adds a ScoreItem at the block's position
 * through the manager and gives the block an upward speed of -3. Later hits do nothing. myMove
 * pulls it back to groundY. Painting switches from a yellow "?" face to a dark-red face with four
 * dots once the item is gone.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

final class QuestionBlock extends StageBlock
{
    private int groundY;
    private boolean hasItem;
    
    QuestionBlock(int x_, int y_)
    {
        super(x_, y_, 2, 1);
        groundY = y_;
        hasItem = true;
    }

    @Override
    public final void hit(GameCharacter chara_)
    {
        if (chara_ instanceof Player)
        {
            // Clearing hasItem first means only one item is ever added.
            if (hasItem) {
                hasItem = false;
                // Adding through the manager goes through MainView.addEnemy, which first removes
                // any other Item.
                SKM.getManager().addEnemy(new ScoreItem(mX, mY));
                mSpeedY = -3.0;
            }
        }
    }
    
    @Override
    protected final void myMove()
    {
        // Gravity adds 1 per move while the block is above groundY. Reaching or passing groundY
        // zeroes the speed and snaps y back.
        if (mY < groundY)
        {
            mSpeedY += 1.0;
        }
        else
        {
            mSpeedY = 0;
            mY = groundY;
        }
    }

    @Override
    protected final void myPaint(SKMGraphics g_)
    {
        if (hasItem)
        {
            g_.setColor(SKMColor.BLACK);
            DrawUtil.drawFrame(g_, mDrawX, mDrawY, 30);
            g_.setColor(SKMColor.YELLOW);
            DrawUtil.fillSquare(g_, mDrawX, mDrawY, 30);
            g_.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 30));
            g_.setColor(new SKMColor(180, 0, 0));
            // The "?" is drawn 7 left and 10 down from the centre so it sits near the middle of
            // the 30-pixel face.
            g_.drawString("?", mDrawX - 7, mDrawY + 10);
            // The outline is drawn again last, so it sits on top of the fill and the glyph.
            DrawUtil.drawFrame(g_, mDrawX, mDrawY, 30);
        }
        else
        {
            g_.setColor(SKMColor.BLACK);
            DrawUtil.drawFrame(g_, mDrawX, mDrawY, 30);
            g_.setColor(new SKMColor(180, 0, 0));
            DrawUtil.fillSquare(g_, mDrawX, mDrawY, 30);
            g_.setColor(SKMColor.BLACK);
            // Four 2-pixel dots sit 11 pixels from the centre toward each corner.
            DrawUtil.fillEllipse(g_, mDrawX - 11, mDrawY - 11, 2, 2);
            DrawUtil.fillEllipse(g_, mDrawX - 11, mDrawY + 11, 2, 2);
            DrawUtil.fillEllipse(g_, mDrawX + 11, mDrawY - 11, 2, 2);
            DrawUtil.fillEllipse(g_, mDrawX + 11, mDrawY + 11, 2, 2);
        }
    }
}
