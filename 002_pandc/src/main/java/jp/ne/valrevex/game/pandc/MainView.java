/*
 * Runs a one-screen game through GameView's tick loop: phase 1 is a scripted intro timed by
 * mCount, phase 2 is the play, and phase 4 shows one of four endings before a retry button
 * appears. Each run method updates positions and flags for its phase, and the matching paint
 * method draws them. paintAfterAllPhases lays the two Balloon fields over whatever phase is
 * showing. The flags bigHit, caught and powered are set during play and pick the ending; reset
 * clears them and returns to phase 1.
 */
package jp.ne.valrevex.game.pandc;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMEnvUtil;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMI18N;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMMath;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.CButton;
import jp.ne.valrevex.util.andr_applet.game.GameView;

public class MainView extends GameView
{
	/**
	 * Logical drawing size, also passed to startApplication; the midpoints are CENTER_X 190 and
	 * CENTER_Y 180.
	 */
	private static int WIDTH = 380;
	private static int HEIGHT = 360;
	private static int CENTER_X = WIDTH / 2;
	private static int CENTER_Y = HEIGHT / 2;

	/**
	 * Outcome flags, set in runGame and read by both ending methods. caught can still become true
	 * after bigHit, but bigHit is never set once caught.
	 */
	private boolean caught;
	private boolean bigHit;
	private boolean powered;
	private double playerX;
	private double playerY;
	/**
	 * Shared scratch value: the previous playerY in runGame and the previous playerX in runEnding,
	 * used to carry the player's move over to the attached images.
	 */
	private double lastPos;
	private double touX;
	private double bigX;
	private double bigY;
	private double figX;
	private int figY;
	private int subPhase;
	/**
	 * 0 while the figure hangs still; once set to 1, each drawFigure call advances it through the
	 * ang table.
	 */
	private int swingIndex;
	private String langCode;
	private Balloon balloon1;
	private Balloon balloon2;

	private SKMImage siImage;
	private SKMImage touImage;
	private SKMImage bigImage;
	private SKMImage[] pazuImages;
	private CButton retryButton;
	private CButton skipButton;

	public MainView()
	{
		setRunFps(30);
		setButtonMouseOverEnabled(true);
	}

	protected void myInit()
	{
		setAppId("pandc");
	}
	@Override
	protected void initBeforeLoop()
	{
		// The base path must be set before any SKMImage is built, because the file names below are
		// relative to it.
		super.initBeforeLoop();
		SKMImage.setBasePath("jp/ne/valrevex/game/pandc/res/image/");

		for (int i = 0; i < 3; i++)
		{
			Balloon.images[i] = new SKMImage("waku" + i + ".gif");
		}
		siImage = new SKMImage("si.gif");
		touImage = new SKMImage("tou.gif");
		bigImage = new SKMImage("big.gif");
		pazuImages = new SKMImage[4];
		for (int i = 0; i < 4; i++)
		{
			pazuImages[i] = new SKMImage("pa" + i + ".gif");
		}
	
	}
	/**
	 * The language comes from SKMEnvUtil.getLanguage() rather than langName, and nothing is
	 * rebuilt while it matches the cached langCode.
	 */
	public void initI18N(String langName)
	{
		String newLangCode;
		if ((newLangCode = SKMEnvUtil.getLanguage()).equals(langCode))
		{
			return;
		}
		langCode = newLangCode;

		super.initI18N(langCode);
		mI18N = new SKMI18N("jp.ne.valrevex.game.pandc.res.message.message");

		SKM.setI18N(mI18N);
		// The buttons are rebuilt so their labels use the new bundle; the old pair is removed
		// first so the view never holds two sets.
		if (retryButton != null)
		{
			removeButton(retryButton);
			removeButton(skipButton);
		}
		int width = getDrawWidth();
		int height = getDrawHeight();
		retryButton = new CButton(SKM.getI18N().getString("retry"), 0, 0);
		retryButton.setButtonCallback(new RetryCallback());
		skipButton = new CButton(SKM.getI18N().getString("skip"), 0, 0);
		skipButton.setPadSize(20, 5);
		// Pins the skip button to the bottom-right corner with a 10 px margin. The retry button is
		// placed later, in runEnding.
		skipButton.setCenterXY(width - skipButton.getWidth() / 2 - 10, height - skipButton.getHeight() / 2 - 10);
		addButton(retryButton);
		addButton(skipButton);

	}
	public void reset()
	{
		super.reset();
		bigHit = false;
		caught = false;
		powered = false;
		balloon1 = null;
		balloon2 = null;
		mCount = 0;
		swingIndex = 0;
		playerX = WIDTH;
		// CENTER_Y >> 1 puts the player at y 90.
		playerY = CENTER_Y >> 1;
		setPhase(1);
	}

	protected void mySetPhase(int phase)
	{
		subPhase = 0;
		retryButton.setVisible(false);
		// Every phase change hides retry; skip shows only during the intro.
		skipButton.setVisible(phase == 1);

		switch (phase)
		{
		case 1:
			break;

		case 2:
			// Play layout: the player stays at x 250 for the whole game. The moving group starts
			// off-screen left, with the big image 5 px and the figure 180 px ahead of touX.
			playerX = WIDTH - 130;
			playerY = 62;
			touX = -250;
			bigX = touX + 5;
			bigY = HEIGHT - 145;
			figX = touX + 180;
			figY = HEIGHT - 125;
			balloon1 = balloon2 = null;
			break;

		case 3:
			break;

		case 4:
			break;
		}
	}

	protected boolean myMousePressed(int x, int y, int id)
	{
		if (super.myMousePressed(x, y, id))
		{
			return true;
		}

		if (retryButton.isHit(x, y))
		{
			retryButton.pressed();
		}
		else if (skipButton.isHit(x, y))
		{
			// reset runs first to clear the flags and balloons, then the jump to phase 2 skips the
			// intro.
			reset();
			setPhase(2);
		}
		// Returns false even when one of the buttons handled the press.
		return false;
	}

	protected boolean gameKeyPressed(int keyCode, boolean ctrl, boolean shift,
			boolean alt)
	{
		if (super.gameKeyPressed(keyCode, ctrl, shift, alt))
		{
			return true;
		}

		switch (keyCode)
		{
		case 83: // 'S' skips the intro
			if (mPhase == 1)
			{
				reset();
				setPhase(2);
			}
			break;
		}

		return false;
	}

	/**
	 * Intro script keyed on mCount. Subphase 0 runs two dialogue scenes and a falling sequence,
	 * and ends at tick 430. Subphase 1 shows the explanation text until tick 360, then starts
	 * play.
	 */
	protected void runStageStart()
	{
		switch (subPhase)
		{
		case 0:
			switch (mCount)
			{
			case 20:
				balloon1 = new Balloon(mI18N.getString("Pazu"), CENTER_X + 60, HEIGHT - 70, 0);
				break;

			case 100:
				balloon2 = new Balloon(mI18N.getString("Sheeta"), CENTER_X - 60, 70, 1);
				break;

			case 200:
				balloon1 = balloon2 = null;
				break;

			case 220:
				playerX = 32 + 12;
				playerY = 32 + 12;
				break;

			case 240:
				balloon1 = new Balloon(mI18N.getString("Pazu"), CENTER_X + 20, CENTER_Y + 40, 0);
				break;

			case 330:
				balloon1 = null;
				playerX = 18 + 12;
				playerY = 28 + 12;
				break;

			case 350:
				balloon2 = new Balloon(mI18N.getString("Sheetaaa"), CENTER_X - 40, CENTER_Y - 40, 1);
				break;

			case 430:
				balloon1 = balloon2 = null;
				// Restarts the tick count so subphase 1's own timing runs from the beginning.
				mCount = -1;
				subPhase = 1;
				break;
			}

			// Ticks 220 to 329 move the player one pixel down-right per tick and lift the first
			// balloon half a pixel.
			if (220 <= mCount && mCount < 330)
			{
				playerX += 1;
				playerY += 1;

				if (balloon1 != null)
				{
					balloon1.move(0, -0.5);
				}
			}
			if (330 <= mCount && mCount <= 430)
			{
				playerX += 1;
				playerY += 1;

				if (balloon2 != null)
				{
					balloon2.move(0, 0.8);
				}
			}
			break;

		case 1:
			if (mCount == 360)
			{
				setPhase(2);
			}
			break;
		}
	}

	protected void paintStageStart(SKMGraphics g)
	{
		switch (subPhase)
		{
		case 0:
			if (mCount < 220)
			{
				g.setColor(SKMColor.BLACK);
			}
			else
			{
				g.setColor(SKMColor.WHITE);
			}
			g.fillRect(0, 0, WIDTH, HEIGHT);

			if (220 <= mCount && mCount < 330)
			{
				g.saveTransform();
				// Scale grows from 0.8 at tick 220 to 1.89 at tick 329, with the transform pinned
				// around a point 100 px below centre.
				double scale = 0.8d + (mCount - 220) / 100d;
				int centerX = CENTER_X;
				int centerY = CENTER_Y + 100;
				g.translate(centerX, centerY);
				g.scale(scale, scale);
				g.translate(-centerX, -centerY);
				g.drawCenteringImage(siImage, centerX, centerY + 20);
				g.restoreTransform();
			}
			if (330 <= mCount && mCount <= 430)
			{
				g.saveTransform();
				// From 0.2 at tick 330 to 1.2 at tick 430, centred on playerY. mCount & 1
				// alternates between the first two images.
				double scale = 0.2d + (mCount - 330) / 100d;
				int centerX = CENTER_X;
				int centerY = SKMUtil.toInt(playerY);
				g.translate(centerX, centerY);
				g.scale(scale, scale);
				g.translate(-centerX, -centerY);
				g.drawCenteringImage(pazuImages[mCount & 1], centerX, centerY);
				g.restoreTransform();
			}
			break;

		case 1:
			g.setColor(SKMColor.BLACK);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.setColor(SKMColor.WHITE);
			g.setFont(new SKMFont(SKMFont.MONOSPACED, SKMFont.BOLD, 24));

			int x;
			String[] st = new String[]
			{ mI18N.getString("exp1"), mI18N.getString("exp2"), mI18N.getString("exp3"), mI18N.getString("exp4") };
			String cs;

			// Typewriter effect: one more character every two ticks. The first line starts at tick
			// 0 and the second at tick 40; at tick 50, for example, the first line shows 25
			// characters and the second shows 5. Each character is placed by its own width from a
			// start that centres the whole line.
			if (mCount < 150)
			{
				if (40 <= mCount)
				{
					x = CENTER_X - (g.stringWidth(st[1]) >> 1);
					for (int i = 0; i < st[1].length() && i < (mCount - 40) >> 1; i++)
					{
						cs = st[1].substring(i, i + 1);
						g.drawString(cs, x, CENTER_Y + 50);
						x += g.stringWidth("" + st[1].charAt(i));
					}
				}

				x = CENTER_X - (g.stringWidth(st[0]) >> 1);
				for (int i = 0; i < st[0].length() && i < mCount >> 1; i++)
				{
					cs = st[0].substring(i, i + 1);
					g.drawString(cs, x, CENTER_Y - 40);
					x += g.stringWidth("" + st[0].charAt(i));
				}
			}

			// The last two lines slide up into a clip just tall enough for one line, each starting
			// 30 px low. The third line rises over ticks 160 to 190 and the fourth over 220 to
			// 250.
			if (160 <= mCount && mCount < 360)
			{
				if (220 <= mCount)
				{
					int w = g.stringWidth(st[3]);
					int x2 = CENTER_X - (w >> 1);
					int y2 = CENTER_Y + 50;
					int h = g.stringHeight();
					g.clipRect(x2, y2 - h, w, h + 4);
					int d = mCount < 250 ? 250 - mCount : 0;
					g.drawString(st[3], x2, y2 + d);
					g.clearClip();
				}

				int w = g.stringWidth(st[2]);
				int x2 = CENTER_X - (w >> 1);
				int y2 = CENTER_Y - 40;
				int h = g.stringHeight();
				g.clipRect(x2, y2 - h, w, h + 4);
				int d = mCount < 190 ? 190 - mCount : 0;
				g.drawString(st[2], x2, y2 + d);
				g.clearClip();
			}

			break;
		}
	}

	/**
	 * One play tick. The group moves 2.5 px right per tick from -250, so touX passes WIDTH + 80 =
	 * 460 after 285 ticks and the ending begins.
	 */
	protected void runGame()
	{
		touX += 2.5;
		if (!bigHit)
		{
			bigX += 2.5;
		}
		if (!caught)
		{
			figX += 2.5;
		}
		lastPos = playerY;
		// Up moves stop at y 60 and down moves stop at y 180. Carrying the big image halves the
		// upward speed.
		if (mIsUpKeyPressed && 60 < playerY)
		{
			if (bigHit)
			{
				playerY -= 0.5;
			}
			else
			{
				playerY -= 1;
			}
		}
		if (mIsDownKeyPressed && playerY < HEIGHT - 180)
		{
			playerY += 1;
		}
		
		// Whatever is attached to the player follows its vertical move.
		if (lastPos != playerY)
		{
			if (bigHit)
			{
				bigY += playerY - lastPos;
			}
			if (caught)
			{
				figY = (int) (figY + (playerY - lastPos));
			}
		}
		// Catching needs the figure's left side to reach the player's front and the two boxes to
		// overlap.
		if (!caught && (figX - 4) < playerX + 38
				&& overlaps(playerX + 36, playerY + 52, 12, 33, figX - 8, figY, 8, 16))
		{
			caught = true;
		}
		if (caught && !powered)
		{
			// While caught, touching the big image starts the swing animation once and shows the
			// pow balloon below the figure.
			if (overlaps(figX - 5, figY + 20, 8, 16, bigX, bigY, 32, 60))
			{
				powered = true;
				swingIndex = 1;
				balloon1 = new Balloon(mI18N.getString("pow"), figX - 40, figY + 60, 1);
			}
		}
		if (!caught && !bigHit)
		{
			if (overlaps(playerX + 36, playerY + 52, 12, 34, bigX, bigY, 32, 40))
			{
				bigHit = true;
			}
		}
		// The balloon is cleared when touX reaches x 360, before the phase ends 100 px later.
		if (WIDTH - 20 < touX)
		{
			balloon1 = null;
		}
		if (WIDTH + 80 < touX)
		{
			setPhase(4);
		}
	}

	protected void paintGame(SKMGraphics g)
	{
		g.setColor(SKMColor.WHITE);
		g.fillRect(0, 0, WIDTH, HEIGHT);

		g.drawImage(bigImage, SKMUtil.toInt(bigX), SKMUtil.toInt(bigY));
		drawFigure(g, SKMUtil.toInt(figX), figY);
		g.drawImage(touImage, SKMUtil.toInt(touX), HEIGHT - 80);
		g.drawImage(pazuImages[2 + (mCount & 1)], SKMUtil.toInt(playerX), SKMUtil.toInt(playerY));
	}

	/**
	 * Draws a line figure from 11 points. The points are shifted 25 px down, rotated about (x, y)
	 * by the current swing angle, joined by fixed segments, and topped with a 10 px disc at point
	 * 6.
	 */
	private final void drawFigure(SKMGraphics g, int x, int y)
	{
		int[][] pp = new int[][]
		{
		{ -4, -1, 1, -4, 0, 0, -1, 6, 9, 2, 4 },
		{ 20, 10, -27, -16, 4, -8, -15, -10, -21, 11, 20 } };
		for (int j = 0; j < pp[1].length; j++)
		{
			pp[1][j] += 25;
		}

		int[] ang = new int[]
		{ 0, -25, -40, -45, -40, -25, 0, 25, 40, 45, 40, 25, 0, -15, -20, -15, 0, 15, 20, 15 };
		// Odd swingIndex values use a table angle directly, and even values above 1 use the mean
		// of two neighbouring entries. For example, swingIndex 4 gives (-40 + -25) / 2 = -32
		// degrees.
		int i = ang[swingIndex / 2];
		if (1 < swingIndex && swingIndex % 2 == 0)
		{
			i = (ang[swingIndex / 2] + ang[swingIndex / 2 - 1]) / 2;
		}

		rotatePoints(pp, x, y, (i) * Math.PI / 180);

		g.setColor(SKMColor.BLACK);
		for (int j = 0; j < 10; j++)
		{
			if (j == 1 || j == 3 || j == 6 || j == 8)
			{
				continue;
			}
			g.drawLine(pp[0][j], pp[1][j], pp[0][j + 1], pp[1][j + 1]);
		}
		g.drawLine(pp[0][1], pp[1][1], pp[0][4], pp[1][4]);
		g.drawLine(pp[0][3], pp[1][3], pp[0][5], pp[1][5]);
		g.drawLine(pp[0][7], pp[1][7], pp[0][5], pp[1][5]);
		g.drawLine(pp[0][9], pp[1][9], pp[0][4], pp[1][4]);
		g.fillOval(pp[0][6] - 5, pp[1][6] - 5, 10, 10);
		// The swing advances only when painted. It resets to 0 once swingIndex reaches 40, the
		// table's 20 entries times two.
		if (swingIndex > 0 && ++swingIndex / 2 == ang.length)
		{
			swingIndex = 0;
		}
	}

	/**
	 * Rotates each point about the origin, then offsets it by (x, y). The (int) cast truncates
	 * toward zero and overwrites pp in place.
	 */
	private static void rotatePoints(int[][] pp, int x, int y, double t)
	{
		for (int j = 0; j < pp[0].length; j++)
		{
			double px = pp[0][j] * Math.cos(t) - pp[1][j] * Math.sin(t);
			double py = pp[0][j] * Math.sin(t) + pp[1][j] * Math.cos(t);
			pp[0][j] = (int) px + x;
			pp[1][j] = (int) py + y;
		}
	}

	/**
	 * Compares box centres against half the summed sizes, using strict <, so boxes that only touch
	 * do not count. For example, widths 12 and 8 need centres less than 10 px apart.
	 */
	private static boolean overlaps(double x, double y, int w, int h, double x2, double y2, int w2, int h2)
	{
		if (SKMMath.abs((x + (w >> 1)) - (x2 + (w2 >> 1))) < ((w + w2) >> 1))
		{
			if (SKMMath.abs((y + (h >> 1)) - (y2 + (h2 >> 1))) < ((h + h2) >> 1))
			{
				return true;
			}
		}
		return false;
	}

	protected void runEnding()
	{
		// Once the player is 140 px past the left edge, the screen switches to the title card and
		// the retry button appears.
		if (subPhase == 0 && playerX < -140)
		{
			subPhase = 1;
			retryButton.setCenterXY(getDrawWidth() / 2, getDrawHeight() - 60);
			retryButton.setVisible(true);
		}
		if (subPhase == 1)
		{
			return;
		}
		if (mCount == 190)
		{
			balloon1 = balloon2 = null;
		}

		int y;
		lastPos = playerX;
		// bigHit is tested first, so a run that also caught the figure still ends as C.
		if (bigHit)
		{
			if (mCount == 40)
			{
				// Keeps the anchor at y 80 or lower on the screen, so a balloon drawn above it
				// stays clear of the top edge.
				if ((y = SKMUtil.toInt(playerY - 10)) < 80)
				{
					y = 80;
				}
				balloon1 = new Balloon(mI18N.getString("endingC"), playerX - 60, y, 2);
			}
		}
		else if (caught)
		{
			if (powered)
			{
				if (mCount == 40)
				{
					if ((y = SKMUtil.toInt(playerY - 10)) < 80)
					{
						y = 80;
					}
					balloon1 = new Balloon(mI18N.getString("endingB"), playerX - 60, y, 2);
				}
			}
			else
			{
				if (mCount == 40)
				{
					balloon1 = new Balloon(mI18N.getString("endingA-1"), playerX - 50, playerY + 120, 1);
				}
				if (mCount == 80)
				{
					if ((y = SKMUtil.toInt(playerY - 10)) < 80)
					{
						y = 80;
					}
					balloon2 = new Balloon(mI18N.getString("endingA-2"), playerX - 60, y, 2);
				}
				if (mCount == 170)
				{
					balloon1 = balloon2 = null;
				}
				// In ending A the player steps right 1.5 px per tick for 19 ticks before leaving.
				if (170 < mCount && mCount < 190)
				{
					playerX += 1.5;
				}
			}
		}
		else
		{
			if (mCount == 40)
			{
				if ((y = SKMUtil.toInt(playerY - 10)) < 80)
				{
					y = 80;
				}
				balloon1 = new Balloon(mI18N.getString("endingD"), playerX - 60, y, 2);
			}
		}
		// From tick 191 the player walks left. At 3.5 px per tick from x 250 it passes -140 after
		// 112 ticks; ending A moves at 7 px per tick.
		if (190 < mCount)
		{
			if (caught && !powered)
			{
				playerX -= 7;
			}
			else
			{
				playerX -= 3.5;
			}
		}

		// Anything carried moves with the player horizontally.
		if (lastPos != playerX)
		{
			if (caught)
			{
				figX += playerX - lastPos;
			}
			if (bigHit)
			{
				bigX += playerX - lastPos;
			}
		}
	}

	protected void paintEnding(SKMGraphics g)
	{
		if (subPhase == 0)
		{
			g.setColor(SKMColor.WHITE);
			g.fillRect(0, 0, WIDTH, HEIGHT);

			// Past x -70 nothing is drawn, so the white screen stays empty until the title card.
			if (-70 < playerX)
			{
				if (bigHit)
				{
					g.drawImage(bigImage, SKMUtil.toInt(bigX), SKMUtil.toInt(bigY));
				}
				if (caught)
				{
					drawFigure(g, SKMUtil.toInt(figX), figY);
				}
				g.drawImage(pazuImages[2 + (mCount & 1)], SKMUtil.toInt(playerX), SKMUtil.toInt(playerY));
			}
		}
		if (subPhase == 1)
		{
			g.setColor(SKMColor.BLACK);
			g.fillRect(0, 0, WIDTH, HEIGHT);

			String title = "The End";
			String subTitle;
			if (bigHit)
			{
				subTitle = "Ending C: \"Wonderful!\"";
			}
			else if (caught)
			{
				if (powered)
				{
					subTitle = "Ending B: \"Good!\"";
				}
				else
				{
					subTitle = "Ending A: \"Excellent!!\"";
				}
			}
			else
			{
				subTitle = "Ending D: \"Poor!\"";
			}
			g.setFont(new SKMFont(SKMFont.BOLD, 30));
			g.setColor(new SKMColor(170, 170, 170));
			g.drawCenteringString(title, CENTER_X + 1, CENTER_Y - 70 + 1);
			g.setColor(SKMColor.WHITE);
			g.drawCenteringString(title, CENTER_X - 1, CENTER_Y - 70 - 1);
			g.setFont(new SKMFont(SKMFont.BOLD, 26));
			g.setColor(new SKMColor(170, 170, 170));
			g.drawCenteringString(subTitle, CENTER_X + 1, CENTER_Y + 20 + 1);
			g.setColor(SKMColor.WHITE);
			g.drawCenteringString(subTitle, CENTER_X - 1, CENTER_Y + 20 - 1);
		}
	}

	/**
	 * Balloons are drawn last, over every phase, and stay up until a script or reset sets them to
	 * null.
	 */
	protected void paintAfterAllPhases(SKMGraphics g)
	{
		if (balloon1 != null)
		{
			balloon1.draw(g);
		}
		if (balloon2 != null)
		{
			balloon2.draw(g);
		}
	}

	public static void main(String[] args)
	{
		// Loads the message bundle here only to get the window title, since the view builds its
		// own bundle in initI18N.
		SKMI18N i18N = new SKMI18N("jp.ne.valrevex.game.pandc.res.message.message");
		startApplication(i18N.getString("app_name"), new MainView(), WIDTH, HEIGHT);
	}

}
