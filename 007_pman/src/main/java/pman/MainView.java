/*
 * Runs a two-player duel on a 400 by 400 screen through the GameView phase framework. Phase 0
 * shows the title event, phase 1 resets the round and runs character selection, after which
 * runStageStart plays the scripted intro and sets phase 2. In phase 2 runGame feeds key state into
 * both PlayerShip objects, scores bullet hits as charge and enters phase 3 when either side dies;
 * runStageClear then shows the result and returns to phase 1. mCount is the shared timeline that
 * drives each scripted sequence, and BackgroundMap reads the fighters and phase back through
 * getFighters and currentPhase.
 */
package pman;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFlowString;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMI18N;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameView;
import jp.ne.valrevex.util.andr_applet.game.ShotCharacter;

import pman.event.CharSelect;
import pman.event.TitleEvent;

public final class MainView extends GameView
{
	// フレームレートとサポートする言語を設定する
	{
		// This instance initializer runs before the constructor body.
		setRunFps(40);
		mSupportedLangs = new String[] { "en", "ja" };
	}
	/**
	 * Random variant 0..2 from setupMatch, shared by the fighters and the background.
	 */
	private int mStageVar;

	private PlayerShip[] mFighters;
	private SKMFlowString[] mMessages;
	/**
	 * Characters chosen for each side, used to look up their names.
	 */
	private int mP1CharaNo;
	private int mP2CharaNo;
	/**
	 * Steps elapsed in the KO animation.
	 */
	private int mKoTimer;
	/**
	 * Index, 0 or 1, of the fighter the KO animation and banner show; set by startKo.
	 */
	private int mKoSide;
	private int mResult;
	/**
	 * Pixel width of mMessages[1]'s text, used to bounce it off the right edge.
	 */
	private int mDrawWidth;

	private boolean mEnergyPainting;
	/**
	 * True while the KO animation runs; runGame freezes and key presses are ignored.
	 */
	private boolean isKo;
	/**
	 * Per-player input: firing while S or L is held, ready set by A or K only when not already
	 * firing.
	 */
	private boolean mFiring1;
	private boolean mReady1;
	private boolean mFiring2;
	private boolean mReady2;
	/**
	 * After the KO animation, keeps the special-move banner up until the KO'd fighter's down timer
	 * reaches 0.
	 */
	private boolean mKoPainting;
	private String mLang;//設定言語
	/**
	 * Counts every myRun call; only even values advance the game.
	 */
	private int mAppCount;
	/**
	 * Set at mCount 61 in the intro; gates the intro messages and their painting.
	 */
	private boolean mStarted;

	// ==============================
	/**
	 * 最初に呼ばれるメソッド
	 */
	protected final void myInit()
	{
		setAppId("pman");	//アプリのIDを設定する
		//プレイヤーとして使用するキャラクターを定義する。
		mMine = new ShotCharacter(0.0, 0.0, 0);

		mFighters = new PlayerShip[2];
		mMap = new BackgroundMap();
		// Three message slots: the intro uses all three, the result screen uses 0 and 1.
		mMessages = new SKMFlowString[3];
	}
	// ==============================
	/**
	 * ゲームを初期化する
	 */
	@Override
	public final void reset()
	{
		super.reset();
		CharSelect.resetSelection();//キャラクター選択を初期化する。
		resetRound();
		setPhase(0);
	}
	// ==============================
	/**
	 * ラウンド（戦い）を初期化する
	 */
	private final void resetRound()
	{
		mCount = 0;
		mKoTimer = 0;
		mP1CharaNo = 0;
		mP2CharaNo = 0;
		mEnergyPainting = false;
		isKo = false;
		mKoPainting = false;
		mStarted = false;
		for (int i = 0; i < mMessages.length; i++)
		{
			mMessages[i] = null;
		}
		// Placeholder fighters keep mFighters non-null for painting until setupMatch replaces
		// them.
		mFighters[0] = new PlayerShip(0, 0);
		mFighters[1] = new PlayerShip(0, 0);
		mFiring1 = false;
		mReady1 = false;
		mFiring2 = false;
		mReady2 = false;
		mMap.initStage(mStage);
	}

	// ==============================
	/**
	 * 言語を設定する（必要なら）
	 *
	 * @param lang
	 *            言語
	 */
	@Override
	public final void initI18N(String lang)
	{
		// mLang starts null, so the first call always loads; lang itself must be non-null.
		if (lang.equals(mLang))
		{
			return;
		}
		mLang = lang;
		super.initI18N(lang);
		// メッセージのリソースをロードする
		mI18N = new SKMI18N("pman.resources.message.message");
		SKM.setI18N(mI18N);
	}
	// ==============================
	/**
	 * フェーズの初期化タスクをしてくれる
	 */
	protected final void mySetPhase(int phase)
	{
		int i;
		switch (phase)
		{
		case 0:
			mEvents.setEvent(new TitleEvent());//タイトルイベントをセットする。
			break;
		case 1:
			mEnergyPainting = false;
			resetRound();//ラウンドを初期化する。
			mEvents.setEvent(new CharSelect());//キャラクター選択イベントをセットする。
			break;
		case 2:
			for (i = 0; i < 3; i++)
			{
				mMessages[i] = null;
			}
			mStarted = false;
			mEnergyPainting = true;
			break;
		case 3:
			mFighters[0].resetTimer(0);
			mFighters[1].resetTimer(0);
			mFighters[0].clearBullets();
			mFighters[1].clearBullets();
			// Both deaths are checked first so a simultaneous KO counts as a draw.
			if (mFighters[0].isDead() && mFighters[1].isDead())
			{
				mResult = -1;//引き分け
			} else if (mFighters[0].isDead())
			{
				mResult = 1;//2Pの勝ち
			} else
			{
				mResult = 0;//1Pの勝ち
			}
			break;
		default:
			break;
		}
	}
	// ==============================
	/**
	 * マッチを開始する（必要なら）
	 *
	 * @param p1
	 *            1P選択キャラ
	 * @param p2
	 *            2P選択キャラ
	 */
	public final void setupMatch(int p1, int p2)
	{
		mStageVar = SKM.getRandom().nextInt(3);
		if (mStageVar == 0)
		{
			// Only variant 0 gets the lower bullet limit of 430; the others use 370.
			EnemyBullet.bottomLimit = 430;
		} else
		{
			EnemyBullet.bottomLimit = 370;
		}
		mP1CharaNo = p1;
		mP2CharaNo = p2;
		mFighters[0] = PlayerShip.create(0, p1, mStageVar);
		mFighters[1] = PlayerShip.create(1, p2, mStageVar);
		((BackgroundMap)mMap).setStageType(mStageVar);
	}
	// ==============================
	/**
	 * ボタンが押された時の処理
	 */
	@Override
	protected final boolean gameKeyPressed(int code, boolean left,
			boolean right, boolean ctrl)
	{
		if (super.gameKeyPressed(code, left, right, ctrl) == true)
		{
			return true;
		}
		// Outside phase 2 or during a KO, keys fall through and return false.
		if (mPhase == 2 && isKo == false)
		{
			switch (code)
			{
			case 65: // A
				if (mFiring1 == false)
				{
					mReady1 = true;
				}
				break;
			case 83: // S
				mFiring1 = true;
				break;
			case 75: // K
				if (mFiring2 == false)
				{
					mReady2 = true;
				}
				break;
			case 76: // L
				mFiring2 = true;
				break;
			default:
				break;
			}
			return true;
		}
		return false;
	}
	// ==============================
	/**
	 * ボタンが離された時の処理
	 */
	@Override
	protected final boolean gameKeyReleased(int code, boolean left,
			boolean right, boolean ctrl)
	{
		if (super.gameKeyReleased(code, left, right, ctrl) == true)
		{
			return true;
		}
		// Releases are handled even during a KO, so a key let go then does not stay set.
		if (mPhase != 2)
		{
			return false;
		}
		switch (code)
		{
		case 65: // A
			mReady1 = false;
			break;
		case 83: // S
			mFiring1 = false;
			break;

		case 75: // K
			mReady2 = false;
			break;
		case 76: // L
			mFiring2 = false;
			break;
		default:
			break;
		}
		return true;
	}
	// ==============================================
	/**
	 * プレイヤーの情報を返す
	 *
	 * @return プレイヤー
	 */
	public final PlayerShip[] getFighters()
	{
		return mFighters;
	}
	// ==============================================
	/**
	 * 現在のフェーズを返す
	 *
	 * @return フェーズ
	 */
	public final int currentPhase()
	{
		return mPhase;
	}

	// ==============================
	/**
	 * 2フレームに1回だけゲームを進める
	 */
	@Override
	protected final void myRun()
	{
		// Post-increment means calls 0, 2, 4 run the game, so at the 40 fps set above it advances
		// 20 times a second; mCount is then lowered by one.
		if (mAppCount++ % 2 == 0)
		{
			super.myRun();
			mCount--;
		}
	}

	// ==============================
	/**
	 * KOフェーズを開始する。
	 */
	public final void startKo(boolean p1, int ko_side)
	{

		isKo = true;
		mKoSide = ko_side;
	}
	// ==============================
	/**
	 * KOフェーズかどうかを返す。
	 *
	 * @return koが実行中ならtrue
	 */
	public final boolean isKoActive()
	{
		return isKo;
	}

	protected final void runStageStart()
	{
		if (mEvents.hasEvent() == true)
		{
			mEvents.runEvent();
			if (mEvents.isEventFinished() == true)
			{
				mEvents.removeFinishedEvents();
				// Restarting at 0 makes the intro timeline begin once the event is gone.
				mCount = 0;
			}
		} else
		{
			mMap.move(mStage, mCount);
			mFighters[0].move(null);
			mFighters[1].move(null);
			if (mCount == 61)
			{
				mStarted = true;
			}
			if (mStarted == false)
			{
				return;
			}
			// Timeline t = mCount - 60: nothing is shown or moved before t 20, which is mCount 80.
			if (mCount - 60 < 20)
			{
				return;
			}
			switch (mCount - 60)
			{
			case 20:
				SKMFont f = new SKMFont(SKMFont.ITALIC, 35);
				SKMGraphics g = SKM.getGraphics();
				g.setFont(f);
				// Offsets half the name width from 14 and 386, one per side of the 400-pixel
				// screen.
				int lx = 14 + g.stringWidth(PlayerShip.getMineName(mP1CharaNo)) / 2;
				int rx = 386 - g.stringWidth(PlayerShip.getMineName(mP2CharaNo)) / 2;
				// Starts 180 pixels left of lx moving 18 per step; 180 is 18 times the final
				// argument 10.
				mMessages[0] = new SKMFlowString(
						f,
						PlayerShip.getMineName(mP1CharaNo), true, lx - 180,
						140, 18.0, 0.0, 10);
				mMessages[0].setColor(SKMColor.BLUE);
				mMessages[0].gradOK(false);
				mMessages[0].shadeOK(true);
				mMessages[0].setShadeColor(SKMColor.WHITE);
				mMessages[1] = new SKMFlowString(
						f,
						PlayerShip.getMineName(mP2CharaNo),
						true, rx + 180, 260, -18.0, 0.0, 10);
				mMessages[1].setColor(SKMColor.PINK);
				mMessages[1].gradOK(false);
				mMessages[1].shadeOK(true);
				mMessages[1].setShadeColor(SKMColor.WHITE);
				break;
			case 50:
				mMessages[2] = new SKMFlowString(new SKMFont(
						SKMFont.ITALIC, 60), "V.S.", true, 200, 200);
				mMessages[2].setRGBGrad(6, 6, 6);
				mMessages[2].setColor(SKMColor.WHITE);
				mMessages[2].setColorLim(SKMColor.RED);
				break;
			// Names and V.S. vanish at t 90, FIGHT!! appears at t 105, and phase 2 starts once t
			// passes 122, mCount 183.
			case 90:
				for (int i = 0; i < 3; i++)
				{
					mMessages[i] = null;
				}
				break;
			case 105:
				mMessages[0] = new SKMFlowString(new SKMFont(
						SKMFont.ITALIC, 80),
						"FIGHT!!", true, 200, 200);
				mMessages[0].setColor(SKMColor.RED);
				mMessages[0].shadeOK(true);
				mMessages[0].gradOK(false);
				break;
			}
			for (int i = 0; i < 3; i++)
			{
				if (mMessages[i] != null)
				{
					mMessages[i].move();
				}
			}
			if (122 < mCount - 60)
			{
				this.setPhase(2);
			}
		}
	}

	protected final void paintStageStart(SKMGraphics g)
	{
		paintGame(g);
	}

	protected final void runGame()
	{
		if (isKo == true)
		{
			// The timer counts 1 to 31; at 31 the animation ends and the banner takes over.
			mKoTimer++;
			if (30 < mKoTimer)
			{
				isKo = false;
				mKoPainting = true;
				mKoTimer = 0;
			}
			return;
		}
		mMap.move(mStage, mCount);
		// When one side's energy hits 0 the other is made immune, and the step sleeps 200 ms while
		// the fallen side's count is under 10, or 1000 ms at exactly 3.
		if (mFighters[0].getEnergy() == 0)
		{
			mFighters[1].setNoDamage(true);
			if (mFighters[0].getCount() < 10 && mFighters[0].getCount() != 3)
			{
				SKMUtil.sleep(200L);
			} else if (mFighters[0].getCount() == 3)
			{
				SKMUtil.sleep(1000L);
			}
		} else if (mFighters[1].getEnergy() == 0)
		{
			mFighters[0].setNoDamage(true);
			if (mFighters[1].getCount() < 10 && mFighters[1].getCount() != 3)
			{
				SKMUtil.sleep(200L);
			} else if (mFighters[1].getCount() == 3)
			{
				SKMUtil.sleep(1000L);
			}
		}
		// Input is applied before moving so this step uses the current key state.
		mFighters[0].setInput(mFiring1, mReady1);
		mFighters[1].setInput(mFiring2, mReady2);
		mFighters[0].move(null);
		mFighters[1].move(null);
		for (int i = 0; i < 2; i++)
		{
			// op is the other fighter: 0 gives 1, 1 gives 0.
			int op = (i + 1) % 2;
			SKMArray evector = mFighters[i].getBullets();
			for (int j = 0; j < evector.size(); j++)
			{
				EnemyBullet enemyB = (EnemyBullet) evector.get(j);
				// An opponent's effect touching one of i's bullets gives i 2 charge, with no cap
				// here.
				if (mFighters[op].getEffect() != null)
				{
					if (((EnemyBullet) mFighters[op].getEffect())
							.isAttacked(enemyB))
					{
						mFighters[i].addCharge(2);
					}
				}
				if (((BulletSpawner) mFighters[op]).isAttacked(enemyB) == true && 0 < enemyB.getLevel())//弾が当たっている場合
				{
					// A hit adds the bullet's level as charge, capped at the fighter's max energy.
					mFighters[i].addCharge(enemyB.getLevel());
					if (mFighters[i].getMaxEnergy() < mFighters[i].getCharge())
					{
						mFighters[i].setCharge(mFighters[i].getMaxEnergy());
					}
					// Level 0 stops the same bullet from scoring on later steps.
					enemyB.setLevel(0);
				}
				if (enemyB.isDead())
				{
					evector.remove(enemyB);
					// j is stepped back so the next iteration revisits index j after the removal.
					j--;
				}
			}
		}
		if (mFighters[0].isDead() || mFighters[1].isDead())
		{
			setPhase(3);
		}
	}

	// ==============================
	/**
	 * ゲーム中にする描画処理
	 */
	protected final void paintGame(SKMGraphics g)
	{
		if (isKo == true)
		{
			g.setColor(new SKMColor(0, 0, 0, 180));
			g.fillRect(0, 0, 400, 400);
			for (int i = 0; i < 80; i += 4)
			{
				g.setColor(new SKMColor(255, 255, 3 * i));
				g.fillRect(0, 120 + i, 400, 4);
				g.fillRect(0, 280 - i - 4, 400, 4);
			}
			// For side 0 xpos is 200 minus (t-15)² before t 15 and plus it after: t 0 gives -25, t
			// 15 gives 200, t 30 gives 425. Side 1 mirrors this from the right.
			int xpos = (mKoTimer - 15) * (mKoTimer - 15);
			if (mKoSide == 0)
			{
				int i = mKoTimer - 15;
				if (i < 0)
				{
					xpos = -xpos;
				}
				xpos += 200;
			} else
			{
				int i = mKoTimer - 14;
				if (0 < i)
				{
					xpos = -xpos;
				}
				xpos += 200;
			}
			mFighters[mKoSide].paintPreview(g, xpos, 200, 5);
			// At t 14 the flash diamond is 8 wide and 14 tall each way, placed 10 pixels ahead of
			// the ship at y 193.
			if (13 < mKoTimer && mKoTimer < 20)
			{
				int[] xp = {
						-4 - 2 * (mKoTimer - 12),
						0,
						4 + 2 * (mKoTimer - 12),
						0};
				int[] yp = {
						0,
						8 + 3 * (mKoTimer - 12),
						0,
						-8 - 3 * (mKoTimer - 12)};
				for (int i = 0; i < 4; i++)
				{
					if (mKoSide == 0)
					{
						xp[i] += 10;
					} else
					{
						xp[i] -= 10;
					}
					xp[i] += xpos;
					yp[i] += 193;
				}
				g.setColor(SKMColor.YELLOW);
				g.fillPolygon(xp, yp);
			}
			return;
		} else if (mKoPainting)
		{
			// The banner is cleared from the paint side once the down timer reaches 0.
			if (mFighters[mKoSide].getDownTimer() == 0)
			{
				mKoPainting = false;
			} else
			{
				g.setFont(new SKMFont(SKMFont.ITALIC, 30));
				String st = PlayerShip.getSpecialName((mKoSide == 0) ? mP1CharaNo
						: mP2CharaNo);
				int strWidth = g.stringWidth(st);
				int strHeight = g.stringHeight();
				g.setColor(SKMColor.BLACK);
				GraphicsUtil.fillCenteredRect(g, 200, (strHeight >> 1) + 10,
						strWidth + 30, strHeight);
				if (mKoSide == 0)
				{
					g.setColor(SKMColor.BLUE);
				} else
				{
					g.setColor(SKMColor.PINK);
				}
				g.drawCenteringString(st, 200, (strHeight / 2) + 10);
			}
		}
		if (mEnergyPainting)
		{
			mFighters[0].paintEnergy(g);
			mFighters[1].paintEnergy(g);
		}
		for (int i = 0; i < 2; i++)
		{
			if (mFighters[i] != null)
			{
				mFighters[i].paint(g);
			}
		}
		if (mStarted)
		{
			mFighters[0].paint(g);
			mFighters[1].paint(g);
			// Intro messages are painted only from mCount 70.
			if (70 <= mCount)
			{
				for (int i = 0; i < 3; i++)
				{
					if (mMessages[i] != null)
					{
						mMessages[i].paint(g);
					}
				}
			}
		}
		if (mFighters[0] != null)
		{
			mFighters[0].paintBullet(g);
			if (mFighters[0].getEffect() != null)
			{
				mFighters[0].getEffect().paint(g);
			}
		}
		if (mFighters[1] != null)
		{
			mFighters[1].paintBullet(g);
			if (mFighters[1].getEffect() != null)
			{
				mFighters[1].getEffect().paint(g);
			}
		}
	}
	// ==============================
	/**
	 * ステージ終了の処理
	 */
	protected final void runStageClear()
	{
		mMap.move(mStage, mCount);
		// The first call builds the result line; later calls move it and follow the timeline
		// below.
		if (mMessages[0] == null)
		{
			String win;
			if (mResult == -1) //引き分け
			{
				win = SKM.getI18N().getString("draw_message");
			} else
			{
				if (mResult == 0)
				{
					win = "1P ";
				} else
				{
					win = "2P ";
				}
				win = SKM.getI18N().getString("winner_message")
						.replace("%n", win);
			}
			mMessages[0] = new SKMFlowString(new SKMFont(
					SKMFont.ITALIC,
					44), win, true, 200, 200);
			mMessages[0].y -= 40;
			mMessages[0].setColor(SKMColor.WHITE);
			mMessages[0].setColorLim(SKMColor.RED);
		} else if (mCount == 130)
		{
			if (mResult == -1)
			{
				SKMUtil.sleep(600L);
				setPhase(1);
				return;
			}
			String loser;
			if (mResult == 0)
			{
				loser = "2P ";
			} else
			{
				loser = "1P ";
			}
			loser = SKM.getI18N().getString("loser_message")
					.replace("%n", loser);
			mMessages[0] = new SKMFlowString(new SKMFont(
					SKMFont.ITALIC,
					44), loser, true, 200, 200);
			mMessages[0].y -= 40;
			mMessages[0].setColor(SKMColor.WHITE);
			mMessages[0].setColorLim(SKMColor.RED);
		} else if (mCount == 30 || mCount == 160)
		{
			String s;
			if (mCount == 30)
			{
				if (mResult == -1)
				{
					s = SKM.getI18N().getString("draw_voice");
				} else
				{
					s = SKM.getI18N().getString("win_voice");
				}
			} else
			{
				s = SKM.getI18N().getString("lose_voice");
			}
			SKMGraphics g = SKM.getGraphics();
			SKMFont f = new SKMFont(SKMFont.BOLD, 30);
			mMessages[1] = new SKMFlowString(f, s, true, 200, 200);
			mMessages[1].y += 40;
			mMessages[1].rainbowOK(true);
			mMessages[1].setSpeedXY(-30.0, -30.0);
			g.setFont(f);
			mDrawWidth = g.stringWidth(s);
		} else if (mCount == 260)
		{
			SKMUtil.sleep(600L);
			setPhase(1);
			return;
		}
		mMessages[0].move();
		if (30 <= mCount && mCount < 130
				|| 160 <= mCount && mCount < 260)
		{
			mMessages[1].move();
			// The voice line reverses a speed component when it leaves x 0..400-mDrawWidth or y
			// 10..400.
			if (mMessages[1].x < 0 || 400 - mDrawWidth < mMessages[1].x)
			{
				mMessages[1].setSpeedX(-mMessages[1].getSpeedX());
			}
			if (mMessages[1].y < 10 || 400 < mMessages[1].y)
			{
				mMessages[1].setSpeedY(-mMessages[1].getSpeedY());
			}
		}
	}

	protected final void paintStageClear(SKMGraphics g)
	{
		mFighters[0].paintEnergy(g);
		mFighters[1].paintEnergy(g);
		boolean winVisible = false;
		// Pose 4 goes to whichever fighter the current message is about: the winner, or both in a
		// draw, for 30..129, and the loser for 160..259.
		if (30 <= mCount && mCount < 130)
		{
			if (mResult == -1)
			{
				mFighters[0].paintShip(g, 4);
				mFighters[1].paintShip(g, 4);
			} else if (mResult == 0)
			{
				mFighters[0].paintShip(g, 4);
				mFighters[1].paint(g);
			} else
			{
				mFighters[0].paint(g);
				mFighters[1].paintShip(g, 4);
			}
			winVisible = true;
		} else if (160 <= mCount && mCount < 260)
		{
			if (mResult == 0)
			{
				mFighters[0].paint(g);
				mFighters[1].paintShip(g, 4);
			} else
			{
				mFighters[0].paintShip(g, 4);
				mFighters[1].paint(g);
			}
			winVisible = true;
		} else
		{
			mFighters[0].paint(g);
			mFighters[1].paint(g);
		}
		if (mMessages[0] != null)
		{
			mMessages[0].paint(g);
		}
		if (winVisible && mMessages[1] != null)
		{
			mMessages[1].paint(g);
		}
	}
	// ==============================
	/**
	 * ゲーム終了時の処理
	 */
	protected final void paintQuit(SKMGraphics g)
	{
		g.setColor(SKMColor.BLACK); //背景を黒くする。
		g.fillRect(0, 0, 400, 400);
		g.setFont(new SKMFont(SKMFont.BOLD, 26));
		g.setColor(SKMColor.WHITE);
		g.drawCenteringString("See you again!", 200, 200);
	}
	// ==============================
	/**
	 * アプリ起動
	 */
	public static void main(String[] args)
	{
		// Opens the app as a 400 by 400 window, the size every paint method fills.
		startApplication(
				"Pman", new MainView(), 400,
				400);
	}

}
// end of class MainView
