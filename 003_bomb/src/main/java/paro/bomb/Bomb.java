/*
 * Models a placed bomb: its radius pulses until its count reaches 180, then it dies, blasts the
 * map through MainView.explode and kills a live player within power cells, while burst draws
 * flickering rings. Its mX and mY are cell indices.
 */
package paro.bomb;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

public final class Bomb extends GameCharacter {
    private int power;
    private int size;
    private boolean grow;

    public Bomb(int x, int y, int power) {
        super(x, y, 0);
        mEnergy = 1;
        mDamage = 1;
        this.power = power;
        size = 10;
        ((MainView) SKM.getManager()).markOccupied(x, y, 2);
    }

    protected final void myMove() {
        // Every 20 counts the radius steps by 2, turning at 16 and 10: 10, 12, 14, 16, 14, 12, 10.
        if (mCount % 20 == 0) {
            if (!grow) {
                size += 2;
            } else {
                size -= 2;
            }
            if (size == 16 || size == 10) {
                grow = !grow;
            }
        }
        if (mCount == 180) {
            die();
        }
    }

    protected final void deadMove() {
        if (mCount == 0) {
            ((MainView) SKM.getManager()).explode(mX, mY, power);
        }
        {
            GameCharacter mine = SKM.getManager().getMine();
            if (0 < mine.getEnergy()) {
                // Player coordinates are half-cells, so halving gives its cell; with power 8, a
                // player 7 cells across and 3 down gives 49+9=58 < 64, a kill.
                int dx = mX - (mine.getX() / 2);
                int dy = mY - (mine.getY() / 2);
                if ((dx * dx + dy * dy) < (power * power)) {
                    mine.die();
                }
            }
        }
        if (60 < mCount) {
            mCount = 100;
        }
    }

    protected final void burst(SKMGraphics g) {
        final int r = 8;
        int x = (mX << 1) << 4;
        int y = (mY << 1) << 4;
        x += r;
        y += r;
        int m = mCount & 1;
        // Outer radius is power*32+5, plus 6 on odd counts, e.g. 261 or 267 for power 8; each of
        // the 18 rings shrinks by 3 and shades toward white.
        int size = ((power) << 5) + r + m * 6 - 3;
        int c = 255;
        for (int i = 0; i <= 255; i += 15) {
            c = i >> 1;
            g.setColor(new SKMColor(255, 128 + c, i));
            drawCircle(g, x, y, size);
            size -= 3;
        }
    }

    protected final void myPaint(SKMGraphics g) {
        // x is the cell's centre and y its bottom edge less the radius, so the body sits on the
        // cell floor.
        int x = ((mX << 1) + 1) << 4;
        int y = ((mY << 1) + 2) << 4;
        y -= size;
        int kage = (size - 8) >> 1;
        g.setColor(SKMColor.BLACK);
        drawCircle(g, x, y, size);
        // ヒゲ
        g.drawArc(x + 8 - 8, y - 8 - 8, 16, 16, 45, 150);
        // 反射光
        g.setColor(SKMColor.WHITE);
        drawCircle(g, x - 3 - kage, y - 3 - kage, 3);

    }

    private static void drawCircle(SKMGraphics g, int x, int y, int r) {
        g.fillOval(x - r, y - r, r << 1, r << 1);
    }

}
