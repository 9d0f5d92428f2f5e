/*
 * Runs a one-kick football game on a split screen: the left 450×600 area shows the pitch from
 * above, the upper right shows the title, instructions and result banner, and the lower right
 * shows a side view of the goal with a power bar. reset builds two 11-player teams from randomly
 * chosen formation templates, recolors the player sprite frames, and clears the aim, power and
 * score fields. Input handlers only set flags or change phase, and runGame reads those flags once
 * per frame. setSubPhase is the only place the phase field is assigned, and it also plays sounds,
 * creates the ball or builds the result message for the new phase. During flight, runGame moves
 * players, goals and ball, resolves contacts, wall bounces and goal-line tests, and paintGame
 * draws everything from the same shared fields.
 */
package paro.sprite;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMBrightString;
import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMChangeFilter;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMI18N;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageFuncs;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.SKMPoint;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;
import jp.ne.valrevex.util.andr_applet.SKMTimer;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameView;

public final class MainView extends GameView {
  /**
   * Phase ids stored in phase. runGame runs the same flight logic for PHASE_KICK and
   * PHASE_MOVING_ALT. Each win or loss test picks the plain id when the current phase is
   * PHASE_KICK and the _ALT id otherwise.
   */
  private final int PHASE_READY   = 0;
  private final int PHASE_CHARGE  = 1;
  private final int PHASE_KICK    = 2;
  private final int PHASE_WIN     = 3;
  private final int PHASE_LOSE    = 4;
  private final int PHASE_REPLAY = 6;

  private final int PHASE_MOVING_ALT = 7;
  private final int PHASE_WIN_ALT    = 8;
  private final int PHASE_LOSE_ALT   = 9;
  private final int PHASE_START   = PHASE_READY;
  /**
   * Also sizes voices, and it is the count countActivePlayers must reach for the goal_to_goal
   * banner.
   */
  private final int TEAM_SIZE = 11;
  /**
   * Power is clamped to this at kick time and the bar scales by it, but charging itself can reach
   * MAX_POWER + 100.
   */
  private final int MAX_POWER = 1000;
  /**
   * The aim angle is kept in tenths of a degree, so 15 swings the aim 1.5 degrees per frame.
   */
  private final int ANGLE_SPEED = 15;
  /**
   * Counted from phaseStartTime while charging; reaching it ends the charge as a loss.
   */
  private final int TIME_LIMIT_SECONDS = 60;
  private final int SPARE_COUNT = 3;
  private final SKMColor fieldColor = new SKMColor(0, 140, 0);
  private final SKMFont smallFont = new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 12);
  private final SKMFont boldFont = new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 20);
  private final SKMFont titleFont = new SKMFont(SKMFont.SERIF, SKMFont.BOLD | SKMFont.ITALIC, 26);
  private final SKMFont bigFont = new SKMFont(SKMFont.SERIF, SKMFont.BOLD | SKMFont.ITALIC, 38);
  /**
   * Five formation templates, each of 11 points in a 150×200 box with index 0, the goalkeeper,
   * nearest the bottom edge. reset scales them onto the 370×500 pitch.
   */
  private final SKMPoint[][] positions = {
      {
          new SKMPoint(75, 195),
          new SKMPoint(20, 150),
          new SKMPoint(50, 160),
          new SKMPoint(100, 160),
          new SKMPoint(130, 150),
          new SKMPoint(30, 90),
          new SKMPoint(75, 105),
          new SKMPoint(120, 90),
          new SKMPoint(35, 40),
          new SKMPoint(75, 55),
          new SKMPoint(115, 40),
      },
      {
          new SKMPoint(75, 195),
          new SKMPoint(20, 150),
          new SKMPoint(50, 160),
          new SKMPoint(100, 160),
          new SKMPoint(130, 150),
          new SKMPoint(25, 90),
          new SKMPoint(55, 105),
          new SKMPoint(95, 105),
          new SKMPoint(125, 90),
          new SKMPoint(55, 30),
          new SKMPoint(95, 30),
      },
      {
          new SKMPoint(75, 195),
          new SKMPoint(40, 160),
          new SKMPoint(75, 165),
          new SKMPoint(110, 160),
          new SKMPoint(20, 90),
          new SKMPoint(50, 105),
          new SKMPoint(100, 105),
          new SKMPoint(130, 90),
          new SKMPoint(15, 35),
          new SKMPoint(75, 25),
          new SKMPoint(135, 35),
      },
      {
          new SKMPoint(75, 195),
          new SKMPoint(40, 160),
          new SKMPoint(75, 165),
          new SKMPoint(110, 160),
          new SKMPoint(50, 110),
          new SKMPoint(100, 110),
          new SKMPoint(20, 55),
          new SKMPoint(75, 65),
          new SKMPoint(130, 55),
          new SKMPoint(45, 25),
          new SKMPoint(105, 25)
      },
      {
          new SKMPoint(75, 195),
          new SKMPoint(15, 145),
          new SKMPoint(50, 160),
          new SKMPoint(100, 160),
          new SKMPoint(135, 145),
          new SKMPoint(50, 115),
          new SKMPoint(100, 115),
          new SKMPoint(20, 55),
          new SKMPoint(75, 65),
          new SKMPoint(130, 55),
          new SKMPoint(75, 25)
      },
  };
  private String[] voices;
  /**
   * reset picks one entry per game and swaps blue for it in the sprite frames stored in
   * Customer.altFrames.
   */
  private final SKMColor[] colors = {
      SKMColor.RED,
      SKMColor.ORANGE,
      SKMColor.CYAN,
      SKMColor.RED.darker(),
      SKMColor.GREEN.darker().darker(),
  };
  private int phase;
  private Customer[] players;
  private Bird ball;
  private Gate goalTop;
  private Gate goalBottom;
  /**
   * Aim in tenths of a degree; -900 points straight up the screen, because screen y grows
   * downward.
   */
  private int angle;
  /**
   * Charge level: rises 50 per input step, falls 4 per frame and never drops below 0.
   */
  private int power;
  private long kickTime;
  private int angleStep;
  private int frameCount;
  /**
   * Shown beside the blue box. Besides one point per goal it collects 100 per jumping mirrored
   * player through addBonus.
   */
  private int goalsScored;
  /**
   * Shown beside the red box; reset starts it at 1, not 0.
   */
  private int goalsConceded;
  /**
   * Start of the charge clock. Both the 60-second limit and the on-screen match time are measured
   * from it.
   */
  private long phaseStartTime;
  private long currentTime;
  /**
   * Frames since the last setSubPhase. runGame increments it before any test, so the first frame
   * of a phase sees 1.
   */
  private int phaseFrames;
  private long seedTime;
  /**
   * Set by the mouse and key handlers and read by runGame in PHASE_CHARGE. powerHeld is cleared
   * after each use, but kickRequested is cleared only by reset.
   */
  private boolean kickRequested;
  private boolean powerHeld;
  private SKMBrightString message;
  /**
   * A ball sprite used as a fixed marker in the side view; paintGame moves it to (89, 169) before
   * each draw.
   */
  private Bird aimMarker;
  private SKMImage[] mineImages;
  private SKMImage[] eventImages;
  private SKMButton resetButton;
  private SKMButton quitButton;

  protected final void myInit() {
    setAppId("wc");
    // 22 = 2 × TEAM_SIZE. Indices below TEAM_SIZE are the kicker's team and the rest the mirrored
    // team. The i % 11 in reset assumes TEAM_SIZE is 11.
    players = new Customer[22];
    // This position is overwritten in paintGame before every draw.
    aimMarker = new Bird(175, 83, 0);
  }

  @Override
  public final void reset() {
    super.reset();
    seedTime = SKMTimer.getTime(); // 乱数の種
    setSubPhase(PHASE_START);
    // The generator is seeded from the clock, so each reset gets new formations, jitter, voices
    // and color. SKM.setRandom hands the same generator to the library.
    mRandom = new SKMRandomTool(SKMUtil.toInt(seedTime));
    SKM.setRandom(mRandom);
    // Each team draws its own formation, so both may use the same template.
    int kickerForm = mRandom.nextInt(5);
    int mirroredForm = mRandom.nextInt(5);
    for (int i = 0; i < players.length; i++) {
      boolean mirrored = (TEAM_SIZE <= i);
      int formNo = (mirrored ? mirroredForm : kickerForm);
      // The factors map the 150×200 template box onto 370×500. For example, formation 0 point (20,
      // 150) becomes about (49, 375), and its mirrored copy lands at y 125.
      int x = SKMUtil.toInt(positions[formNo][i % 11].getX() * 2.466666666666667); // 370
      int y = SKMUtil.toInt(positions[formNo][i % 11].getY() * 5.0 / 2.0); // 500
      if (mirrored) {
        // The mirrored team is flipped top to bottom, so the same template faces the other way.
        y = 500 - y;
      }
      // Jitter of up to about 20 px on each axis. The two goalkeepers, at index 0 and TEAM_SIZE,
      // keep their exact template spot.
      int dx = mRandom.nextInt(-20, 20);
      int dy = mRandom.nextInt(-20, 20);
      if (i == 0 || i == TEAM_SIZE) { // GK
        dx = dy = 0;
      }
      // voices must already be filled by initAfterLoading, because both its length and its entries
      // are read here.
      int voiceNo = mRandom.nextInt(voices.length);
      players[i] = new Customer(x + dx, y + dy, voices[voiceNo], mirrored);
    }
    // -900 tenths is -90 degrees, aiming straight at the top goal.
    angle = -900;
    power = 0;
    goalsScored = 0;
    goalsConceded = 1;
    // Stays null until a kick. paintGame leaves a null ball out of its draw list, and
    // setSubPhase(PHASE_KICK) creates it.
    ball = null;
    goalTop = new Gate(true);
    goalBottom = new Gate(false);
    // Both times are set to the same instant, so the displayed clock starts at zero.
    currentTime = phaseStartTime = SKMTimer.getTime();
    kickRequested = false;
    powerHeld = false;
    // (便宜的に)画像の解放、再読み込み
    if (Customer.altFrames != null) {
      // Releases each frame of the previous recolored set before altFrames is replaced below; this
      // is skipped on the first reset, while altFrames is still null.
      for (int i = 0; i < Customer.altFrames.length; i++) {
        Customer.altFrames[i].release();
      }
    }
    int colorNo = mRandom.nextInt(colors.length);
    // player.png is loaded again instead of reusing Customer.frames, and the filter below maps its
    // blue pixels to the chosen color.
    SKMImage[] images = SKMImageLoader.getInstance().loadImages("player.png", 0, 0,
        30, 30)[0];
    Customer.altFrames = SKMImageFuncs.getFilteredImage(images,
        new SKMChangeFilter(SKMColor.BLUE.getRGB(), colors[colorNo].getRGB()));
    setPhase(PHASE_KICK);
  }

  @Override
  protected final void initBeforeLoop() {
    super.initBeforeLoop();
    // Messages, images and sounds all come from the paro/wc resource tree, not from this class's
    // package.
    mI18N = new SKMI18N("paro.wc.resource.message.message");
    SKMImage.setBasePath("paro/wc/resource/image/");
    SKMImageLoader im = SKMImageLoader.getInstance();
    // Each sheet is cut into 60×60 tiles, and only the first sub-array of the returned grid is
    // kept.
    mineImages = im.loadImages("mine.png", 0, 0, 60, 60)[0];
    eventImages = im.loadImages("mine_event.png", 0, 0, 60, 60)[0];
    Bird.frames = im.loadImages("ball.png", 0, 0, 24, 24)[0];
    Customer.frames = im.loadImages("player.png", 0, 0, 30, 30)[0];
    loadSoundsFromList("paro/wc/resource/sound/list.txt",
        "paro/wc/resource/sound/");
  }

  @Override
  protected final void initAfterLoading() {
    // The keys are voice0 through voice10, one per template index.
    voices = new String[TEAM_SIZE]; // TEAM_SIZE変えれば変わる
    for (int i = 0; i < voices.length; i++) {
      voices[i] = mI18N.getString("voice" + i);
    }
    SKMFont font = new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 14);
    SKMGraphics g = SKM.getGraphics();
    // Both buttons sit in the right column (x at least 450), so they never overlap the pitch.
    // setSameWidth then gives them a common width.
    resetButton = new SKMButton(mI18N.getString("reset"), 576, 330, true, font, g);
    quitButton = new SKMButton(mI18N.getString("quit"), 673, 330, true, font, g);
    resetButton.setPadSize(14, 6);
    resetButton.setFrameColor(SKMColor.WHITE);
    resetButton.setTextColor(SKMColor.WHITE);
    resetButton.setDrawFrame(true);
    quitButton.setPadSize(14, 6);
    quitButton.setFrameColor(SKMColor.WHITE);
    quitButton.setTextColor(SKMColor.WHITE);
    quitButton.setDrawFrame(true);
    SKMButton.setSameWidth(0, new SKMButton[] {
        resetButton, quitButton
    });
    addButton(resetButton);
    addButton(quitButton);
    // The base class initialises only after both buttons are registered.
    super.initAfterLoading();
  }

  protected final boolean myMousePressed(int x, int y, int mode) {
    // Buttons are tested first, so a click on them never also starts or charges a kick.
    if (resetButton.isHit(x, y)) {
      reset();
      return true;
    }
    else if (quitButton.isHit(x, y)) {
      quit();
      return true;
    }
    if (PHASE_START == phase) {
      // Only clicks inside the left pitch area start the charge; clicks elsewhere in READY fall
      // through and return false.
      if (x < 450 && y < 600) {
        // フィールド内のクリックで開始
        setSubPhase(PHASE_CHARGE);
        return true;
      }
    }
    else if (PHASE_CHARGE == phase) {
      // Mode 1 or 2 requests the kick and any other mode adds one charge step. Either way the
      // click is consumed.
      if ((mode != 1) && (mode != 2)) {
        powerHeld = true;
      }
      else {
        kickRequested = true;
      }
      return true;
    }
    // In flight and result phases, clicks are reported as not handled.
    return false;
  }
  @Override
  protected final boolean gameKeyPressed(int keyCode, boolean setting,
      boolean scroll, boolean debug) {
    // The base class gets the key first; only keys it refuses reach the game.
    if (super.gameKeyPressed(keyCode, setting, scroll, debug)) {
      return true;
    }
    // In READY any key starts the charge. In CHARGE, keyCode 32 (space) kicks and every other key
    // adds one charge step.
    if (PHASE_START == phase) {
      setSubPhase(PHASE_CHARGE);
    }
    else if (PHASE_CHARGE == phase) {
      if (keyCode == 32) { // スペースキー
        kickRequested = true;
      }
      else {
        powerHeld = true;
      }

      return true;
    }
    // Keys are reported as handled in every phase, not only in READY and CHARGE.
    return true;
  }

  /**
   * Runs the one-time effects of entering newPhase and only then stores it. So the KICK branch
   * still sees the old aim and power, and phaseFrames restarts from 0.
   */
  public final void setSubPhase(int newPhase) {
    if (newPhase == PHASE_CHARGE) {
      angleStep = ANGLE_SPEED;
      // Restarting the clock here gives each charge the full TIME_LIMIT_SECONDS.
      phaseStartTime = SKMTimer.getTime();
      playSound("whistle_start");
    }
    else if (newPhase == PHASE_KICK) {
      kickTime = SKMTimer.getTime();
      currentTime = kickTime;
      // Charging can reach 1100, but the kick uses at most MAX_POWER.
      if (MAX_POWER < power) {
        power = MAX_POWER;
      }
      // The ball starts on players[0], the kicking team's goalkeeper. Its speed is power / 1000,
      // so 1000 gives 1.0 and 500 gives 0.5.
      ball = new Bird(players[0].getX(), players[0].getY(), ((power / 100.0) / 10));
      // Tenths of a degree to radians: -900 becomes -90 degrees, which is -π/2.
      ball.setAngle(angle * (Math.PI / 180.0) / 10);
      playSound("kick");
    }
    else if (newPhase == PHASE_REPLAY) {
      playSound("whistle_start");
    }
    else if ((newPhase == PHASE_LOSE) || (newPhase == PHASE_LOSE_ALT)) {
      // (175, 295) is relative to the right panel, because paintGame paints this message after
      // translating by 450.
      message = new SKMBrightString(bigFont, mI18N.getString("lose_message"),
          175, 295, 50, 0);
      message.shadeOK(true);
      message.setShadeColor(SKMColor.GRAY);
      message.setRGBs(255, 0, 0, 255, 0, 0, 0, 0, 0);
      playSound("whistle_end");
    }
    else if ((newPhase == PHASE_WIN) || (newPhase == PHASE_WIN_ALT)) {
      message = new SKMBrightString(bigFont, mI18N.getString("win_message"),
          175, 295, 20, 0);
      message.shadeOK(true);
      message.setShadeColor(SKMColor.GRAY);
      message.rainbowOK(true);
      message.setRGBGrad(6, 6, 6);
      playSound("whistle_end");
      playSound("kansei");
    }

    phase = newPhase;
    phaseFrames = 0;
  }
  protected final void runGame() {
    phaseFrames++;
    if (phase == PHASE_CHARGE) {
      if (powerHeld) {
        // A step that would pass 1100 is undone. For example, 1080 + 50 = 1130 goes back to 1080,
        // and the decay below then leaves 1076.
        power += 50;
        if (MAX_POWER + 100 < power) {
          power -= 50;
        }
        powerHeld = false;
      }
      // Without input a full 1000 drains to 0 in 250 frames.
      power -= 4;
      if (power < 0) {
        power = 0;
      }
      // The aim sweeps between about -1700 and -100, that is -170 to -10 degrees, so it always
      // points up the pitch. From -900 it reaches -90 after 54 frames and turns back.
      angle += angleStep;
      if (angle <= -1700 || -100 <= angle) {
        angleStep = -angleStep;
      }
      currentTime = SKMTimer.getTime();
      // On timeout the clock is pinned at exactly 60 seconds so the display stops at that value.
      if ((TIME_LIMIT_SECONDS * 1000) <= currentTime - phaseStartTime) {
        currentTime = phaseStartTime + (1000 * TIME_LIMIT_SECONDS);
        // Within this branch phase is PHASE_CHARGE, so the condition selects PHASE_LOSE_ALT.
        setSubPhase((phase == PHASE_KICK) ? PHASE_LOSE : PHASE_LOSE_ALT);
      }
      // This is tested after the timeout, so a kick requested in the same frame replaces the loss
      // with PHASE_KICK.
      if (kickRequested) {
        setSubPhase(PHASE_KICK);
      }
    }
    else if (phase == PHASE_REPLAY) {
      // After 80 frames of the REPLAY banner, flight runs again in PHASE_MOVING_ALT.
      if (phaseFrames == 80) {
        setSubPhase(PHASE_MOVING_ALT);
      }
    }
    else if (phase == PHASE_MOVING_ALT || phase == PHASE_KICK) {
      currentTime = SKMTimer.getTime();
      // Players update from the last index down, before the goals and the ball move this frame.
      for (int i = players.length - 1; i >= 0; i--) {
        players[i].update(ball);
      }
      goalTop.move();
      goalBottom.move();
      ball.update();
      double bx = ball.getX();
      double by = ball.getY();
      for (int i = 0; i < players.length; i++) {
        double px = players[i].getX();
        double py = players[i].getY();
        double distance = ((px - bx) * (px - bx))
            + ((py - by) * (py - by));
        // 729 is 27 squared, so a player reacts when its centre is within 27 px of the ball.
        if (distance < 729) {
          double hitA = Math.atan2(py - by, px - bx);
          // Mirrored players are pushed by a slow ball and bounce off a fast one. The kicker's
          // goalkeeper ignores the ball for its first 20 frames, since the ball starts on its
          // spot.
          if (players[i].isMirrored()) {
            // 16/6, about 2.67, is the slow-ball threshold used throughout runGame.
            if (ball.getSpeed() < (16.0 / 6.0)) {
              players[i].push(ball.getAngle(), ball.getSpeed() * (1.0 / 100.0)); // 遅いときは押すだけ
            }
            else {
              // hitA points from the ball to the player, and the jump speed is 1.2 times the
              // ball's speed.
              players[i].jump(hitA, ball.getSpeed() * 1.2); // リバウンドする
              playSound("hit");
            }
          }
          // なるべく正面にボールが抜けるようにしたい
          else if (i == 0 && phaseFrames < 20) {
            // GKが発射後ボールに引かれるのをためらう時間
          }
          else if (!players[i].isPushed()) {
            // The isPushed guard lets each kicker-team player redirect the ball only while it is
            // not already pushed; the ball is slowed and re-aimed.
            players[i].push(hitA, ball.getSpeed() * (5.0 / 100.0)); // 近づいたら引かれる
            // The target (185, -33) is the pitch centre line, 33 px above the top line. From (185,
            // 100) this gives -π/2 before the spread.
            double goalA = Math.atan2(-33 - ball.getY(), 185 - ball.getX());
            // A random spread of up to 60 degrees either way keeps redirected shots from always
            // going straight at the goal.
            goalA += mRandom.nextInt(-60, 60) * (Math.PI / 180);
            ball.slowDown();
            ball.setAngle(goalA);
          }
        }
      }
      // 壁に跳ね返す場合
      if ((0.0 < ball.getY()) && (ball.getY() < 500.0)) { // ボールがフィールド内にあるか
        // Walls apply only while the ball is between the end lines. The 12 px margins match half
        // the 24 px ball sprite, and π minus the angle reverses horizontal motion.
        if ((ball.getX() < 12) || (358 < ball.getX())) {
          ball.bounce();
          ball.setAngle(Math.PI - ball.getAngle());
          if (ball.getX() < 12) {
            ball.setX(12);
          }
          else {
            ball.setX(358);
          }
          playSound("block_hit");
        }
        // The goal mouth spans x from 152 to 218, 66 px centred on 185, and lets the ball through.
        // Elsewhere on the end lines, 2π minus the angle reverses vertical motion.
        if ((ball.getY() < 12) || (488 < ball.getY())) {
          // ゴール口以外のエンドラインで跳ね返す
          if ((ball.getX() <= 152)
              || (218 <= ball.getX())) {
            ball.bounce();
            ball.setAngle(2.0 * Math.PI - ball.getAngle());
            if (ball.getY() < 12) {
              ball.setY(12);
            }
            else {
              ball.setY(488);
            }
            playSound("block_hit");
          }
        }
      }
      // Only a fast ball past either line kicks its goal into motion through launch.
      if (!(ball.getSpeed() < (16.0 / 6.0))) {
        if (ball.getY() < -21) {
          goalTop.launch(ball.getAngle(), ball.getSpeed());
        }
        else if (521 < ball.getY()) {
          goalBottom.launch(ball.getAngle(), ball.getSpeed());
        }
      }
      // The checks run in order: a ball beyond -50 wins outright, one beyond 600 loses, then a
      // stopped ball, then a slow ball near either line.
      if (ball.getY() < -50) { // 完全にゴールに入った場合
        goalsScored++;
        addBonus();
        setSubPhase((phase == PHASE_KICK) ? PHASE_WIN : PHASE_WIN_ALT);
      }
      else if (600 < ball.getY()) { // 場外に出た
        goalsConceded++;
        setSubPhase((phase == PHASE_KICK) ? PHASE_LOSE : PHASE_LOSE_ALT);
      }
      else if (ball.getSpeed() <= 0) {
        // A stopped ball past -12 scores and one past 512 concedes. Anywhere else it ends as a
        // loss with no score change.
        if (ball.getY() < -12) {
          goalsScored++;
          addBonus();
          setSubPhase((phase == PHASE_KICK) ? PHASE_WIN : PHASE_WIN_ALT);
        }
        else if (512 < ball.getY()) {
          goalsConceded++;
          setSubPhase((phase == PHASE_KICK) ? PHASE_LOSE : PHASE_LOSE_ALT);
        }
        else {
          // ボールがフィールド内で止まった
          setSubPhase((phase == PHASE_KICK) ? PHASE_LOSE : PHASE_LOSE_ALT);
        }
      }
      else if (ball.getSpeed() < (16.0 / 6.0)) {
        if (ball.getY() < -12) {
          // Between -12 and -21 a slow ball counts only outside x 156..214. For example, one at
          // (185, -15) keeps rolling, while one at (150, -15) scores.
          if ((ball.getY() <= -21)
              || (ball.getX() <= 156) || (214 <= ball.getX())) {
            goalsScored++;
            addBonus();
            setSubPhase((phase == PHASE_KICK) ? PHASE_WIN : PHASE_WIN_ALT);
          }
        }
        else if (512 < ball.getY()) {
          // This mirrors the top test at the bottom end: beyond 521, or outside x 156..214, the
          // slow ball concedes.
          if ((521 <= ball.getY())
              || (ball.getX() <= 156) || (214 <= ball.getX())) {
            goalsConceded++;
            setSubPhase((phase == PHASE_KICK) ? PHASE_LOSE : PHASE_LOSE_ALT);
          }
        }
      }
    }
    else if ((phase == PHASE_WIN) || (phase == PHASE_WIN_ALT)) {
      // Result phases only animate the banner built in setSubPhase.
      message.move();
    }
    else if ((phase == PHASE_LOSE) || (phase == PHASE_LOSE_ALT)) {
      message.move();
    }
  }
  private final void addBonus() {
    // Called after the one-point increment. For example, 1 goal with 3 mirrored players jumping
    // gives 1 + 300 = 301.
    goalsScored += countActivePlayers() * 100;
  }
  private final int countActivePlayers() {
    int activePlayers = 0;
    for (int i = 0; i < players.length; i++) {
      // Only mirrored players that are jumping at this moment are counted, so the total can fall
      // as they land.
      if (players[i].isMirrored() && players[i].isJumping()) {
        activePlayers++;
      }
    }
    return activePlayers;
  }
  protected final void paintGame(SKMGraphics g) {

    g.setColor(fieldColor);
    g.fillRect(0, 0, 450, 600);
    g.translate(0, 0);

    // Whole seconds of the clock. 75 s gives 48 + 1 + 0.15 = 49.15, drawn as "49.15" once the
    // string is split before its last two digits.
    int time_sec = SKMUtil.toInt((currentTime - phaseStartTime) / 1000);
    double extraTime = 48 + time_sec / 60 + (time_sec % 60) / 100.0;
    String extraTimeS = "" + SKMUtil.toInt(extraTime * 100.0);
    String extraTimeString = extraTimeS.substring(0, extraTimeS.length() - 2) + "."
        + extraTimeS.substring(extraTimeS.length() - 2);

    g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 12));
    int red_y = 30 - g.getDescent() / 2 - 1;
    int blue_y = 45 - g.getDescent() / 2 - 1;
    g.setColor(SKMColor.WHITE);
    final String time_message = mI18N.getString("time_message");
    String message = time_message.replace("%t", extraTimeString);
    g.drawString(message, 20, 13);
    // goalsConceded is drawn beside the red box and goalsScored beside the blue one; the baselines
    // sit near the bottom of each 12 px box.
    g.drawString("" + goalsConceded, 55, red_y);
    g.drawString("" + goalsScored, 55, blue_y);
    // レッドチーム
    g.setColor(SKMColor.RED);
    g.fillRect(20, 18, 30, 12);
    g.setColor(SKMColor.BLUE);
    g.fillRect(20, 33, 30, 12);
    g.translate(0, 0);
    // The pitch origin is (40, 50). All player and ball coordinates are in this 370×500 space.
    g.translate(40, 50);
    g.saveStroke();
    g.setStroke(3);
    g.setColor(SKMColor.WHITE);
    g.drawRect(0, 0, 370, 500);
    g.drawLine(0, 250, 370, 250);
    // The centre circle has radius 61 around (185, 250); the boxes and spots below are symmetric
    // about x 185.
    g.drawOval(124, 189, 122, 122);
    g.drawRect(74, 0, 222, 83);
    g.drawRect(74, 417, 222, 83);
    g.drawRect(129, 0, 112, 33);
    g.drawRect(129, 467, 112, 33);
    g.fillOval(181, 54, 8, 8);
    g.drawArc(124, -3, 122, 122, (180 + 25), 130);
    g.fillOval(181, 438, 8, 8);
    g.drawArc(124, 381, 122, 122, 25, 130);
    g.drawArc(-20, -20, 40, 40, 270, 90);
    g.drawArc(350, -20, 40, 40, 180, 90);
    g.drawArc(350, 480, 40, 40, 90, 90);
    g.drawArc(-20, 480, 40, 40, 0, 90);
    g.restoreStroke();
    // 奥から順に描くためY座標でソート
    Drawable[] drawList = new Drawable[players.length + ((ball == null) ? 0 : 1)];
    // Players fill the first slots; the ball, when present, takes the extra last slot.
    for (int i = 0; i < players.length; i++) {
      drawList[i] = players[i];
    }
    if (ball != null) {
      drawList[drawList.length - 1] = ball;
    }
    // A bubble sort on y, so players higher on the screen are drawn first and lower ones overlap
    // them.
    boolean swapped = true;
    Drawable temp;
    // Each pass carries the largest remaining y to the end, so the range shrinks by one per pass.
    int limit = drawList.length - 1;
    while (swapped) {
      swapped = false;
      for (int i = 0; i < limit; i++) {
        if (drawList[i + 1].getY() < drawList[i].getY()) {
          temp = drawList[i];
          drawList[i] = drawList[i + 1];
          drawList[i + 1] = temp;
          swapped = true;
        }
      }
      limit--;
    }
    for (int i = 0; i < drawList.length; i++) {
      drawList[i].draw(g);
    }
    if (phase == PHASE_CHARGE) {
      g.setColor(SKMColor.WHITE);
      int x = SKMUtil.toInt(players[0].getX());
      int y = SKMUtil.toInt(players[0].getY());
      // The same tenths-to-radians conversion as the kick. At -900 the 40 px line runs from the
      // keeper to (x, y - 40).
      double a = angle * (Math.PI / 180.0) / 10; // 角度算出
      int length = 40;
      g.drawLine(x, y, x + SKMUtil.toInt(length * Math.cos(a)), y
          + SKMUtil.toInt(length * Math.sin(a)));
    }
    // reset creates both goals together, so one null test covers both.
    if (goalTop != null) {
      goalTop.draw(g);
      goalBottom.draw(g);
    }
    // The banner appears only when every mirrored player is jumping at the moment of a win.
    if ((phase == PHASE_WIN || (phase == PHASE_WIN_ALT))
        && (countActivePlayers() == TEAM_SIZE)) {
      g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD | SKMFont.ITALIC, 52));
      g.drawCenteringRoundedString(mI18N.getString("goal_to_goal"), 185, 250,
          SKMColor.YELLOW, SKMColor.BLUE);
    }
    // The pitch translation is undone before the right panel uses its own origin.
    g.translate(-40, -50);
    /////// Other Side /////////
    g.setColor(SKMColor.BLACK);
    g.fillRect(450, 0, 350, 350);
    g.translate(450, 0);
    g.setFont(titleFont);
    g.drawCenteringShadowString("World Cop 2XXX", 175, 30, SKMColor.WHITE,
        SKMColor.BLUE);
    g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD | SKMFont.ITALIC, 16));
    g.setColor(SKMColor.WHITE);
    g.drawCenteringString(mI18N.getString("story0"), 175, 75);
    g.drawCenteringString(mI18N.getString("story1"), 175, 100);
    g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 12));
    g.drawString(mI18N.getString("howto"), 40, 140);
    g.drawString(mI18N.getString("howto1"), 50, 160);
    g.drawString(mI18N.getString("howto2"), 50, 180);
    g.drawString(mI18N.getString("howto3"), 50, 200);
    g.drawString(mI18N.getString("howto4"), 50, 220);
    g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 10));
    g.drawString(mI18N.getString("warning"), 60, 240);

    // Result banners are painted here, inside the panel's translated origin.
    if ((phase == PHASE_WIN) || (phase == PHASE_WIN_ALT)) {
      this.message.paint(g);
    }
    else if ((phase == PHASE_LOSE) || (phase == PHASE_LOSE_ALT)) {
      this.message.paint(g);
    }
    else if (phase == PHASE_REPLAY) {
      g.setFont(bigFont);
      g.drawCenteringRoundedString("REPLAY", 175, 285, SKMColor.RED, SKMColor.BLUE);
    }
    g.translate(-450, 0);
    /////// others //////////
    frameCount++;
    // frameCount, incremented once per paint just above, drives the blinking Power label below.
    g.setColor(SKMColor.BLACK);
    g.fillRect(450, 350, 350, 250);
    g.translate(450, 350);
    final int poleWidth = 30;
    final int poleHeight = 206;

    int uPower = (MAX_POWER < power) ? MAX_POWER : power;
    // The bar height scales clamped power onto 206 px, so 500 gives 103.
    int barLength = SKMUtil.toInt(uPower * poleHeight / 1000.0);
    g.setColor(SKMColor.BLUE.brighter());
    g.translate(12, 12);
    g.setColor(new SKMColor(00, 225, 255));
    final int stageTop = 0;
    final int stageWidth = 268;
    final int stageLeft = 0;
    final int stageHeight = 226;
    // Integer math gives a 135 px sky and 91 px of grass out of 226.
    final int skyHeight = stageHeight * 3 / 5;
    g.fillRect(stageLeft, stageTop, stageWidth, skyHeight);
    g.setColor(new SKMColor(00, 170, 00));
    g.fillRect(stageLeft, skyHeight, stageWidth, (stageHeight - skyHeight));
    g.setColor(new SKMColor(240, 240, 240));
    int netLeft = 178;
    int netRight = 265;
    int netBottom = 155;
    final int netTop = 56;
    g.saveStroke();
    g.setStroke(5);
    // draw net
    int scX = SKMUtil.toInt(goalBottom.getScreenY() - goalBottom.getY());
    // scX is the gap between the bottom goal's screen y and its y. When it is non-zero the net is
    // shifted 3 px per unit and clipped to the stage.
    if (scX != 0) {
      g.clipRect(0, 0, stageWidth, stageHeight);
      g.translate(scX * 3, 0);
    }

    g.drawLine(netLeft, netTop, netLeft, netBottom); // ♯左辺
    g.drawLine(netLeft, netTop, netRight, 45); // ♯上辺
    g.drawLine(224, 59, 238, 153); // ♯中央縦
    g.drawLine(netLeft, netTop, 224, 59);
    g.drawLine(224, 59, netRight, 54);
    g.drawLine(netRight, 160, 238, 153);
    g.drawLine(netLeft, netBottom, 238, 153); // ♯底辺

    g.restoreStroke();

    // 背景化
    int[][] net_side = {
        {
            netLeft,
            stageWidth,
            stageWidth,
            224
        },
        {
            netTop,
            45,
            54,
            59
        }
    };
    int[][] net_front = {
        {
            netLeft,
            224,
            238,
            netLeft
        },
        {
            netTop,
            59,
            153,
            netBottom
        }
    };
    int[][] net_under = {
        {
            224,
            stageWidth,
            stageWidth,
            238
        },
        {
            59,
            57,
            163,
            153
        }
    };
    // Alpha 160 lets the scene show through the three net faces.
    g.setColor(new SKMColor(255, 255, 255, 160));
    g.fillPolygon(net_side[0], net_side[1]);
    g.fillPolygon(net_front[0], net_front[1]);
    g.fillPolygon(net_under[0], net_under[1]);

    // The shift and clip are undone only when they were applied.
    if (scX != 0) {
      g.translate(-scX * 3, 0);
      g.clearClip();
    }

    // draw ball with mine
    int buffX = 89; // stageWidth / 3
    int buffY = 169; // stageHeight * 3 / 4
    int minePositionX = stageWidth / 2 - 30;
    int minePositionY = stageTop + 121;
    // Event images have priority: win, loss, then flight. Otherwise the mine frame follows the
    // charge level.
    if ((phase == PHASE_WIN) || (phase == PHASE_WIN_ALT)) {
      // ゴール
      g.drawImage(eventImages[1], minePositionX, minePositionY);
    }
    else if ((phase == PHASE_LOSE) || (phase == PHASE_LOSE_ALT)) {
      // 終了 場外サイン
      g.drawImage(eventImages[2], minePositionX, minePositionY);
    }
    else if ((phase == PHASE_KICK) || (phase == PHASE_MOVING_ALT)) {
      g.drawImage(eventImages[0], minePositionX, minePositionY);
    }
    else if (power == 0) {
      g.drawImage(mineImages[0], minePositionX, minePositionY);
    }
    else {
      // 爆弾
      int iPower = MAX_POWER < power ? MAX_POWER : power;
      int mineLevel = MAX_POWER / mineImages.length;
      // Each frame covers an equal share of MAX_POWER, capped at the last frame. For example, with
      // 4 frames each covers 250, so power 600 shows frame 2.
      int mineNo = (mineImages.length <= iPower / mineLevel) ? mineImages.length - 1
          : iPower / mineLevel;
      g.drawImage(mineImages[mineNo], minePositionX, minePositionY);
    }

    // The marker shows only while waiting, charging or replaying.
    if ((phase == PHASE_READY) || (phase == PHASE_CHARGE)
        || (phase == PHASE_REPLAY)) {
      buffX = 89;
      buffY = 169;
      aimMarker.setX(buffX);
      aimMarker.setY(buffY);
      aimMarker.draw(g);
    }

    g.translate(-12, -12);
    int ri = 255;
    // Each 2 px row lowers the green channel by 3 from 255, so the bar fades from yellow at the
    // base toward red and reaches pure red after 85 rows. ri keeps the top color for the label.
    for (int i = 0; i < barLength; i += 2) {
      g.setColor(new SKMColor(255, ri, 0));
      g.fillRect(286, 238 - i, poleWidth, 2);
      ri -= 3;
      if (ri < 0) {
        ri = 0;
      }
    }
    g.setColor(SKMColor.WHITE);
    g.drawRect(286, 32, poleWidth, poleHeight);
    g.setFont(smallFont);
    int buffF = 4;
    g.drawString("Max", 286 + poleWidth + buffF, 32 + smallFont.getSize());
    g.drawString("Min", 286 + poleWidth + buffF, 32 + poleHeight);
    g.setFont(boldFont);
    // Above 800 the label turns white when frameCount % 6 is 4 or 5, that is 2 of every 6 frames.
    g.setColor(((800 < uPower) && (3 < frameCount % 6)) ? SKMColor.WHITE
        : new SKMColor(255, ri, 0));
    g.drawString("Power", 286, 32 - 4);
    g.translate(-450, -350);

  }

  @Override
  public final void quit() {
    // The buttons are hidden before the base class quits.
    resetButton.setVisible(false);
    quitButton.setVisible(false);
    super.quit();
  }

  public static void main(String[] args) {
    // 800×600 holds the 450-wide pitch on the left and a 350-wide right column split at y 350.
    startApplication("WC", new MainView(), 800, 600);
  }
}
