/*
 * Models one stick-figure fighter. Key events build a direction history and start moves, and each
 * tick moves, animates and draws an 11-point body. applyInput turns press and release events into
 * a direction code, records it with the tick count, and starts walking, jumping or crouching.
 * startMove matches the recent directions against command rows to pick an attack state. myMove
 * spawns attack objects on an action's first tick, applies gravity, keeps the body on screen,
 * handles landing, and calls updatePoseByState to copy and mirror a pose table; myPaint draws
 * lines between the points, and opponent_ must be set before the first tick or hit.
 */
package paro.street;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.game.ShotCharacter;

/**
 * 棒人間プレイヤー。
 */
public final class StickmanPlayer extends ShotCharacter
{

	/**
	 * Shared by every instance: the first constructor to run sets it to 100 above the bottom of
	 * the drawing area, and later instances keep that value. Passing below it counts as landing in
	 * myMove.
	 */
	private static int groundY = 0;

	/**
	 * 0 means no action and 1 to 10 select an attack. startMove sets it, updatePoseByState
	 * advances and ends it, and attackEach and landing reset it to 0.
	 */
	private int actionState_;
	/**
	 * 0 starts the player on the left and draws the energy bar at the left edge; any other value
	 * uses the right side.
	 */
	private int side_;
	/**
	 * Current pose as 11 points, copied from a table, mirrored for facing, then passed to
	 * ShapeUtil with a factor of 3.0 and the position in myMove. getBodyX and getBodyY hand out
	 * these same arrays.
	 */
	private int[] bodyX;
	private int[] bodyY;
	// 動作履歴
	private int[][] inputHistory_;
	// 動作履歴ポインタ
	private int historyIndex_;

	// コマンドパターン
	private static final int[][] attackPatternKeys =
	{
		{7,0,1,2,3},
		{3,2,1,0,7},
		{2,1,3},
		{0,1,7},
		{3,2,1},
		{7,0,1}
	};
	// 以下状態の絶対座標値。位置を中心としているので先に移動する
	private static final int[] idlePoseX =
	{
		-8,-9, 4, -6,-1,0,2,7,2,1,8
	};
	private static final int[] idlePoseY =
	{
		20,11,-6, -2, 4,-10,-15,0,1,11,19
	};
	private static final int[] idleAltX =
	{
		-8,-7, 4, -4,-1,0,2,4,2,5,8
	};
	private static final int[] idleAltY =
	{
		20,9,-6, -2, 2,-10,-15,-1,-2,8,19
	};
	/**
	 * Four walk frames, chosen in updatePoseByState by ((mCount - 2) % 8) / 2, so each frame lasts
	 * two ticks.
	 */
	private static final int[][] walkPosesX =
	  {{-8,-4,   2, -6, 0,2,4,7,6,6,1},
		{-3,-4,   3, -5, 0,2,4,6,6,3,0},
		{-6,-1,   3, -5, 0,2,4,4,8,4,0},
		{-3,-4,   3, -5, 0,2,4,6,6,3,0}};
	private static final int[][] walkPosesY =
	  {{20,10,-5, -3, 3,-11,-15,-3,-1,8,18},
		{19,10,-3, 0, 3,-11,-15,-4,-1,9,20},
		{19,11,-3, 0, 3,-11,-15,-1,-2,10,20},
		{19,10,-3, 0, 3,-11,-15,-4,-1,9,20}};
	private static final int[] crouchX =
	  {-10,0,1,-5,-4,-1,1,7,8,9,4};
	private static final int[] crouchY =
	  {19,19,6,10,14,2,0,8,1,11,20};
	// 以下状態のオフセット値。向いてる方向とかで変化する
	private static final int[][] jumpPosesX =
	  {{-2,-1,-4, -4, 0,0,1,9,6,6,3},
		{-1,0,0, -4, -2,0,1,9,3,5,0},
		{-4,0,-1, -4, -4,-1,2,5,6,5,0}};
	private static final int[][] jumpPosesY =
	  {{19,10,-15, -6, 1,-11,-15,-12,-22,-4,7},
		{16,8,-2, -3, 3,-11,-15,-7,-2,1,7},
		{12,3,0, -3, 3,-11,-15,-6,-2,1,8}};
	private static final int[] fallX =
	  {-5,-2,4,1,-1,-1,0,3,6,4,0};
	private static final int[] fallY =
	  {21,10,-9,0,2,-9,-15,-3,-1,1,12};
	private static final int[] turnRisePoseX =
	  {-13,-6,6,1,-4,8,14,0,3,-3,-15};
	private static final int[] turnRisePoseY =
	  {-1,5,3,-1,-2,-3,-2,-3,2,4,-5};
	private static final int[] risePoseX =
	  {0,4,3,2,1,-3,-4,3,4,6,3};
	private static final int[] risePoseY =
	  {16,7,-15,-7,-1,-9,-15,-4,-9,4,13};
	private static final int[] landX =
	  {-10,-8,15,6,-3,-3,-2,-7,-6,0,3};
	private static final int[] landY =
	  {20,10,-10,-10,5,-10,-15,0,-9,11,19};
	private static final int[][] kickX =
	  {{-4,-4, 1,-6,   0,0,0,   6,2,7,2},
		{-4,-2,-3,-7,   0,-7,-8,6,9,7,16}};
	private static final int[][] kickY =
	  {{19,10,-5,0,3,-8,-15,-3,-3,0,10},
		{19,9,-8,3,3,-8,-12,-3,-2,-5,-18}};
	private static final int[] airX =
	  {-8,0,10,1,-7,-5,-4,-2,-13,0,-4};
	private static final int[] airY =
	  {6,7,-5,-9,2,-11,-15,-10,-9,-2,5};
	private static final int[] punchX =
	  {-8,-4,7,3,-5,-5,-4,-8,-2,2,13};
	private static final int[] punchY =
	  {20,7,-22,-11,1,-11,-15,-6,-18,0,2};
	private static final int[] punchAltX =
	  {-2,-12,-6,-12,-8,-7,-4,-2,3,2,13};
	private static final int[] punchAltY =
	  {4,4,-8,-4,-2,-11,-15,-6,-2,0,2};
	private static final int[][] slashX =
	  {{-9,-3,1,-6,0,1,2,4,5,7,8},
		{-9,-2,19,12,0,1,2,-4,4,7,6}};
	private static final int[][] slashY =
	  {{20,12,-4,0,4,-8,-14,1,-6,11,20},
		{20,10,-8,-8,4,-8,-14,0,-7,11,20}};
	private static final int[][] spinX =
	  {{2,4,-2,4,  5,-3,-8, -4,4,0,0},
		{2,4,9,5,   5,-3,-8, 3,0,13,24},
		{2,4,8,3,   5,-3,-8, 3,0,13,15}};
	private static final int[][] spinY =
	  {{20,9,-12,-15,-1,-6,-8, 0,-7,2,12},
		{20,9,-17,-13,-1,-6,-8, 2,-6,-8,-18},
		{20,9,-7,-5,1,-6,-8,    2,-6,-6,4}};
	private static final int[] guardX =
	  {-10,0,3,-1,-4,-1,1,6,11,9,4};
	private static final int[] guardY =
	  {19,19,4,11,14,2,0,2,2,11,20};
	private static final int[][] crouchAttackX =
	  {{-10,0,0,-6,-3,-1,1,5,0,9,4},
		{-10,-4,-6,-6,-3,-1,1,4,-4,6,16}};
	private static final int[][] crouchAttackY =
	  {{19,19,8,10,13,2,0,11,6,15,20},
		{19,20,10,10,13,2,0,11,7,16,19}};
	/**
	 * The crouched variant of state 4 picks rows by (mCount - 1) >> 1, so ticks 1–2, 3–4, 5–6 and
	 * 7–8 use rows 0 to 3; the state ends at 8, which keeps the row in range.
	 */
	private static final int[][] jumpKickX =
	  {{21,5,-8,-5,-4,-1,1,7,-2,-8,4},
		{9,2,0,-1,-4,-4,-2,2,-7,-7,-2},
		{5,-9,-5,-5,0,1,-2,6,5,-5,6},
		{-3,-7,-4,-6,0,1,-1,5,0,0,6}};
	private static final int[][] jumpKickY =
	  {{20,16,16,10,14, 2,1,9,7,13,20},
		{19,16,20,12,14, 4,2,14,11,16,20},
		{19,20,13,10,15, 5,2,11,16,19,20},
		{20,15,7,13,15, 5,3,13,9,18,20}};
	private static final int[] hitX =
	  {-7,-3,0,-8,-1,-2,-5,5,9,4,5};
	private static final int[] hitY =
	  {19,11,0,1,3,-8,-11,-4,-9,10,20};
	private static final int[][] smashX =
	  {{-8,-3,-6,-8,   -5,0,3,6,-2,5,12},
		{-8,-2,19,11,   2,4,5,11,19,10,12}};
	private static final int[][] smashY =
	  {{20,11,-1,-3, 1,-8,-12,1,-3,8,20},
		{20,12,-4,-6,    5,-8,-12,-8,-9,9,20}};
	/**
	 * The crouched variant of state 2 alternates rows 0 and 1 every three ticks, while states 7
	 * and 8 choose among all three rows by vertical speed.
	 */
	private static final int[][] windupX =
	  {{-7,-1,8,6,   0,2,3,-3,3,4,4},
		{3,7,-4,-3,  1,2,2,5,5,1,-1},
		{-1,-2,-1,4, 2,2,1,-4,-3,2,4}};
	private static final int[][] windupY =
	  {{20,11,-8,1,4,  -8,-14,-1,-3,10,20},
		{11,8,-6,0,4,-6,-11,-20,-29,9,21},
		{14,9,0,0,4,-6,-11,-19,-27,10,20}};
	/**
	 * Row 0 is shown only on tick 1 of states 9 and 10; later ticks cycle rows 1 to 4.
	 */
	private static final int[][] finisherX =
	  {{-4,-2,5,9,   -1,-1,-1,-9,-4,4,0},
		{-3,0,-1,-6,  -1,0,1,6,1,8,17},
		{-3,0,-5,-7,  -1,0,-1, 3,-3,1,6},
		{-3,-4,-2,-7,    -1,0,-1,6,1,-7,-20},
		{-3,-5,0,-5,  -1,-1,-1,  7,1,-4,-8}};
	private static final int[][] finisherY =
	  {{22,12,-18,-12,2,-10,-15,-9,-9,-1,11},
		{18,8,-4,-4,1,-9,-15,-6,-8,0,2},
	{18,7,-5,-6,1,-9,-14,-4,-6,-2,4},
	{18,7,-9,-6,1,-9,-14,-5,-8,0,0},
	{18,7,-10,-8,2,-10,-15,-9,-11,0,0}};
	private static final int[] deathX =
	  {13,6,0,-6,0,-8,-6,0,9,9,10};
	private static final int[] deathY =
	  {18,8,0,4,9,-4,-9,-3,-4,3,12};
	private static final int[] deathFallX =
	  {18,12,6,0,4,-10,-17,-2,4,10,17};
	private static final int[] deathFallY =
	  {15,11,13,18,14,16,15,11,7,4,10};


	/**
	 * myMove subtracts 8 from it each call and holds it at 0. Above 100 it triggers the launch in
	 * myMove, and at 100 or more it changes how a damage fall is handled.
	 */
	private int chargeGauge_;
	/**
	 * コンストラクタ
	 */
	public StickmanPlayer(int side)
	{
		super(0, 0, 0);
		mMaxEnergy = 100;
		mEnergy = 100;
		mDamage = 0;
		setShotInfo(2, 1);
		side_ = side;
		// mSizeW sets the screen clamp in myMove: half of 72 is 36, so with the 10-pixel margin
		// the centre stays between 46 and drawWidth - 46.
		mSizeW = 72;
		mMaxW = 60;
		// mMaxH is switched in myMove between 60 while crouched and 120 otherwise.
		mMaxH = 120;
		mSizeH = 120;
		// groundY is static, so only the first instance computes it.
		if (groundY == 0)
		{
			groundY = SKM.getManager().getDrawHeight() - 100;
		}
		// Side 0 starts 170 pixels from the left facing right. Any other side starts 170 from the
		// right with facingRight_ left false, and myMove then turns it toward the opponent.
		if (side == 0)
		{
			setX(170);
			facingRight_ = true;
		}
		else
		{
			setX(SKM.getManager().getDrawWidth() - 170);
		}
		setY(groundY);

		// SYSTEM (8) marks no direction held.
		facing_ = SYSTEM;
		bodyX = new int[LENGTH];
		bodyY = new int[LENGTH];
		// The body arrays must exist before this call, because updatePoseByState writes into them;
		// the call gives the figure a pose before the first tick.
		updatePoseByState();
		inputHistory_ = new int[HISTSIZE][2];
		reversedHistory_ = new int[HISTSIZE][2];
	}
	/** 相手 */
	private StickmanPlayer opponent_;
	/** 相手をセットする */
	public final void setOpponent(StickmanPlayer chara)
	{
		// myMove reads the opponent's X every tick to face it, state 8 places a Pillar at that X,
		// and attackEach reads its action state, so this must be set before those run.
		opponent_ = chara;
	}
	/** 左が押されてる */
	private boolean pushLeft_;
	/** 左が押されているかどうかセットする */
	public final void setPushLeft(boolean p)
	{
		// The held-key flags are read on landing and when an action ends, to resume walking at
		// WALKSPEED.
		pushLeft_ = p;
	}
	/** 右が押されてる */
	private boolean pushRight_;
	/** 右が押されているかどうかセットする */
	public final void setPushRight(boolean p)
	{
		// On the ground these flags also decide between the idle and walk poses.
		pushRight_ = p;
	}
	/** かがんでる */
	private boolean lowered_;
	/** かがみを解除する（引数は使わない） */
	public final void clearLowered(boolean p)
	{
		// The crouch is also cleared by jumps in applyInput, by states 7 and 8 in startMove, and
		// by deadAction. applyInput sets it when a code 0 to 2 is pressed.
		lowered_ = false;
	}
	/**
	 * 状態を取得
	 * @return 状態
	 */
	public final int getActionState()
	{
		return actionState_;
	}
	/** 右向き */
	private boolean facingRight_;
	/**
	 * 右向きならtrueを返す
	 * @return boolean true が右向き
	 */
	public final boolean isFacingRight(){ return facingRight_;}
	/**
	 * Returns the live array rather than a copy, so its contents change on every myMove call.
	 */
	public final int[] getBodyX()
	{
		return bodyX;
	}
	public final int[] getBodyY()
	{
		return bodyY;
	}

	/** ジャンプしてる */
	private boolean airborne_;
	/**
	 * コマンド入力を受け付ける
	 * @param pat 攻撃の種類
	 */
	public final void startMove( int pat)
	{
		// This method also sets airborne_ for ground moves, so while an attack or jump runs, any
		// new command takes this branch.
		if (airborne_)
		{
			// An air attack needs the player still moving vertically, more than 3 ticks into the
			// current count, and bullet slot 0 empty; anything else is ignored.
			if (mSpeedY != 0 && ONTHEAIRTS < mCount
				&& mBullets.get(0) == null)
			{
				actionState_ = pat + 1;
				mCount = 0;
				// Recording SYSTEM breaks any command being typed.
				inputHistory_[historyIndex_][0] = SYSTEM;
				historyIndex_ = (historyIndex_ + 1) % HISTSIZE;
				return;
			}
			else
			{
				return;
			}
		}
		// Marks the player busy, so applyInput stops changing speeds until the action ends or the
		// player lands.
		airborne_ = true;
		// mCount 0 makes myMove spawn the attack object on its next call.
		mCount = 0;
		// Copy the ring buffer newest-first into reversedHistory_, so index 0 is the latest
		// direction and index HISTSIZE-1 the oldest.
		historyIndex_--;
		for (int cp = 0; cp < HISTSIZE; cp++)
		{
			if (historyIndex_ < 0)
			{
				historyIndex_ = HISTSIZE - 1;
			}
			reversedHistory_[cp][0] = inputHistory_[historyIndex_][0];
			reversedHistory_[cp][1] = inputHistory_[historyIndex_][1];
			historyIndex_--;
		}
		// The loop leaves the index one slot before where it started, -1 for slot 0. This puts
		// it back, so the next direction does not overwrite the newest entry.
		historyIndex_ = historyIndex_ + 1;
		// 向きによって検索パターンを変える
		int firstRow = 0;
		// Pattern rows come in pairs, one for each facing. Even rows are tried when facingRight_,
		// odd rows otherwise, stepping by 2.
		if (!(facingRight_))
		{
			firstRow = firstRow + 1;
		}
		int row = firstRow;
		while (row < attackPatternKeys.length)
		{
			int matched = 0;
			while (matched < attackPatternKeys[row].length
				&& reversedHistory_[matched][0] == attackPatternKeys[row][matched])
			{
				matched++;
			}
			// A row matches only if every key matches reversedHistory_ from newest to oldest.
			// The oldest matched entry's recorded mCount must also be within COMBOTIS of mCount.
			// For example, row {7,0,1,2,3} matches the inputs 3, 2, 1, 0, 7 in that order.
			if (matched == attackPatternKeys[row].length
				&& mCount - reversedHistory_[matched - 1][1] < COMBOTIS)
			{
				break;
			}
			row = row + 2;
		}
		// row >> 1 gives the command pair: 0 for the five-key rows, 1 for rows 2 and 3, and 2 for
		// rows 4 and 5.
		if (row < attackPatternKeys.length)
		{
			switch (row >> 1)
			{
			case 0:
				// Kinds 0 and 1 give states 1 and 2 as usual, while kinds 2 and 3 become states 9
				// and 10; for example pat 3 gives 3 + 9 - 2 = 10.
				if (pat < 2)
				{
					actionState_ = pat + 1;
				}
				else
				{
					actionState_ = pat + 9 - 2;
				}
				break;
			case 1:
				// Kinds 0 and 1 become states 7 and 8, which start invulnerable and standing;
				// updatePoseByState ends the invulnerability once the jump starts falling.
				if (1 < pat)
				{
					actionState_ = pat + 1;
				}
				else
				{
					actionState_ = pat + 7;
					mIsNoDamage = true;
					lowered_ = false;
				}
				break;
			case 2:
				// Kinds 0 and 1 become states 5 and 6 unless bullet slot 1 is occupied, in which
				// case the plain state is used.
				if (1 < pat || mBullets.get(1) != null)
				{
					actionState_ = pat + 1;
				}
				else
				{
					actionState_ = pat + 5;
				}
				break;
			}
		}
		else
		{
			// With no command match, kinds 0 to 3 map to states 1 to 4.
			actionState_ = pat + 1;
		}
		// A move started while standing stops horizontal walking.
		if (mSpeedY == 0)
		{
			mSpeedX = 0;
		}
		// 履歴消去
		// Clear the history so one typed sequence cannot start a second special move. SYSTEM never
		// appears in a pattern, so it never matches.
		for (int cp = 0; cp < HISTSIZE; cp++)
		{
			inputHistory_[cp][0] = SYSTEM;
		}
	}
	/**
	 * 死んでる動作
	 */
	@Override
	protected final void deadAction()
	{
		// Drops the crouch and held-key flags, so landing during the death sequence does not
		// resume walking.
		lowered_ = false;
		pushLeft_ = pushRight_ = false;
	}

	/**
	 * 当たった
	 */
	@Override
	public final void attackEach(GameCharacter chara)
	{
		super.attackEach(chara);
		// Reacts only when the other character deals damage and this player is not invulnerable.
		if (0 < chara.getDamage() && !mIsNoDamage)
		{
			airborne_ = false;
			// A hit in mid-air knocks the player up at -30 and keeps it airborne.
			if (mSpeedY != 0)
			{
				mSpeedY = -30;
				airborne_ = true;
			}
			// 相手が超必殺技中なら
			else if (opponent_.actionState_ == STICKMAN_SUPER)
			{
				// A grounded hit from an opponent in state 8 also launches the player, though
				// airborne_ stays false.
				mSpeedY = -30;
			}
			// Any hit cancels the current attack.
			actionState_ = 0;
		}
	}
	/**
	 * Direction code for nothing held, and the value written into the history to break commands.
	 * It is also the modulus of the direction arithmetic, so codes 0 to 7 wrap around.
	 */
	private static final int SYSTEM = 8;
	// 向き
	private int facing_;
	/**
	 * キー入力から方向を決め、履歴に記録して移動させる
	 */
	public final void applyInput( int keyPad,  boolean pressed)
	{
		// Directions form a ring of codes 0 to 7. Pressing the code two steps ahead moves to the
		// code between them, pressing the one two steps behind moves one step back, and other
		// presses replace the code; for example holding 3 and pressing 5 gives 4.
		if (pressed)
		{
			if ((facing_ + 2) % SYSTEM == keyPad)
			{
				facing_ = (facing_ + 1) % SYSTEM;
			}
			else if ((facing_ + 6) % SYSTEM == keyPad)
			{
				facing_ = facing_ - 1;
			}
			else
			{
				facing_ = keyPad;
			}
		}
		else
		{
			// Releasing the held code returns to SYSTEM. Releasing a neighbour of the current code
			// leaves the code on the other side; for example at 4, releasing 5 gives (5 + 6) % 8 =
			// 3.
			if (facing_ == keyPad)
			{
				facing_ = SYSTEM;
			}
			else if ((facing_ + 1) % SYSTEM == keyPad)
			{
				facing_ = (keyPad + 6) % SYSTEM;
			}
			else if ((facing_ + 7) % SYSTEM == keyPad)
			{
				facing_ = (keyPad + 2) % SYSTEM;
			}
		}
		// Each held direction is stored with the tick count, so startMove can match commands and
		// check their timing; the HISTSIZE slots are reused in a ring.
		if (facing_ != SYSTEM)
		{
			inputHistory_[historyIndex_][0] = facing_;
			inputHistory_[historyIndex_][1] = mCount;
			historyIndex_ = (historyIndex_ + 1) % HISTSIZE;
		}
		// While busy or in the air, the direction is recorded but speed is not changed.
		if (airborne_)
		{
			return;
		}
		// Code 3 walks right and 7 walks left; 4, 5 and 6 jump right, straight up and left; SYSTEM
		// stops; codes 0 to 2 stop and, on a press, crouch.
		switch (facing_)
		{

		case 3:
			mSpeedX = +WALKSPEED;
			break;
		case 4:
			mSpeedX = +JUMPWIDE;
			mSpeedY = -JUMPPOWER;
			airborne_ = true;
			lowered_ = false;
			break;
		case 5:
			mSpeedY = -JUMPPOWER;
			airborne_ = true;
			lowered_ = false;
			break;
		case 6:
			mSpeedX = -JUMPWIDE;
			mSpeedY = -JUMPPOWER;
			airborne_ = true;
			lowered_ = false;
			break;
		case 7:
			mSpeedX = -WALKSPEED;
			break;

		case SYSTEM:
			mSpeedY = mSpeedX = 0;
			break;

		default:
			mSpeedY = mSpeedX = 0;
			// A release that leaves a code 0 to 2 stops the player without setting the crouch.
			if (pressed)
			{
				lowered_ = true;
			}
		}
	}
	// 最新の履歴数
	private static final int HISTSIZE = 5;
	// 逆順にした履歴
	private int[][] reversedHistory_;
	/**
	 * Walking speed in pixels per tick, also restored on landing when a direction is held.
	 */
	private static final int WALKSPEED = 7;

	/**
	 * Ticks into a jump before startMove accepts an air attack.
	 */
	private static final int ONTHEAIRTS = 3;
	/**
	 * Tick window used by startMove when checking the oldest key of a matched command.
	 */
	private static final int COMBOTIS = 2;
	/**
	 * 動いているときのサブルーチン
	 */
	@Override
	protected final void myMove()
	{
		// Past 100 the gauge makes the player invulnerable and launches them back, away from the
		// facing side. Each call the gauge drops by 8, never below 0.
		if (100 < chargeGauge_)
		{
			mIsNoDamage = true;
			airborne_ = true;
			mCount = 0;
			actionState_ = 0;
			chargeGauge_ = 0;
			if (facingRight_)
			{
				mSpeedX = -6;
			}
			else
			{
				mSpeedX = 6;
			}
			mSpeedY = -12;
		}
		chargeGauge_ = chargeGauge_ - 8;
		if (chargeGauge_ < 0)
		{
			chargeGauge_ = 0;
		}
		// Facing and hitbox height are updated only on the ground, so a jump keeps the facing it
		// started with.
		if (!airborne_)
		{
			if (lowered_)
			{
				mMaxH = 60;
			}
			else
			{
				mMaxH = 120;
			}
			// Faces the opponent; an equal X counts as facing right.
			if (opponent_.mX < mX)
			{
				facingRight_ = false;
			}
			else
			{
				facingRight_ = true;
			}
		}
		// Attack objects are created only on the first tick of an action, when mCount is 0.
		// Horizontal launch speeds are positive when facingRight_ and are flipped otherwise.
		if (actionState_ != 0 && mCount == 0)
		{
			switch (actionState_)
			{
			case 1:
			case 2:
				// Within each state pair the last argument is 0 or 1, taken from the state number.
				setBulletToFront(new Shot(this, 2, actionState_ - 1));
				break;
			case 3:
			case 4:
				setBulletToFront(new Shot(this, 10, actionState_ - 3));
				break;
			case 5:
			case 6:
				setBullet(new Beam(this, 8, actionState_ - 5));
				break;
			case 7:
			case 8:
				setBulletToFront(new Shot(this, 5, actionState_ - 7));
				// State 8 jumps higher and farther than state 7 (-42 and 20 against -27 and 10)
				// and adds a Pillar at the opponent's current X.
				if (actionState_ == 8)
				{
					mSpeedY = -42;
					mSpeedX = 20;
					if (!(facingRight_))
					{
						mSpeedX = -mSpeedX;
					}
					setBullet(new Pillar(this, opponent_.getX(), actionState_ - 7));
				}
				else
				{
					mSpeedY = -27;
					mSpeedX = 10;
					if (!(facingRight_))
					{
						mSpeedX = -mSpeedX;
					}
				}
				break;
			case 9:
			case 10:
				mSpeedY = -12;
				// State 9 moves 7 and state 10 moves 14 pixels per tick.
				mSpeedX = 7 * (actionState_ - 8);
				if (!(facingRight_))
				{
					mSpeedX = -mSpeedX;
				}
				setBulletToFront(new Shot(this, 10, actionState_));
				break;
			}
		}
		// 重力（状態9,10の攻撃中はかけない）
		if (mSpeedY != 0 && actionState_ < 9)
		{
			mSpeedY += DOWNSPEED;
			// Elsewhere mSpeedY 0 means standing, so a speed that lands exactly on 0 at the top of
			// a jump is pushed to 3. For example -30 reaches 0 after ten ticks and continues as 3.
			if (mSpeedY == 0)
			{
				mSpeedY = DOWNSPEED;
			}
		}
		// Crouching cancels horizontal movement, including any launch set above.
		if (lowered_)
		{
			mSpeedX = 0;
		}
		// Keeps the body 10 pixels inside both edges, measured from the centre by half of mSizeW.
		if (mX + (mSizeW >> 1) > SKM.getManager().getDrawWidth() - 10)
		{
			setX(SKM.getManager().getDrawWidth() - 10 - (mSizeW >> 1));
		}
		else if (mX - (mSizeW >> 1) < 10)
		{
			setX(10 + (mSizeW >> 1));
		}
		// Passing below groundY is the landing: snap back, end the action, set mCount to 1 and
		// resume walking from the held keys. facing_ is reset to match those keys, so later press
		// and release events in applyInput start from the right code.
		if (groundY < mY)
		{
			setY(groundY);
			mCount = 1;
			airborne_ = false;
			actionState_ = 0;
			mSpeedY = mSpeedX = 0;
			if (pushRight_)
			{
				facing_ = 3;
				mSpeedX = WALKSPEED;
			}
			else if (pushLeft_)
			{
				facing_ = 7;
				mSpeedX = -WALKSPEED;
			}
			else
			{
				facing_ = SYSTEM;
			}
		}
		// Pose tables are in small units around the position; the pose is passed to ShapeUtil to
		// scale by 3.0 and to translate by mX and mY.
		updatePoseByState();
		ShapeUtil.scale(bodyX, 3.0);
		ShapeUtil.scale(bodyY, 3.0);
		ShapeUtil.translate(bodyX, bodyY, mX, mY);
	}

	private static final int DOWNSPEED = 3;
	private static final int STICKMAN_SUPER = 8;
	/**
	 * 表示
	 */
	@Override
	protected final void myPaint(SKMGraphics g)
	{
		g.setColor(SKMColor.BLACK);
		// 頭以外
		int cp = 0;
		// Draws the segments 0-1, 2-3, 4-5, 5-6, 7-8 and 9-10; segments starting at 1, 3, 6 and 8
		// are skipped because those points join elsewhere.
		while (cp < 10)
		{
			if (((((cp != 1) && (cp != 3)) && (cp != 6)) && (cp != 8)))
			{
				g.drawLine(bodyX[cp], bodyY[cp], bodyX[(cp + 1)], bodyY[(cp + 1)]);
			}
			cp++;
		}
		// Points 1 and 9 meet at 4, and 3 and 7 meet at 5, so 4 and 5 end the trunk, and 6, linked
		// to 5, carries the head circle.
		g.drawLine(bodyX[1], bodyY[1], bodyX[4], bodyY[4]);
		g.drawLine(bodyX[3], bodyY[3], bodyX[5], bodyY[5]);
		g.drawLine(bodyX[7], bodyY[7], bodyX[5], bodyY[5]);
		g.drawLine(bodyX[9], bodyY[9], bodyX[4], bodyY[4]);
		// 頭
		ShapeUtil.drawCircle(g, bodyX[6], bodyY[6], 15);
		// Bullets are drawn after the body, so they appear on top of it.
		paintBullet(g);
	}
	/**
	 * 状態によって姿勢を変化させる
	 */
	private void updatePoseByState()
	{
		// Branches in priority order: death, damage reaction, attack state, jump, crouch, idle and
		// walk. Only the airborne damage branch returns early, so every other path reaches the
		// mirror at the end.
		if (mEnergy <= 0)
		{
			// On the first death tick the body is thrown up at -20 and backward, away from its
			// facing.
			if (mCount <= 0)
			{
				mSpeedY = -20;
				if (facingRight_)
				{
					mSpeedX = -7;
				}
				else
				{
					mSpeedX = 7;
				}
				airborne_ = true;
			}
			if (2 < mCount && mSpeedY != 0)
			{
				SKM.getManager().setTimeRag(200);
			}
			if (mSpeedY < 0)
			{
				setPose(deathX, deathY);
			}
			else
			{
				setPose(deathFallX, deathFallY);
			}
			// 停止したら
			if (mSpeedY == 0)
			{
				// mSpeedY 0 means myMove has landed the body. The first landing bounces it up at
				// -18, and the second calls kill().
				if (deathBounced)
				{
					kill();
				}
				else
				{
					mSpeedY = -18;
					deathBounced = true;
				}
			}
		}
		else if (mDamageCount > 0)
		{
			// While airborne after a hit the pose follows vertical speed, and mDamageCount 2
			// pushes the body back 7 pixels per tick.
			if (mSpeedY != 0)
			{
				if (mDamageCount == 2)
				{
					if (facingRight_)
					{
						mSpeedX = -7;
					}
					else
					{
						mSpeedX = 7;
					}
				}
				if (mSpeedY < 0)
				{
					setPose(deathX, deathY);
				}
				else
				{
					// mSpeedY / 6 buckets the falling speed: 0 to 11 gives the rise pose tipped by
					// -(mSpeedY + 3)π/12, 12 to 17 a fixed tilt, and 18 or more the fall pose. For
					// example mSpeedY 3 tips it by -π/2.
					if (chargeGauge_ < 100)
					{
						switch (SKMUtil.toInt(mSpeedY / 6))
						{
						case -1:
						case 0:
						case 1:
							setPose(risePoseX, risePoseY);
							ShapeUtil.rotate(bodyX, bodyY, -(mSpeedY + 3) * Math.PI / 12);
							break;
						case 2:
							setPose(jumpPosesX[2], jumpPosesY[2]);
							ShapeUtil.rotate(bodyX, bodyY, -Math.PI / 4);
							break;
						default:
							if (mSpeedY < -1)
							{
								setPose(risePoseX, risePoseY);
							}
							else
							{
								setPose(fallX, fallY);
							}
							break;
						}
					}
					else
					{
						// With the gauge at 100 or more the damage reaction ends and the body
						// stays airborne.
						airborne_ = true;
						mDamageCount = 0;
					}
				}
				// This branch returns, so it mirrors the pose itself instead of reaching the
				// mirror at the end.
				if (!facingRight_)
				{
					negatePose(bodyX);
				}
				return;
			}
			else if (mDamageCount == 2)
			{
				if (facingRight_)
				{
					mSpeedX = -6;
				}
				else
				{
					mSpeedX = 6;
				}
			}
			// The ground slide after a hit loses 3 per tick, for example 6, 3, 0.
			if (mSpeedX < 0)
			{
				mSpeedX += DOWNSPEED;
			}
			else if (0 < mSpeedX)
			{
				mSpeedX -= DOWNSPEED;
			}
			setPose(hitX, hitY);
		}
		else if (actionState_ != 0)
		{
			// Each action picks its frames from the crouch flag, vertical speed and mCount, and
			// most end by resetting mCount and actionState_ at a set tick.
			switch (actionState_)
			{
			case 1:
				if (lowered_)
				{
					setPose(guardX, guardY);
					// Tick 2 of crouched state 1 nudges three points of the guard pose; the state
					// ends on that tick.
					if (mCount == 2)
					{
						bodyX[2] = bodyX[2] - 2;
						bodyX[7] = bodyX[7] + 2;
						bodyX[8] = bodyX[8] + 5;
						bodyY[2] = bodyY[2] - 2;
						bodyY[7] = bodyY[7] - 2;
					}
				}
				else if (mSpeedY != 0)
				{
					setPose(airX, airY);
				}
				else
				{
					setPose(landX, landY);
				}
				if (mCount == 2)
				{
					mCount = 0;
					actionState_ = 0;
				}
				break;
			case 2:
				if (lowered_)
				{
					// mCount / 3 gives frames 0, 1, 0 over ticks 0 to 8, and the state ends at 8.
					switch (mCount / 3)
					{
					case 0:
					case 2:
						setPose(windupX[0], windupY[0]);
						break;
					case 1:
						setPose(windupX[1], windupY[1]);
						break;
					}
				}
				else if (mSpeedY != 0)
				{
					setPose(airX, airY);
				}
				else
				{
					switch (mCount / 3)
					{
					case 0:
					case 2:
						setPose(slashX[0], slashY[0]);
						break;
					case 1:
						setPose(slashX[1], slashY[1]);
						break;
					}
				}
				if (mCount == 8)
				{
					mCount = 0;
					actionState_ = 0;
				}
				break;
			case 3:
				if (lowered_)
				{
					// (mCount - 1) % 2 alternates rows 0 and 1 from tick 1; tick 0 gives -1 and is
					// clamped to row 0.
					int row = (mCount - 1) % 2;
					if (row < 0)
					{
						row = 0;
					}
					setPose(crouchAttackX[row], crouchAttackY[row]);
				}
				else if (mSpeedY != 0)
				{
					if (mSpeedX != 0)
					{
						setPose(punchAltX, punchAltY);
					}
					else
					{
						setPose(punchX, punchY);
					}
				}
				else
				{
					int row = (mCount - 1) % 2;
					if (row < 0)
					{
						row = 0;
					}
					setPose(kickX[row], kickY[row]);
				}
				if (mCount == 3)
				{
					mCount = 0;
					actionState_ = 0;
				}
				break;
			case 4:
				if (lowered_)
				{
					int row = (mCount - 1) >> 1;
					if (row < 0)
					{
						row = 0;
					}
					setPose(jumpKickX[row], jumpKickY[row]);
				}
				else if (mSpeedY != 0)
				{
					if (mSpeedX != 0)
					{
						setPose(punchAltX, punchAltY);
					}
					else
					{
						setPose(punchX, punchY);
					}
				}
				else
				{
					// Spin frames: ticks 1–2 use row 0, 3–5 row 1 and 6–8 row 2.
					switch (mCount)
					{
					case 1:
					case 2:
						setPose(spinX[0], spinY[0]);
						break;
					case 3:
					case 4:
					case 5:
						setPose(spinX[1], spinY[1]);
						break;
					case 6:
					case 7:
					case 8:
						setPose(spinX[2], spinY[2]);
						break;
					}
				}
				if (mCount == 8)
				{
					mCount = 0;
					actionState_ = 0;
				}
				break;
			case 5:
			case 6:
				// State 6 recoils away from its facing at tick 16; in both states horizontal speed
				// then moves 1 per tick toward 0.
				if (actionState_ == 6 && mCount == 16)
				{
					if (facingRight_)
					{
						mSpeedX = -10;
					}
					else
					{
						mSpeedX = 10;
					}
				}
				if (0 < mSpeedX)
				{
					mSpeedX--;
				}
				else if (mSpeedX < 0)
				{
					mSpeedX++;
				}
				// Addition binds tighter than shift, so this is mCount >> (actionState_ - 3).
				// State 5 shows the first smash frame for ticks 0 to 7 and state 6 for ticks 0 to
				// 15, then the second frame.
				switch ((mCount) >> 2 + actionState_ - 5)
				{
				case 0:
				case 1:
					setPose(smashX[0], smashY[0]);
					break;
				default:
					setPose(smashX[1], smashY[1]);
				}
				// State 5 ends at tick 20 and state 6 at tick 40.
				if (mCount == 20 * (actionState_ - 4))
				{
					mCount = 0;
					actionState_ = 0;
				}
				break;
			case 7:
			case 8:
				// A speed below -30 is reachable only from state 8's launch at -42; the rising and
				// falling frames follow.
				if (mSpeedY < -30)
				{
					setPose(windupX[0], windupY[0]);
				}
				else if (mSpeedY < 0)
				{
					setPose(windupX[1], windupY[1]);
				}
				else
				{
					setPose(windupX[2], windupY[2]);
				}
				if (mSpeedX < 0)
				{
					mSpeedX++;
				}
				else if (mSpeedX > 0)
				{
					mSpeedX--;
				}
				// Once falling, invulnerability ends and a null is inserted at the front of
				// mBullets. No tick limit ends these states here; landing in myMove clears them.
				if (0 < mSpeedY)
				{
					mIsNoDamage = false;
					mBullets.add(0, null);
				}
				break;
			case 9:
			case 10:
				// myMove skips gravity for states 9 and 10, so the rise from -12 is slowed here
				// and stops at 0. Height then holds until tick 30 sets a fall speed of 6.
				if (mSpeedY < 0)
				{
					mSpeedY += DOWNSPEED;
				}
				// Keeps an attack object in slot 0 for the whole state.
				if (mBullets.get(0) == null)
				{
					mBullets.add(0, new Shot(this, 10, actionState_));
				}
				if (mCount == 1)
				{
					setPose(finisherX[0], finisherY[0]);
				}
				else
				{
					// Ticks 2, 3, 4 and 5 show rows 2, 3, 4 and 1, then the cycle repeats.
					setPose(finisherX[(mCount - 1) % 4 + 1], finisherY[(mCount - 1) % 4 + 1]);
				}
				if (mCount == 30)
				{
					mCount = 0;
					actionState_ = 0;
					mSpeedY = 6;
				}
				break;
			default:
				break;
			}
			// When an action has just ended, a front bullet that still has energy gets a null
			// inserted ahead of it. A grounded player is then no longer busy and resumes walking
			// from the held keys.
			if (actionState_ == 0)
			{
				if (mBullets.get(0) != null
					&& 0 < ((GameCharacter) (mBullets.get(0))).getEnergy())
				{
					mBullets.add(0, null);
				}
				if (mSpeedY == 0)
				{
					airborne_ = false;
					if (pushRight_)
					{
						mSpeedX = WALKSPEED;
					}
					else if (pushLeft_)
					{
						mSpeedX = -WALKSPEED;
					}
					else
					{
						mSpeedX = 0;
					}
				}
			}
		}
		else if (mSpeedY != 0)
		{
			if (mSpeedX == 0)
			{
				// Straight-jump frames go by |mSpeedY| / 3: above 5 means speed 18 or more, and
				// above 2 means 9 or more. A -30 jump starts on frame 0.
				if ((5 < Math.abs(mSpeedY / DOWNSPEED)))
				{
					setPose(jumpPosesX[0], jumpPosesY[0]);
				}
				else if ((2 < Math.abs(mSpeedY / DOWNSPEED)))
				{
					setPose(jumpPosesX[1], jumpPosesY[1]);
				}
				else
				{
					setPose(jumpPosesX[2], jumpPosesY[2]);
				}
			}
			else
			{
				// dir is +1 when facing right. Integer division sends speeds -11 to 11 into the
				// flip cases, which rotate by dir(mSpeedY + 3)π/12; moving left uses the rise pose
				// and reverses the turn.
				int dir = 1;
				if (!(facingRight_))
				{
					dir = -dir;
				}
				switch (SKMUtil.toInt(mSpeedY / 6))
				{
				case -1:
				case 0:
				case 1:
					if (0 < mSpeedX)
					{
						setPose(turnRisePoseX, turnRisePoseY);
					}
					else
					{
						setPose(risePoseX, risePoseY);
						dir = -dir;
					}
					ShapeUtil.rotate(bodyX, bodyY, dir * (mSpeedY + 3) * Math.PI / 12);
					break;
				case 2:
					setPose(jumpPosesX[2], jumpPosesY[2]);
					if (0 < mSpeedX)
					{
						ShapeUtil.rotate(bodyX, bodyY, dir * Math.PI / 3);
					}
					else
					{
						ShapeUtil.rotate(bodyX, bodyY, dir * -Math.PI / 4);
					}
					break;
				default:
					if (0 < mSpeedX)
					{
						if (mSpeedY < -1)
						{
							setPose(fallX, fallY);
						}
						else
						{
							setPose(jumpPosesX[0], jumpPosesY[0]);
						}
					}
					else
					{
						if (mSpeedY < -1)
						{
							setPose(risePoseX, risePoseY);
						}
						else
						{
							setPose(fallX, fallY);
						}
					}
				}
			}
		}
		else if (lowered_)
		{
			setPose(crouchX, crouchY);
		}
		else if (!(pushRight_ || pushLeft_))
		{
			setPose(idlePoseX, idlePoseY);
			// Idle breathing: (mCount >> 1) % 4 leaves ticks 0–1 at the base pose, shifts some
			// points on ticks 2–3 and 6–7, and applies a different shift on ticks 4–5.
			switch ((mCount >> 1) % 4)
			{
			case 1:
			case 3:
				for (int p = 1; p < 10; p += 2)
				{
					bodyY[p] = bodyY[p] - 1;
				}
				bodyX[1] = bodyX[1] + 1;
				bodyY[4] = bodyY[4] - 1;
				bodyY[6] = bodyY[6] - 1;
				break;
			case 2:
				for (int p = 0; p < 2; p++)
				{
					bodyX[p + 1] = bodyX[p + 1] + 1;
					bodyY[p + 1] = bodyY[p + 1] - 3;
					bodyY[p + 5] = bodyY[p + 5] - 1;
					bodyY[7 + (p << 1)] = bodyY[7 + (p << 1)] - 2;
				}
				bodyY[4] = bodyY[4] - 2;
				break;
			}
		}
		else
			// 歩き
			if (mCount <= 0)
			{
				// An mCount of 0 or less uses the alternate standing pose.
				setPose(idleAltX, idleAltY);
			}
			else
			{
				// ((mCount - 2) % 8) / 2 steps through the four walk frames every two ticks. At
				// mCount 1 the remainder is -1 and the division gives 0, so the index stays valid.
				setPose(walkPosesX[((mCount - 2) % (2 * 4)) / 2], walkPosesY[((mCount - 2) % (2 * 4)) / 2]);
			}
		// Pose tables are defined for facingRight_. Other facing mirrors X about the body centre.
		if (!facingRight_)
		{
			negatePose(bodyX);
		}
	}
	/**
	 * 死んだか再調べ
	 */
	public final boolean isDead()
	{
		return isDeadOnlyMe();
	}

	/**
	 * Set after the first landing following death; the next landing calls kill().
	 */
	private boolean deathBounced;

	private static final int LENGTH = 11;
	/**
	 * Initial upward jump speed; with gravity of 3 per tick the rise lasts ten ticks.
	 */
	private static final int JUMPPOWER = 30;
	/**
	 * Horizontal speed of the diagonal jumps, codes 4 and 6.
	 */
	private static final int JUMPWIDE = 10;

	/**
	 * 死んでる間のサブルーチン
	 */
	@Override
	protected final void deadMove()
	{
		// Runs the full tick, including the death branch of updatePoseByState, and then
		// moveSimple, so the body keeps falling and bouncing after death.
		myMove();
		moveSimple();
	}

	/**
	 * エネルギーを表示
	 */
	public final void paintEnergy(SKMGraphics g)
	{
		int width = SKM.getManager().getDrawWidth();
		g.setColor(SKMColor.RED);
		g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 15));
		int x = 0;
		if (side_ == 0)
		{
			g.drawString("RYOU", 10, 34);
			x = 10;
		}
		else
		{
			g.drawString("RYOU", width - 126, 34);
			x = width - 126;
		}
		int r = 0;
		int gg = 0;
		int b = 0;
		// The thresholds use integer division: with a maximum of 100, energy below 25 is red, 25
		// to 32 is yellow, and anything higher is dark blue.
		if (mEnergy < mMaxEnergy / 4)
		{
			r = 255;
			gg = 0;
			b = 0;
		}
		else if (mEnergy < mMaxEnergy / 3)
		{
			r = 255;
			gg = 255;
			b = 0;
		}
		else
		{
			r = 0;
			gg = 0;
			b = 160;
		}
		g.setColor(SKMColor.BLACK);
		// The black frame is 106 wide, 3 pixels either side of the full 100-pixel bar.
		g.fillRect(x - 3, 1, 106, 19);
		g.setColor(new SKMColor(r, gg, b));
		// The bar scales to 100 pixels, so 40 of 100 energy gives a bar 40 wide.
		g.fillRect(x, 3, 100 * mEnergy / mMaxEnergy, 15);
	}

	/**
	 * ポーズをセット
	 * @param x X座標値
	 * @param y Y座標値
	 */
	private void setPose(int[] x, int[] y)
	{
		// Copies values instead of keeping the table reference. The pose is then edited in place
		// by breathing shifts, mirroring and ShapeUtil, and the shared static tables must not
		// change.
		for (int idx = 0; idx < LENGTH; idx++)
		{
			bodyX[idx] = x[idx];
			bodyY[idx] = y[idx];
		}
	}
	/**
	 * 右向きのときのため座標を左右反転する
	 */
	private static void negatePose(int[] x)
	{
		// Mirrors about X 0, the body centre before myMove applies the position.
		for (int cp = 0; cp < LENGTH; cp++)
		{
			x[cp] = -x[cp];
		}
	}
	/**
	 * 爆発時の表示（通常の表示と同じ）
	 * @param g SKMGraphics
	 */
	@Override
	protected final void burst(SKMGraphics g)
	{
		// An exploding player is drawn exactly like a live one.
		myPaint(g);
	}

}
