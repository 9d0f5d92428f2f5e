/*
 * Runs the game on a 13 by 13 cell map drawn at 32 pixels per cell: it feeds key states to the
 * player, places and ticks up to three bombs, clears cells hit by blasts and paints the field. Map
 * values are 0 open floor, 3 border and pillars, 4 blocks, 5 blasted floor and 10 plus a slot
 * index for a bomb's cell. The player moves in half-cell units, which isPassable and shootBomb
 * halve into cells. Bomb and Player reach this view through SKM.getManager().
 */
package paro.bomb;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameView;

public class MainView extends GameView implements Runnable {
    private int[][] map;
    private Bomb[] bombs;
    private Player player;

    public MainView() {
        super();
        setRunFps(60);
    }

    protected void myInit() {
        setAppId("paro_bomb");
        bombs = new Bomb[3];
    }

    @Override
    public void reset() {
        super.reset();
        // mMine and player hold the same Player.
        mMine = player = new Player(12, 10);

        // Rows are y and columns x; the map is rebuilt on each reset, so blasted cells return.
        map = new int[][]{
                {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
                {3, 0, 4, 0, 0, 4, 0, 0, 0, 4, 0, 0, 3},
                {3, 4, 3, 0, 3, 0, 3, 4, 3, 4, 3, 0, 3},
                {3, 4, 0, 4, 0, 0, 0, 4, 0, 4, 0, 0, 3},
                {3, 0, 3, 0, 3, 0, 3, 0, 3, 4, 3, 4, 3},
                {3, 4, 4, 4, 0, 0, 0, 0, 0, 4, 0, 4, 3},
                {3, 0, 3, 0, 3, 0, 3, 4, 3, 0, 3, 0, 3},
                {3, 0, 0, 4, 0, 0, 0, 4, 0, 4, 0, 0, 3},
                {3, 0, 3, 0, 3, 0, 3, 0, 3, 0, 3, 0, 3},
                {3, 4, 0, 0, 0, 0, 4, 0, 0, 4, 0, 4, 3},
                {3, 0, 3, 0, 3, 0, 3, 0, 3, 0, 3, 0, 3},
                {3, 4, 0, 0, 0, 4, 4, 4, 4, 4, 0, 0, 3},
                {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
        };
        // Stale bombs would carry slot numbers that the fresh map no longer holds.
        for (int i = 0; i < bombs.length; i++) {
            bombs[i] = null;
        }
        setPhase(2);
    }

    @Override
    protected void initBeforeLoop() {
        super.initBeforeLoop();
        loadSoundsFromList("paro/bomb/res/sound/list.txt", "paro/bomb/res/sound/");
    }

    @Override
    protected boolean gameKeyPressed(int keyCode, boolean repeat, boolean enableCursorKey, boolean enableNumKey) {
        if (super.gameKeyPressed(keyCode, repeat, enableCursorKey, enableNumKey)) {
            return true;
        }
        // Any key the base class leaves is reported as handled; the decide key only flags a drop
        // for the player's next move.
        if (isDecideKey(keyCode)) {
            player.shoot();
        }
        return true;
    }

    protected void inputProc() {
        player.setKeys(mIsUpKeyPressed, mIsDownKeyPressed, mIsLeftKeyPressed, mIsRightKeyPressed);
    }

    public final void explode(int x, int y, int power) {
        // Scans the square of side 2*power+1 around (x,y), skipping off-map cells; only cells
        // strictly inside the radius are hit. With power 8 at (6,5), (0,0) gives 36+25=61 < 64 and
        // is cleared, while (12,12) gives 85 and stays.
        for (int i = y - power; i <= y + power; i++) {
            if (i < 0 || map.length <= i) {
                continue;
            }
            for (int j = x - power; j <= x + power; j++) {
                if (j < 0 || map[0].length <= j) {
                    continue;
                }
                if (power * power > (i - y) * (i - y) + (j - x) * (j - x)) {
                    // A hit bomb cell makes that bomb die too; every hit cell, walls included,
                    // becomes 5.
                    if (10 <= map[i][j]) {
                        bombs[map[i][j] - 10].die();
                    }
                    map[i][j] = 5;
                }
            }
        }
    }

    public final void shootBomb(int x, int y, int power, int direction) {
        // An odd half-cell lies between cells and is rounded toward the facing side: x 13 facing
        // left becomes 12, cell 6; otherwise it becomes 14, cell 7.
        if ((x & 1) == 1) {
            if (direction == 2) {
                x--;
            } else {
                x++;
            }
        }
        if ((y & 1) == 1) {
            if (direction == 0) {
                y--;
            } else {
                y++;
            }
        }
        x /= 2;
        y /= 2;
        // Only open floor (0) takes a bomb, not blasted floor.
        if (map[y][x] != 0) {
            return;
        }
        // With all three slots full, nothing is placed and no sound plays.
        for (int i = 0; i < 3; i++) {
            if (bombs[i] == null) {
                bombs[i] = new Bomb(x, y, power);
                map[y][x] = 10 + i;
                playSound("put");
                break;
            }
        }
    }

    public final boolean isPassable(int x, int y) {
        // Only even-even points are cell centres and get tested; points with an odd coordinate and
        // off-map cells count as passable, and only values 0 and 5 let the player through.
        if (((x & 1) == 0) && ((y & 1) == 0)) {
            x /= 2;
            y /= 2;
            if (y < 0 || map.length <= y) {
                return true;
            }
            if (x < 0 || map[0].length <= x) {
                return true;
            }
            if (map[y][x] == 0 || map[y][x] == 5) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public final void markOccupied(int x, int y, int kind) {
        // Writes 2 whatever kind is; 2 blocks the player and draws no tile.
        map[y][x] = 2;
    }

    protected void runGame() {
        // A dead player freezes every update, bombs included.
        if (mMine.isDead()) {
            return;
        }
        if (mMine.isOut()) {
            setPhase(5);
        }
        mMine.move(null);
        for (int i = 0; i < 3; i++) {
            if (bombs[i] != null) {
                bombs[i].move(null);
                // A dead bomb leaves blasted floor behind and frees its slot for shootBomb.
                if (bombs[i].isDead()) {
                    map[bombs[i].getY()][bombs[i].getX()] = 5;
                    bombs[i] = null;
                }
            }
        }
    }

    protected void paintGame(SKMGraphics g) {
        g.setColor(new SKMColor(190, 190, 190));
        g.fillRect(0, 0, getDrawWidth(), getDrawHeight());
        for (int i = 0; i < map.length; i++) {
            int y = i << 5;
            for (int j = 0; j < map[i].length; j++) {
                int x = j << 5;
                int kind = 0;
                // Values 3 and 4 get a light upper-left triangle over a darker square with an
                // inset face; 0 and other values show the grey background.
                if ((kind = map[i][j]) == 3) {
                    g.setColor(new SKMColor(150, 150, 150));
                    g.fillRect(x, y, 32, 32);
                    int[][] points = {{x, x, x + 32}, {y, y + 32, y}};
                    g.setColor(new SKMColor(220, 220, 220));
                    g.fillPolygon(points);
                    g.setColor(new SKMColor(180, 180, 180));
                    g.fillRect(x + 4, y + 4, 24, 24);
                } else if (kind == 4) {
                    g.setColor(new SKMColor(120, 120, 120));
                    g.fillRect(x, y, 32, 32);
                    int[][] points = {{x, x, (j + 1) << 5}, {y, (i + 1) << 5, y}};
                    g.setColor(new SKMColor(200, 200, 200));
                    g.fillPolygon(points);
                    g.setColor(new SKMColor(160, 160, 160));
                    g.fillRect(x + 4, y + 4, 24, 24);
                    g.setColor(new SKMColor(90, 90, 90));
                    g.drawLine(x + 4, y + 10, ((j + 1) << 5) - 5, y + 10);
                    g.drawLine(x + 4, y + 21, ((j + 1) << 5) - 5, y + 21);
                    g.drawLine(x + 21, y + 4, x + 21, y + 10 - 1);
                    g.drawLine(x + 11, y + 10, x + 11, y + 21);
                    g.drawLine(x + 21, y + 21, x + 21, ((i + 1) << 5) - 5);
                    g.setColor(new SKMColor(60, 60, 60));
                } else if (kind == 5) {
                    g.setColor(new SKMColor(175, 125, 0));
                    g.fillRect(x, y, 32, 32);
                    g.setColor(new SKMColor(205, 175, 0));
                    for (int xx = 5; xx < 32; xx += 5) {
                        for (int yy = 5; yy < 32; yy += 5) {
                            // Dots lie on a 5-pixel grid; columns at xx 5, 15 and 25 shift right
                            // by 2, staggering them.
                            g.fillRect(x + xx + ((xx % 10) >> 1), y + yy, 1, 1);
                        }
                    }
                }
            }
        }
        // Drawn before bombs and player, which paint over it.
        if (mMine.isDead()) {
            g.setFont(new SKMFont(SKMFont.BOLD, 26));
            g.drawCenteringShadowString("Game Over!!", getDrawWidth() / 2, getDrawHeight() / 2,
                    SKMColor.WHITE, new SKMColor(170, 170, 170));
        }
        for (int i = 0; i < 3; i++) {
            if (bombs[i] != null) {
                bombs[i].paint(g);
            }
        }
        mMine.paint(g);
    }

    protected void paintGameOver(SKMGraphics g) {
        // Keeps the field and message on screen in the game-over phase.
        paintGame(g);
    }

    public static void main(String[] args) {
        // 416 pixels is 13 cells of 32, matching the map.
        startApplication("BM", new MainView(), 416, 416);
    }

}
