/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet.game;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMEnvUtil;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMI18N;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

/**
 * The game's view: a window with a draw area, a frame loop on its own thread and the phases.
 * Phases: 0 title (runs the current event), 1 stage start, 2 game, 3 stage clear, 4 ending,
 * 5 game over. A frame hands on the input that arrived since the last frame, then runs
 * inputProc and myRun, then counts mCount up. Painting happens on the loop thread too, into an
 * image that the window shows. Escape quits; the game then shows paintQuit.
 */
public class GameView implements Runnable
{
	protected int mPhase;
	protected int mCount;
	protected int mStage;
	protected SKMI18N mI18N;
	protected GameCharacter mMine;
	protected GameMapBase mMap;
	protected SKMArray mEnemies = new SKMArray();
	protected SKMRandomTool mRandom = SKM.getRandom();
	protected EventManager mEvents = new EventManager();
	protected String[] mSupportedLangs;
	protected boolean mIsUpKeyPressed;
	protected boolean mIsDownKeyPressed;
	protected boolean mIsLeftKeyPressed;
	protected boolean mIsRightKeyPressed;
	protected boolean mIsShiftKeyPressed;

	private int width;
	private int height;
	private int fps = 30;
	private int timeRag;
	private String appId;
	private volatile boolean paused;
	private boolean quitted;
	private boolean mouseOverEnabled;
	private int mouseX = -1;
	private int mouseY = -1;
	private final ArrayList<SKMButton> buttons = new ArrayList<>();
	private final Map<String, byte[]> sounds = new HashMap<>();
	private boolean noSoundDevice;
	private final ConcurrentLinkedQueue<Runnable> input = new ConcurrentLinkedQueue<>();
	private final Set<Integer> keysDown = new HashSet<>();
	private JComponent panel;
	private volatile BufferedImage shown;

	/**
	 * Opens the window with a draw area of width x height and starts the game: myInit,
	 * initI18N, initBeforeLoop, initAfterLoading, reset, then the frame loop. Without a display
	 * the game is set up the same way, with no window and no loop.
	 */
	public static void startApplication(String title, GameView view, int width, int height)
	{
		view.width = width;
		view.height = height;
		SKM.setManager(view);
		view.myInit();
		String lang = SKMEnvUtil.getLanguage();
		if (view.mSupportedLangs != null && !Arrays.asList(view.mSupportedLangs).contains(lang))
		{
			lang = view.mSupportedLangs[0];
		}
		view.initI18N(lang);
		view.initBeforeLoop();
		view.initAfterLoading();
		view.reset();
		if (!GraphicsEnvironment.isHeadless())
		{
			SwingUtilities.invokeLater(() -> view.openWindow(title));
			new Thread(view, title).start();
		}
	}

	private void openWindow(String title)
	{
		JFrame frame = new JFrame(title);
		panel = new JComponent()
		{
			@Override
			protected void paintComponent(Graphics g)
			{
				g.drawImage(shown, 0, 0, null);
			}
		};
		panel.setPreferredSize(new Dimension(width, height));
		MouseAdapter mouse = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				pressMouse(e.getX(), e.getY(), e.getButton());
			}

			@Override
			public void mouseMoved(MouseEvent e)
			{
				moveMouse(e.getX(), e.getY());
			}
		};
		panel.addMouseListener(mouse);
		panel.addMouseMotionListener(mouse);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			if (e.getID() == KeyEvent.KEY_PRESSED)
			{
				pressKey(e.getKeyCode());
			}
			else if (e.getID() == KeyEvent.KEY_RELEASED)
			{
				releaseKey(e.getKeyCode());
			}
			return false;
		});
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowIconified(WindowEvent e)
			{
				paused = true;
			}

			@Override
			public void windowDeiconified(WindowEvent e)
			{
				paused = false;
			}
		});
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.add(panel);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * The frame loop: a frame, a paint, then a wait for the rest of the frame's time plus the
	 * time rag.
	 */
	public void run()
	{
		while (true)
		{
			long start = System.currentTimeMillis();
			step();
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			paint(new SKMGraphics(g));
			g.dispose();
			shown = image;
			if (panel != null)
			{
				panel.repaint();
			}
			long wait = 1000L / fps + timeRag - (System.currentTimeMillis() - start);
			if (0 < wait)
			{
				SKMUtil.sleep(wait);
			}
		}
	}

	/**
	 * One frame.
	 */
	public void step()
	{
		Runnable r;
		while ((r = input.poll()) != null)
		{
			if (!quitted)
			{
				r.run();
			}
		}
		if (quitted || paused)
		{
			return;
		}
		inputProc();
		myRun();
		mCount++;
	}

	public void pressKey(int keyCode)
	{
		input.add(() -> {
			// A held key's repeats are not presses.
			if (!keysDown.add(keyCode))
			{
				return;
			}
			if (keyCode == KeyEvent.VK_ESCAPE)
			{
				quit();
				return;
			}
			gameKeyPressed(keyCode, false, false, false);
		});
	}

	public void releaseKey(int keyCode)
	{
		input.add(() -> {
			if (keysDown.remove(keyCode))
			{
				gameKeyReleased(keyCode, false, false, false);
			}
		});
	}

	/**
	 * id is the mouse button: 1 left, 2 middle, 3 right.
	 */
	public void pressMouse(int x, int y, int id)
	{
		input.add(() -> myMousePressed(x, y, id));
	}

	public void moveMouse(int x, int y)
	{
		input.add(() -> {
			mouseX = x;
			mouseY = y;
		});
	}

	public void paint(SKMGraphics g)
	{
		if (quitted)
		{
			paintQuit(g);
		}
		else
		{
			paintScreen(g);
		}
		for (SKMButton b : buttons)
		{
			b.paint(g, mouseOverEnabled && b.isHit(mouseX, mouseY));
		}
	}

	private void paintScreen(SKMGraphics g)
	{
		if (mMap != null)
		{
			mMap.paint(g, mCount);
		}
		switch (mPhase)
		{
		case 1:
			paintStageStart(g);
			break;
		case 2:
			paintGame(g);
			break;
		case 3:
			paintStageClear(g);
			break;
		case 4:
			paintEnding(g);
			break;
		case 5:
			paintGameOver(g);
			break;
		default:
			break;
		}
		mEvents.paintEvent(g);
		paintAfterAllPhases(g);
	}

	/**
	 * After quit(): the game as it stood.
	 */
	protected void paintQuit(SKMGraphics g)
	{
		paintScreen(g);
	}

	protected void myRun()
	{
		switch (mPhase)
		{
		case 0:
			runTitle();
			break;
		case 1:
			runStageStart();
			break;
		case 2:
			runGame();
			break;
		case 3:
			runStageClear();
			break;
		case 4:
			runEnding();
			break;
		case 5:
			runGameOver();
			break;
		default:
			break;
		}
		runAfterAllPhases();
	}

	protected void runTitle()
	{
		mEvents.runEvent();
		mEvents.removeFinishedEvents();
	}

	/**
	 * Moves the map, the mine and the enemies, lets them hit each other and each other's
	 * bullets, and drops the enemies that are over.
	 */
	protected void runGame()
	{
		SKMArray blocks = null;
		if (mMap != null)
		{
			mMap.move(0, 0);
			blocks = mMap.mBlocks;
		}
		if (mMine != null)
		{
			mMine.move(blocks);
		}
		for (int i = 0; i < mEnemies.size(); i++)
		{
			((GameCharacter) mEnemies.get(i)).move(blocks);
		}
		for (int i = 0; i < mEnemies.size() && mMine != null; i++)
		{
			GameCharacter e = (GameCharacter) mEnemies.get(i);
			if (mMine.isAttacked(e))
			{
				e.attackEach(mMine);
			}
			hitByBullets(e, mMine);
			hitByBullets(mMine, e);
		}
		for (int i = mEnemies.size() - 1; 0 <= i; i--)
		{
			if (((GameCharacter) mEnemies.get(i)).isDead())
			{
				mEnemies.removeAt(i);
			}
		}
	}

	private static void hitByBullets(GameCharacter target, GameCharacter shooter)
	{
		if (!(shooter instanceof ShotCharacter))
		{
			return;
		}
		SKMArray bullets = ((ShotCharacter) shooter).mBullets;
		for (int j = 0; j < bullets.size(); j++)
		{
			GameCharacter b = (GameCharacter) bullets.get(j);
			if (b != null && b.isAttacked(target))
			{
				target.attackEach(b);
			}
		}
	}

	/**
	 * Paints the mine and the enemies with their bullets.
	 */
	protected void paintGame(SKMGraphics g)
	{
		paintWithBullets(g, mMine);
		for (int i = 0; i < mEnemies.size(); i++)
		{
			paintWithBullets(g, (GameCharacter) mEnemies.get(i));
		}
	}

	private static void paintWithBullets(SKMGraphics g, GameCharacter c)
	{
		if (c == null)
		{
			return;
		}
		c.paint(g);
		if (c instanceof ShotCharacter)
		{
			((ShotCharacter) c).paintBullet(g);
		}
	}

	public void setPhase(int phase)
	{
		mPhase = phase;
		mCount = 0;
		mySetPhase(phase);
	}

	public void reset()
	{
		mEnemies.clear();
		mCount = 0;
		myReset();
	}

	public boolean addEnemy(GameCharacter chara)
	{
		return mEnemies.add(chara);
	}

	public GameCharacter getMine()
	{
		return mMine;
	}

	public EventManager getEventManager()
	{
		return mEvents;
	}

	public int getDrawWidth()
	{
		return width;
	}

	public int getDrawHeight()
	{
		return height;
	}

	/**
	 * Frames a second; this also ends any time rag.
	 */
	public void setRunFps(int f)
	{
		fps = f;
		timeRag = 0;
	}

	/**
	 * Each following frame waits ms longer: slow motion.
	 */
	public void setTimeRag(int ms)
	{
		timeRag = ms;
	}

	public void setAppId(String id)
	{
		appId = id;
	}

	public boolean isPausing()
	{
		return paused;
	}

	/**
	 * Ends the game: it stops stepping and shows paintQuit.
	 */
	public void quit()
	{
		quitted = true;
	}

	protected void addButton(SKMButton b)
	{
		buttons.add(b);
	}

	protected void removeButton(SKMButton b)
	{
		buttons.remove(b);
	}

	/**
	 * With it on, the button under the mouse is lit.
	 */
	protected void setButtonMouseOverEnabled(boolean b)
	{
		mouseOverEnabled = b;
	}

	/**
	 * The list names one sound file of the folder a line; a sound is played by its file name
	 * without the extension.
	 */
	protected void loadSoundsFromList(String listFile, String folder)
	{
		ClassLoader loader = getClass().getClassLoader();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(loader.getResourceAsStream(listFile),
				StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = r.readLine()) != null)
			{
				line = line.trim();
				if (line.isEmpty())
				{
					continue;
				}
				try (InputStream in = loader.getResourceAsStream(folder + line))
				{
					int dot = line.lastIndexOf('.');
					sounds.put(dot < 0 ? line : line.substring(0, dot), in.readAllBytes());
				}
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Plays a loaded sound; with no sound device nothing plays and the game goes on.
	 */
	protected void playSound(String name)
	{
		byte[] data = sounds.get(name);
		if (data == null || noSoundDevice)
		{
			return;
		}
		try
		{
			Clip clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP)
				{
					clip.close();
				}
			});
			clip.start();
		}
		catch (Exception | LinkageError e)
		{
			noSoundDevice = true;
		}
	}

	protected boolean isUpKey(int keyCode)
	{
		return keyCode == KeyEvent.VK_UP;
	}

	protected boolean isDownKey(int keyCode)
	{
		return keyCode == KeyEvent.VK_DOWN;
	}

	/**
	 * Z or Enter.
	 */
	protected boolean isDecideKey(int keyCode)
	{
		return keyCode == KeyEvent.VK_Z || keyCode == KeyEvent.VK_ENTER;
	}

	/**
	 * X.
	 */
	protected boolean isCancelKey(int keyCode)
	{
		return keyCode == KeyEvent.VK_X;
	}

	/**
	 * Records the arrow keys and Shift, returning false for them, and hands every key to the
	 * current event: true means the event took it.
	 */
	protected boolean gameKeyPressed(int keyCode, boolean b1, boolean b2, boolean b3)
	{
		boolean flag = setKeyFlag(keyCode, true);
		boolean taken = mEvents.keyPressed(keyCode);
		return !flag && taken;
	}

	protected boolean gameKeyReleased(int keyCode, boolean b1, boolean b2, boolean b3)
	{
		setKeyFlag(keyCode, false);
		return false;
	}

	private boolean setKeyFlag(int keyCode, boolean down)
	{
		switch (keyCode)
		{
		case KeyEvent.VK_UP:
			mIsUpKeyPressed = down;
			return true;
		case KeyEvent.VK_DOWN:
			mIsDownKeyPressed = down;
			return true;
		case KeyEvent.VK_LEFT:
			mIsLeftKeyPressed = down;
			return true;
		case KeyEvent.VK_RIGHT:
			mIsRightKeyPressed = down;
			return true;
		case KeyEvent.VK_SHIFT:
			mIsShiftKeyPressed = down;
			return true;
		default:
			return false;
		}
	}

	/**
	 * Presses a clicked button that has a callback; false where it took nothing.
	 */
	protected boolean myMousePressed(int x, int y, int id)
	{
		for (SKMButton b : new ArrayList<>(buttons))
		{
			if (b instanceof CButton && ((CButton) b).callback != null && b.isHit(x, y))
			{
				((CButton) b).pressed();
				return true;
			}
		}
		return false;
	}

	protected void myInit()
	{
	}

	public void initI18N(String lang)
	{
	}

	protected void initBeforeLoop()
	{
	}

	protected void initAfterLoading()
	{
	}

	protected void myReset()
	{
	}

	protected void mySetPhase(int phase)
	{
	}

	protected void inputProc()
	{
	}

	protected void runStageStart()
	{
	}

	protected void runStageClear()
	{
	}

	protected void runEnding()
	{
	}

	protected void runGameOver()
	{
	}

	protected void runAfterAllPhases()
	{
	}

	protected void paintStageStart(SKMGraphics g)
	{
	}

	protected void paintStageClear(SKMGraphics g)
	{
	}

	protected void paintEnding(SKMGraphics g)
	{
	}

	protected void paintGameOver(SKMGraphics g)
	{
	}

	protected void paintAfterAllPhases(SKMGraphics g)
	{
	}
}
