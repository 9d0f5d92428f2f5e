/*
 * Runs one side's fighter in a two-player duel. Each frame it reads the press and ready inputs,
 * turns held presses into charged shots, and draws a stick-figure ship from eleven points. myMove
 * is the per-frame state machine: a knockdown (downTimer) takes priority over an attack in
 * progress (attackTimer), which takes priority over new input. Painting then picks a pose in
 * updateShape from that same state and transforms it in paintShape. The opponent is reached
 * through MainView by opponentIndex. create maps a number to a concrete subclass, which can hook
 * in through onDownStep, updateDown, paintOverlay and paintExtra.
 */
package pman;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFlowString;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;

import pman.effect.Spark;
import pman.enemy.GradientEnemy;
import pman.enemy.RedWingEnemy;
import pman.enemy.TrailEnemy;
import pman.enemy.WhiteEnemy;
import pman.enemy.YellowEnemy;

public class PlayerShip extends BulletSpawner {
    /**
     * Variant chosen by the subclass. It selects the start position in reset and the side-to-side
     * sway in myMove.
     */
    protected int type;
    /**
     * Slot of the other fighter in MainView.getFighters(). It is 1 for direction 0 and 0
     * otherwise.
     */
    protected int opponentIndex;
    /**
     * Special-move spark. While it is non-null, myMove advances it and refuses to start another
     * special.
     */
    private Spark effect;
    /**
     * Current pose as eleven x offsets. paintShape mirrors, scales and offsets these arrays in
     * place.
     */
    protected int[] shapeX;
    protected int[] shapeY;
    protected SKMFlowString bodyColor;
    protected SKMFlowString edgeColor;

    private boolean firing;
    private boolean ready;
    private boolean specialActive;
    /**
     * 0 while standing. Once set to 1, it counts frames of a knockdown until it resets at 100.
     */
    protected int downTimer;
    /**
     * Gauge clamped to mMaxEnergy at the start of each myMove. Only a full gauge lets mPower climb
     * past 61.
     */
    private int charge;
    /**
     * 0 when idle. Otherwise it counts frames of the running special or wide shot.
     */
    protected int attackTimer;
    private boolean wideShot;
    private boolean swaying;

    public PlayerShip(int dir, int type) {
        // Position and speed are set afterwards, from type and direction, by reset.
        super(0, 0, 0);
        mDirection = dir;
        // index of the opponent
        if (dir == 0) {
            opponentIndex = 1;
        } else {
            opponentIndex = 0;
        }
        this.type = type;

        mMaxDamageCount = 8;
        mEnergy = 70;
        mMaxEnergy = mEnergy;
        mSizeW = 24;
        mMaxW = 24;
        mSizeH = 40;
        mMaxH = 40;
        mIsNotDieOut = true;
        mDeadCount = 50;

        shapeX = new int[11];
        shapeY = new int[11];
        // The ship's dimensions and stats are set first, because reset below reads mSizeH to place
        // the ship.
        setShotInfo(4, 1);
        bodyColor = new SKMFlowString();
        edgeColor = new SKMFlowString();

        reset();
    }

    public void reset() {
        firing = false;
        ready = false;
        specialActive = false;
        swaying = false;
        attackTimer = 0;
        downTimer = 0;
        mPower = 0;
        charge = 0;
        effect = null;
        switch (type) {
           case 0:
                if (mDirection == 0) {
                    setX(100.0D);
                } else {
                    setX(300.0D);
                }
                // Stands the ship on y = 460 minus half its height, so its centre is at 440.
                setY(460 - (mSizeH >> 1));
                break;
           case 1:
                if (mDirection == 0) {
                    setX(-100.0D);
                } else {
                    setX(500.0D);
                }
                setY(260 - (mSizeH >> 1));
                break;
           case 2:
                if (mDirection == 0) {
                    setX(100.0D);
                } else {
                    setX(300.0D);
                }
                // Starts at the left limit of the ±5 sway that myMove keeps up for this variant.
                mSpeedX = -5.0D;
                setY(-40.0D);
                break;
        }

        bodyColor.setColor(SKMColor.BLACK);
        bodyColor.gradOK(false);
    }

    /**
     * Zeroes the held power.
     */
    public final void resetTimer(int time) {
        mPower = 0;
    }

    /**
     * Called once per frame with the current buttons. myMove clears both flags while the ship is
     * down or attacking.
     */
    public final void setInput(boolean press, boolean ready2) {
        firing = press;
        ready = ready2;
    }

    protected void myMove() {
        // addCharge does not clamp, so the gauge is capped here at the start of the next frame.
        if (mMaxEnergy < charge) {
            charge = mMaxEnergy;
        }
        switch (type) {
           case 2:
                if (0 < downTimer) {
                    mSpeedX = 0.0D;
                } else {
                    // The speed moves one step per frame and reverses at ±5. From -5 it flips to
                    // rising and goes -4, -3 … 5, then flips back to falling. After a knockdown it
                    // restarts from 0 in the same direction.
                    if (Math.abs(mSpeedX) == 5.0D) {
                        swaying = !swaying;
                    }
                    if (swaying) {
                        mSpeedX += 1.0D;
                    } else {
                        mSpeedX -= 1.0D;
                    }
                }
                break;
        }

        if (0 < downTimer) {
            downTimer++;
            MainView view = (MainView) SKM.getManager();
            // downTimer is set to 1 where the ship is knocked down, so the KO starts on the first
            // down frame here. The ship is made immune to damage for the whole knockdown.
            if (downTimer == 2) {
                view.startKo(true, mDirection);
                mIsNoDamage = true;
            } else {
                charge = 0;
                if (view.getFighters()[opponentIndex].getEnergy() == 0) {
                    // If the opponent has no energy left, the count jumps to 94, which ends the
                    // knockdown within six frames.
                    if (downTimer < 94) {
                        downTimer = 94;
                    }
                }
                // Subclass hook for each step from 3 to 100. Step 2 is spent on the KO start and
                // does not reach it.
                onDownStep(downTimer);
                if (downTimer == 100) {
                    downTimer = 0;
                    mIsNoDamage = false;
                }
            }

            // Input is discarded while down, so a button held through the knockdown only counts if
            // it is reported again later.
            firing = false;
            ready = false;
            return;
        }

        if (effect != null) {
            effect.move(null);
            if (effect.isDead()) {
                effect = null;
            }
        }

        if (0 < attackTimer) {
            attackTimer++;
            if (specialActive) {
                // The special lasts 12 frames, and the spark appears on frame 8.
                if (12 < attackTimer) {
                    attackTimer = 0;
                    mPower = 0;
                    specialActive = false;
                } else if (attackTimer == 8) {
                    effect = new Spark(mDirection, this);
                }
            } else if (wideShot) {
                if (10 < attackTimer) {
                    attackTimer = 0;
                    wideShot = false;
                } else if (attackTimer == 6) {
                    MainView view = (MainView) SKM.getManager();
                    // The shot is skipped if the opponent has no energy left, but the power is
                    // still zeroed.
                    if (view.getFighters()[opponentIndex].getEnergy() != 0) {
                        // pick a random bullet type, the higher ones being rarer
                        SKMRandomTool random = SKM.getRandom();
                        int rand = random.nextInt(100);
                        // Types 0 to 4 each get 17 of the 100 draws, because 84 / 17 = 4. Draws 85
                        // to 99 give (0..14) / 5 + 6, so types 6 to 8 get 5 each. For example, a
                        // draw of 93 gives 8 / 5 + 6 = 7.
                        if (rand < 85) {
                            mBulletType = rand / 17;
                        } else {
                            mBulletType = (rand - 85) / 5 + 6;
                        }
                        shoot(mBulletType);
                    }
                    mPower = 0;
                }
            }
            // While an attack runs, a ready press is dropped instead of queued.
            ready = false;
            return;
        }

        if ((ready) && (effect == null) && (attackTimer == 0)) {
            specialActive = true;
            attackTimer++;
        }
        if (firing) {
            // Power only builds while bullets are below the cap from setShotInfo.
            if (mBullets.size() < mMaxBullets) {
                mPower++;
            }
            // Without a full charge, power cycles between 60 and 61 and can never pass 120.
            if ((charge < mMaxEnergy) && (mPower == 62)) {
                mPower = 60;
            }
        }
        // Any release with power starts a wide shot. Only a fully charged hold past 120 frames
        // knocks the ship down.
        if ((0 < mPower) && (!firing)) {
            // holding too long knocks the ship down
            if (120 < mPower) {
                downTimer++;
                mPower = 0;
                charge = 0;
            } else {
                attackTimer++;
                wideShot = true;
            }
        }
    }

    /**
     * Stores the type and fires from 12 pixels ahead of the centre on the facing side and 14
     * pixels up.
     */
    protected final void shoot(int type) {
        mBulletType = type;
        if (mDirection == 0) {
            shot(mX + 12, mY - 14);
        } else {
            shot(mX - 12, mY - 14);
        }
    }

    protected void onDownStep(int step) {
    }

    /**
     * The value is not clamped here; myMove clamps it on the next frame.
     */
    public final void addCharge(int value) {
        charge += value;
    }

    public final int getCharge() {
        return charge;
    }

    public final void setCharge(int value) {
        charge = value;
    }

    public final SKMArray getBullets() {
        return mBullets;
    }


    /**
     * Turns gradient cycling on for both colours and advances them one step. reset turns it off
     * again for the body colour.
     */
    public void updateFlash() {
        bodyColor.gradOK(true);
        edgeColor.gradOK(true);
        bodyColor.move();
        edgeColor.move();
    }

    /**
     * Localized name looked up under the key "mine" followed by the index.
     */
    public static String getMineName(int index) {
        return SKM.getI18N().getString("mine" + index);
    }

    static String getSpecialName(int index) {
        return SKM.getI18N().getString("sp" + index);
    }

    /**
     * Numbers 0 to 3 get their own subclass, and any other number falls back to WhiteEnemy. The
     * mode is passed through as the subclass's second constructor argument.
     */
    public static PlayerShip create(int dir, int type, int mode) {
        switch (type) {
            case 0:
                return new GradientEnemy(dir, mode);
            case 1:
                return new YellowEnemy(dir, mode);
            case 2:
                return new TrailEnemy(dir, mode);
            case 3:
                return new RedWingEnemy(dir, mode);
            case 4:
            default:
                break;
        }
        return new WhiteEnemy(dir, mode);
    }

    public final Spark getEffect() {
        return effect;
    }

    public final int getDownTimer() {
        return downTimer;
    }

    /**
     * Negates the first eleven entries in place.
     */
    private static void mirror(int[] x) {
        for (int i = 0; i < 11; i++) {
            x[i] = (-x[i]);
        }
    }

    @Override
    public void paint(SKMGraphics g) {
        paintShip(g, 1);
    }

    protected final void paintShip(SKMGraphics g, int scale) {
        // The death flash is only drawn during the first 100 frames after energy reaches 0.
        if ((mEnergy == 0) && (mCount < 100)) {
            burst(g);
        }
        paintOverlay(g, scale);

        updateShape();

        paintShape(g, scale);

        paintExtra(g);
    }

    protected void paintOverlay(SKMGraphics g, int scale) {
    }

    /**
     * Pose priority: dead, then down (only while not firing), then hit, then charging past 10
     * power, then attacking, then idle. updateDown is empty here, so in that case shapeX and
     * shapeY keep whatever arrays they already hold.
     */
    protected final void updateShape() {
        if (mEnergy == 0) {
            updateDeadShape();
            return;
        }
        if ((0 < downTimer) && (!firing)) {
            updateDown();
            return;
        }
        if (isDamaging()) {
            updateDamageShape();
            return;
        }

        if ((firing) && (10 < mPower)) {
            updateCharge();
        } else if (0 < attackTimer) {
            updateAttackShape();
        } else {
            int[] xx = {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
            int[] yy = {20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20};

            shapeX = xx;
            shapeY = yy;
        }
    }

    private void updateDeadShape() {
        int[] xx = {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
        int[] yy = {20, 12, -20, -14, 4, -8, -15, -14, -20, 12, 20};
        SKMRandomTool random = SKM.getRandom();
        // Jitters points 1, 3, 7 and 9 by 0 to 6 pixels down and right. The neck point 5 stays
        // fixed.
        for (int i = 1; i < 11; i += 2) {
            if (i != 5) {
                xx[i] += random.nextInt(7);
                yy[i] += random.nextInt(7);
            }
        }
        int v = 0;
        // A four-frame shake of 0, -1, 0, +1. The case 3 falls through only into a break.
        switch (mCount % 4) {
            case 1:
                v = -1;
                break;
            case 3:
                v = 1;
            default:
                break;
        }

        // Negated for direction 1 because paintShape negates x again. After mirroring, both sides
        // therefore shake the same way on screen.
        if (mDirection == 1) {
            v = -v;
        }
        for (int i = 0; i < 11; i++) {
            xx[i] += v;
        }

        shapeX = xx;
        shapeY = yy;
    }

    protected void updateDown() {
    }

    private void updateDamageShape() {
        int[] xx = {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
        int[] yy = {20, 12, -20, -14, 4, -8, -15, -14, -20, 12, 20};

        // 10 degrees per damage count. For example, a count of 3 gives -3π/18 = -π/6, or -30
        // degrees. At the maximum count of 8 it is -80 degrees.
        double angle = -mDamageCount * Math.PI / 18.0D;
        GraphicsUtil.rotatePoints(xx, yy, angle);

        shapeX = xx;
        shapeY = yy;
    }

    private void updateCharge() {
        int[] xx = {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
        int[] yy = {20, 12, -20, -14, 4, -8, -15, -14, -20, 12, 20};
        // Past 60 power, the whole figure jumps 2 pixels left or right on alternate frames.
        if ((60 < mPower) && (attackTimer == 0)) {
            int v;
            if (mCount % 2 == 0) {
                v = 2;
            } else {
                v = -2;
            }
            for (int i = 0; i < 11; i++) {
                xx[i] += v;
            }
        }
        shapeX = xx;
        shapeY = yy;
    }

    private void updateAttackShape() {
        // The timer is halved, so frames 1 to 3 use the wind-up pose, frames 4 and 5 the middle
        // pose, and 6 onwards the follow-through.
        switch (attackTimer >> 1) {
            case 0:
            case 1: {
                int[] xx = {-12, -10, -12, -9, 0, -4, -6, 9, 12, 6, 12};
                int[] yy = {20, 10, -6, 2, 4, -6, -13, -14, -6, 12, 20};

                shapeX = xx;
                shapeY = yy;
                break;
            }

            case 2: {
                int[] xx = {-12, -6, -2, -6, 0, 0, 0, 6, 2, 6, 12};
                int[] yy = {20, 12, -22, -17, 4, -8, -15, 1, 6, 12, 20};

                shapeX = xx;
                shapeY = yy;
                break;
            }

            default: {
                int[] xx = {-12, -6, -12, -6, 0, 4, 6, 8, 17, 9, 12};
                int[] yy = {20, 12, 2, -2, 4, -6, -13, -8, -12, 10, 20};

                shapeX = xx;
                shapeY = yy;
                break;
            }
        }
    }

    /**
     * Works on shapeX and shapeY in place, so every pose update must hand it fresh arrays, or the
     * transforms would pile up from frame to frame.
     */
    protected final void paintShape(SKMGraphics g, int scale) {
        if (mDirection == 1) {
            mirror(shapeX);
        }
        if (scale != 1) {
            GraphicsUtil.scalePoints(shapeX, shapeY, scale);
        }

        GraphicsUtil.offsetPoints(shapeX, shapeY, mX, mY);

        g.setColor(bodyColor.getColor());

        // Draws the outline segments 0-1, 2-3, 4-5, 5-6, 7-8 and 9-10. The following four lines
        // join the limbs to the hip point 4 and the neck point 5.
        for (int i = 0; i < 10; i++) {
            if ((i != 1) && (i != 3) && (i != 6) && (i != 8)) {
                g.drawLine(shapeX[i], shapeY[i], shapeX[(i + 1)], shapeY[(i + 1)]);
            }

        }

        g.drawLine(shapeX[1], shapeY[1], shapeX[4], shapeY[4]);
        g.drawLine(shapeX[3], shapeY[3], shapeX[5], shapeY[5]);
        g.drawLine(shapeX[7], shapeY[7], shapeX[5], shapeY[5]);
        g.drawLine(shapeX[9], shapeY[9], shapeX[4], shapeY[4]);
        g.setColor(getEdgeColor());
        // The head sits at point 6: a filled circle in the edge colour, outlined in the body
        // colour.
        GraphicsUtil.fillCircle(g, shapeX[6], shapeY[6], 5 * scale);
        g.setColor(bodyColor.getColor());
        GraphicsUtil.drawCircle(g, shapeX[6], shapeY[6], 5 * scale);

        if (60 < mPower) {
            SKMRandomTool random = SKM.getRandom();
            int size;
            // For power 65 the radius is 5 plus 0 to 3. From 69 on it stays at 9 plus 0 to 3.
            if (9 < mPower - 60) {
                size = 9;
            } else {
                size = mPower - 60;
            }
            size += random.nextInt(4);
            int offset;
            // Past 120 power, the glow jitters sideways as a warning that releasing will knock the
            // ship down.
            if (120 < mPower) {
                if (mCount % 2 == 0) {
                    offset = 2;
                } else {
                    offset = -2;
                }
            } else {
                offset = 0;
            }
            g.setColor(SKMColor.YELLOW);
            // The glow is placed from mX and mY directly, so the scale does not move or resize it.
            GraphicsUtil.fillCircle(g, mX - 20 + offset, mY - 24, size);
            GraphicsUtil.fillCircle(g, mX + 20 + offset, mY - 24, size);

            if (120 < mPower) {
                int[] x = new int[7];
                int[] y = new int[7];
                for (int j = 0; j < 7; j++) {
                    x[j] = (mX - 21 + j * 7);
                    // The base curve runs from mY - 24 at both ends (j = 0 and j = 6 give 36 / 2 =
                    // 18 above that) up to mY - 42 in the middle (j = 3).
                    y[j] = ((mY - 24 - 18 + (2 * j - 6) * (2 * j - 6) / 2));
                }

                g.setColor(SKMColor.RED);
                // Two passes are drawn. Each pass adds 0 to 9 more pixels to the inner points, so
                // the second line sags below the first, while the end points stay fixed.
                for (int k = 0; k < 2; k++) {
                    for (int j = 1; j < 6; j++) {
                        y[j] += random.nextInt(10);
                    }
                    for (int j = 0; j < 6; j++) {
                        g.drawLine(x[j], y[j], x[(j + 1)], y[(j + 1)]);
                    }
                }
            }
        }
    }

    /**
     * Draws at the given spot by swapping in mX and mY, then puts the real position back.
     */
    public final void paintPreview(SKMGraphics g, int x, int y, int scale) {
        int oldX = mX;
        int oldY = mY;
        mX = x;
        mY = y;
        paintAt(g, scale);
        mX = oldX;
        mY = oldY;
    }

    /**
     * Draws only the head circle at the current position.
     */
    public void paintAt(SKMGraphics g, int scale) {
        g.setColor(getEdgeColor());
        GraphicsUtil.fillCircle(g, mX, mY, 5 * scale);
        g.setColor(bodyColor.getColor());
        GraphicsUtil.drawCircle(g, mX, mY, 5 * scale);
    }

    protected void paintExtra(SKMGraphics g) {
    }

    public void paintEnergy(SKMGraphics g) {
        g.setColor(SKMColor.RED);
        g.setFont(new SKMFont(SKMFont.BOLD, 15));
        int x;
        if (mDirection == 0) {
            g.drawString("1P", 10, 395);
            // "GO" blinks yellow on alternate frames once the charge is full; otherwise it stays
            // red like the label.
            if ((charge == mMaxEnergy) && (mCount % 2 == 0)) {
                g.setColor(SKMColor.YELLOW);
            }
            g.drawString("GO", 6, 375);
            x = 30;
        } else {
            g.drawString("2P", 274, 395);
            if ((charge == mMaxEnergy) && (mCount % 2 == 0)) {
                g.setColor(SKMColor.YELLOW);
            }
            g.drawString("GO", 270, 375);
            x = 294;
        }
        int green;
        int blue;
        int red;
        // With a maximum of 70, below 17 is red, below 23 is yellow, and anything else is dark
        // blue. The bar is 100 * energy / max wide, so 35 energy gives 50 pixels.
        if (mEnergy < mMaxEnergy / 4) {
            red = 255;
            green = 0;
            blue = 0;
        } else if (mEnergy < mMaxEnergy / 3) {
            red = 255;
            green = 255;
            blue = 0;
        } else {
            red = 0;
            green = 0;
            blue = 160;
        }
        g.setColor(new SKMColor(red, green, blue));
        g.fillRect(x, 382, 100 * mEnergy / mMaxEnergy, 15);

        // Green fades 3 per charge point, from orange toward red. At a full charge of 70 it is 255
        // - 210 = 45.
        green = 255 - charge * 3;
        blue = 0;
        red = 255;
        g.setColor(new SKMColor(red, green, blue));
        g.fillRect(x, 368, 100 * charge / mMaxEnergy, 4);
    }

    protected SKMColor getEdgeColor() {
        return edgeColor.getColor();
    }

    protected void burst(SKMGraphics g) {
        // Whitens a 400 by 400 area on frames 2 and 5 of the death count.
        if ((mCount == 2) || (mCount == 5)) {
            g.setColor(SKMColor.WHITE);
            g.fillRect(0, 0, 400, 400);
        }
    }
}
