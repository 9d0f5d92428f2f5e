/*
 * Runs the game at 30 fps in a window 13 tiles of 30 pixels square. Each reset makes a new Player,
 * initialises stage 0 on the map, adds a Ghost and sets phase 2. The key handlers keep flags that
 * runGame passes to the player before each base tick. When the player falls below y 440, phase 5
 * builds a GAME OVER text that runGameOver moves and paintGameOver draws.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFlowString;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.game.GameView;
import jp.ne.valrevex.util.andr_applet.game.Item;

public class MainView extends GameView
{
    /**
     * 390 / 30.0 = 13.0 becomes 13, giving 13 columns and 13 rows.
     */
    public static final int mapColumns = SKMUtil.toInt(390 / 30.0);
    public static final int mapRows = SKMUtil.toInt(390 / 30.0);

    // state
    private boolean isDecidePressed;
    /**
     * This is created only on entering phase 5, and runGameOver and paintGameOver depend on that
     * having happened.
     */
    private SKMFlowString gameOverText;
    
    public MainView()
    {
        setRunFps(30);
    }
    
    @Override
    protected void myInit()
    {
        setAppId("sm");
        // The map is created once, and each reset re-initialises its stage.
        mMap = new StageMap();
    }

    @Override
    protected void myReset()
    {
        // Each reset discards the previous player object.
        mMine = new Player();
        mMap.initStage(0);
        addEnemy(new Ghost());
        setPhase(2);
    }

    @Override
    protected boolean gameKeyPressed(int iKey_, boolean left_, boolean right_, boolean up_)
    {
        // Up returns false and sets no flag, because mIsUpKeyPressed is driven by the cancel key
        // instead.
        if (isUpKey(iKey_))
        {
            return false;
        }
        else if (isDownKey(iKey_)){
            // Down sets both the shared flag and the player's crouch, so the release handler must
            // clear both.
            mIsDownKeyPressed = true;
            ((Player)mMine).setCrouch(true);
        }
        else if (isDecideKey(iKey_))
        {
            isDecidePressed = true;
        }
        else if (isCancelKey(iKey_))
        {
            mIsUpKeyPressed = true;
        }
        else if (!super.gameKeyPressed(iKey_,left_,right_,up_))
        {
            // Keys matched above always return true. Any other key is unhandled only if the base
            // handler rejects it.
            return false;
        }
        return true;
    }
 
    @Override
    protected boolean gameKeyReleased(int iKey_, boolean left_, boolean right_, boolean up_)
    {
        // Clears each flag that gameKeyPressed set, one for one.
        if (isUpKey(iKey_))
        {
            return false;
        }
        else if (isDownKey(iKey_)){
            mIsDownKeyPressed = false;
            ((Player)mMine).setCrouch(false);
        }
        else if (isDecideKey(iKey_))
        {
            isDecidePressed = false;
        }
        else if (isCancelKey(iKey_))
        {
            mIsUpKeyPressed = false;
        }
        else if (!super.gameKeyReleased(iKey_, left_,right_,up_))
        {
            return false;
        }
        return true;
    }
    
    @Override
    protected void mySetPhase(int iPhase_)
    {
        // The text is rebuilt on every entry to phase 5, centred at (195,195) in the 390-pixel
        // view, with vertical speed -50.
        if (iPhase_ == 5)
        {
            gameOverText = 
                    new SKMFlowString(new SKMFont(SKMFont.SERIF, SKMFont.ITALIC, 30), 
                            "GAME OVER!!", true, 195, 195);
            gameOverText.gradOK(false);
            gameOverText.setColor(SKMColor.RED);
            gameOverText.setSpeedXY(0, -50);
        }
    }
    
    @Override
    public boolean addEnemy(GameCharacter chara_)
    {
        // 道具を追加するときは、道具自身以外を消す
        if (chara_ instanceof Item)
        {
            // Scanning backwards keeps the indices still to visit valid while removeAt shifts the
            // later entries down.
            int size = mEnemies.size();
            for (int ii = size - 1; ii >= 0; ii--)
            {
                if (mEnemies.get(ii) instanceof Item)
                {
                    mEnemies.removeAt(ii);
                }
            }
        }
        // At most one Item stays in the list, and the new one always replaces the others.
        return super.addEnemy(chara_);
    }

    @Override
    protected void runGame()
    {
        ((Player)mMine).setInput(mIsUpKeyPressed && !mIsShiftKeyPressed, 
                mIsDownKeyPressed, mIsLeftKeyPressed, mIsRightKeyPressed, 
                isDecidePressed);
        // The player receives this tick's input first, with up ignored while shift is held, and
        // only then does the base tick run.
        super.runGame();
        // 440 is 50 pixels below the 390-pixel view.
        if (440 < mMine.getY()) {
            setPhase(5);
        }
    }
    
    @Override
    protected void runGameOver()
    {
        gameOverText.move();
        // The text starts at y 195, so motion stops as soon as it has moved upward at all.
        if (gameOverText.y < 195)
        {
            gameOverText.setSpeedXY(0, 0);
        }
    }
    
    @Override
    protected void paintGameOver(SKMGraphics g_)
    {
        gameOverText.paint(g_);
    }
    
    public static void main(String[] args_)
    {
        // The window is 13 × 30 = 390 pixels each way.
        GameView.startApplication("SM", new MainView(), mapColumns * 30, mapRows * 30);
    }
}
