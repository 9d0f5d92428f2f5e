/*
 * Controls the player figure: on even counts it takes one half-cell step (16 pixels) in the held
 * direction if MainView.isPassable clears the way, then hands any pending fire request to
 * MainView.shootBomb. Its look is an 11-point shape picked by direction and walk frame, copied
 * into points, shifted to screen position and drawn as lines. After death it fades from black
 * toward light grey as deadTimer rises.
 */
package paro.bomb;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.ShotCharacter;

public final class Player extends ShotCharacter {
    private int power;

    private int direction; // 0, 1, 2, 3 = 上、下、左、右


    /**
     * Row 0 holds x and row 1 y; myPaint shifts them in place, so updateShape must refill them
     * before each paint.
     */
    private int[][] points; // 現在の姿(点列)
    private boolean up;
    private boolean down;
    private boolean left;
    private boolean right;
    private boolean fireRequested;

    private int deadTimer;

    /**
     * Offsets in pixels from the figure's anchor; A and B alternate as walk frames, and the side
     * frames face right.
     */
    private int[][] shapeVertA = {
            {-12, -6, -12, -8, 0, 0, 0, 7, 12, 6, 9},
            {20, 12, 4, -6, 4, -8, -15, -4, 4, 5, 13}};
    private int[][] shapeVertB = {
            {-9, -6, -12, -7, 0, 0, 0, 8, 12, 6, 12},
            {13, 5, 4, -4, 4, -8, -15, -6, 4, 12, 20}};
    private int[][] shapeSideA = {
            {-12, -4, -5, -5, 0, 0, 0, 3, 9, 7, 8},
            {20, 13, 8, -1, 4, -8, -15, 0, 7, 11, 20}};
    private int[][] shapeSideB = {
            {-3, 0, -2, -2, 0, 0, -2, 1, 5, 3, 3},
            {20, 10, 9, 0, 4, -8, -15, 1, 8, 13, 20}};
    private int[][] shapeDead = {
            {-17, -7, -14, -8, 0, 0, 0, 8, 14, 7, 17},
            {20, 12, -19, -13, 6, -4, -11, -13, -20, 12, 20}};

    public Player(int x, int y) {
        // Half-cell (12,10) is cell (6,5), which is open floor on the reset map.
        super(12.0, 10.0, 0);
        power = 8;
        mEnergy = 1;
        mIsNotDieOut = true;
        points = new int[2][11];
        updateShape();
        mBurstSound = null;
    }

    @Override
    public final void reset() {
        super.reset();
        up = down = left = right = false;
        fireRequested = false;
    }

    public final void setKeys(boolean up, boolean down, boolean left, boolean right) {
        this.up = up;
        this.down = down;
        this.left = left;
        this.right = right;
    }

    public final void shoot() {
        fireRequested = true;
    }

    @Override
    public final boolean isOut() {
        // Switches to pixel centres (m+1)*16, e.g. 12 becomes 208, for the base check, then
        // restores the half-cell position; the size fields stay at -10.
        int x = mX;
        int y = mY;
        mX++;
        mX <<= 4;
        mY++;
        mY <<= 4;
        mSizeW = -10;
        mSizeH = -10;
        boolean ret = super.isOut();
        setXY(x, y);
        return ret;
    }

    protected final void myMove() {
        int vx = mX;
        int vy = mY;
        // Up beats down, down beats left, and left beats right; the heading changes even when the
        // step is blocked.
        if (mCount % 2 == 0) {
            int oldDirection = direction;
            MainView m = (MainView) SKM.getManager();
            if (up) {
                // Three points two units ahead across the body are checked, but only an even-even
                // one is a real cell test: moving left from (12,10), only (10,10), cell (5,5), is
                // tested, it is open, and vx becomes 11.
                if ((m.isPassable(vx + 1, vy - 2))
                        && (m.isPassable(vx, vy - 2))
                        && (m.isPassable(vx - 1, vy - 2))) {
                    vy--;
                }
                direction = 0;
            } else if (down) {
                if ((m.isPassable(vx + 1, vy + 2))
                        && (m.isPassable(vx, vy + 2))
                        && (m.isPassable(vx - 1, vy + 2))) {
                    vy++;
                }
                direction = 1;
            } else if (left) {
                if ((m.isPassable(vx - 2, vy + 1))
                        && (m.isPassable(vx - 2, vy))
                        && (m.isPassable(vx - 2, vy - 1))) {
                    vx--;
                }
                direction = 2;
            } else if (right) {
                if ((m.isPassable(vx + 2, vy + 1))
                        && (m.isPassable(vx + 2, vy))
                        && (m.isPassable(vx + 2, vy - 1))) {
                    vx++;
                }
                direction = 3;
            } else {
                // Idle ticks step mCount back by one; mCount also picks the walk frame in
                // updateShape.
                mCount--;
            }
            // 方向転換処理
            if (oldDirection != direction) {
                if (oldDirection == 0) {
                    if ((vy & 1) == 1) {
                        vy -= mSpeed;
                    }
                }
                if (oldDirection == 1) {
                    if ((vy & 1) == 1) {
                        vy += mSpeed;
                    }
                }
                if (oldDirection == 2) {
                    if ((vx & 1) == 1) {
                        vx -= mSpeed;
                    }
                }
                if (oldDirection == 3) {
                    if ((vx & 1) == 1) {
                        vx += mSpeed;
                    }
                }
            }
            // End 方向転換処理
            setXY(vx, vy);
        }
        // FIREボタン
        if (fireRequested) {
            ((MainView) SKM.getManager()).shootBomb(vx, vy, power, direction);
            // The request is used up whether or not a bomb is placed; shootBomb rounds the new
            // position to a cell.
            fireRequested = false;
        }
    }

    private void updateShape() {
        if (mEnergy <= 0) {
            setShape(shapeDead);
            return;
        }
        switch (direction) {
            case 0, 1 -> {
                // Of every 16 counts, 0 to 7 show frame A and 8 to 15 show frame B.
                if ((mCount % 16) < 8) {
                    setShape(shapeVertA);
                } else {
                    setShape(shapeVertB);
                }
            }
            default -> {
                if ((mCount % 16) < 8) {
                    setShape(shapeSideA);
                } else {
                    setShape(shapeSideB);
                }
                if (direction == 2) {
                    // 左右反転
                    for (int i = 0; i < 11; i++) {
                        // Only the copy in points is mirrored, so the tables stay right-facing.
                        points[0][i] = -points[0][i];
                    }
                }
            }
        }
    }

    private void setShape(int[][] s) {
        for (int i = 0; i < points[0].length; i++) {
            points[0][i] = s[0][i];
            points[1][i] = s[1][i];
        }
    }

    protected final void deadMove() {
        // 120 dead ticks take the grey from 0 to 240, and then mCount is set to 100.
        if (deadTimer < 240) {
            deadTimer += 2;
        } else {
            mCount = 100;
        }
    }

    protected final void burst(SKMGraphics g) {
        myPaint(g);
    }

    @Override
    public final void paint(SKMGraphics g) {
        if (isDead()) {
            // burst draws the same figure as myPaint, in the dead shape and the fading grey.
            burst(g);
        }
        super.paint(g);
    }

    protected final void myPaint(SKMGraphics g) {
        updateShape();
        // The anchor is pixel ((mX+1)*16, (mY+1)*16), the same point that isOut checks.
        int addX = (mX + 1) << 4;
        int addY = (mY + 1) << 4;
        for (int i = 0; i < points[0].length; i++) {
            points[0][i] += addX;
            points[1][i] += addY;
        }

        // deadTimer only rises in deadMove, so the living figure is black.
        g.setColor(new SKMColor(deadTimer, deadTimer, deadTimer));

        // Joins i to i+1 except after points 1, 3, 6 and 8, giving segments 0-1, 2-3, 4-5, 5-6,
        // 7-8 and 9-10; the next four lines tie points 1 and 9 to point 4, and points 3 and 7 to
        // point 5.
        for (int i = 0; i < 10; i++) {
            if ((i == 1) || (i == 3) || (i == 6) || (i == 8)) {
                continue;
            }
            g.drawLine(points[0][i], points[1][i], points[0][i + 1], points[1][i + 1]);
        }
        g.drawLine(points[0][1], points[1][1], points[0][4], points[1][4]);
        g.drawLine(points[0][3], points[1][3], points[0][5], points[1][5]);
        g.drawLine(points[0][7], points[1][7], points[0][5], points[1][5]);
        g.drawLine(points[0][9], points[1][9], points[0][4], points[1][4]);

        // Point 6 carries a filled circle of radius 5.
        g.fillOval(points[0][6] - 5, points[1][6] - 5, 10, 10);

    }

}
