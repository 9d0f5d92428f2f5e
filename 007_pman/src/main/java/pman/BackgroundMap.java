/*
 * Draws and animates the match backdrop in one of three variants picked by setStageType, and
 * during phase 1 also moves both fighters into their starting places. move advances the animation
 * state once per step. paint draws the sky and the variant's fixed scenery, then paintMap draws
 * the moving parts from that same state. Both read the fighters and the current phase from the
 * MainView returned by SKM.getManager, and both time the entry from the count they are given,
 * which completes by count 50.
 */
package pman;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameMapBase;

/*
 *	背景マップのクラス。
 * */
public final class BackgroundMap extends GameMapBase
{
	/**
	 * Variant from setStageType, 0, 1 or 2; any other value paints only the sky and moves nothing.
	 */
	private int mStageType;
	/**
	 * Scroll offset of variant 1's row of ellipses; after each move it is one of -26, -24 … -14,
	 * -28, cycling through one 16-pixel ellipse spacing.
	 */
	private int mTileX;
	private int mTileY;
	/**
	 * Vertical bob shared by variant 1's platforms and fighters, kept within -3..3.
	 */
	private int mSkyBob;
	/**
	 * Position of variant 2's white ellipse cluster; y falls 20 per move and respawns below the
	 * screen.
	 */
	private int mCloudX;
	private int mCloudY;
	/**
	 * Direction of the bob or sway, true meaning the value grows; variants 1 and 2 both use it.
	 */
	private boolean mUp;

	public BackgroundMap()
	{
		super();
	}

	@Override
	public final void initStage(int stage)
	{
		// Only these two are reset per round; mTileY, the cluster position and mUp keep their
		// values.
		mTileX = -28;
		mSkyBob = 0;
	}

	public final void setStageType(int n)
	{
		mStageType = n;
	}

	@Override
	public final void move(int stage, int count)
	{
		MainView mr;
		PlayerShip[] chara = (mr = (MainView) SKM.getManager()).getFighters();
		// The entry movements below run only in phase 1, while count is still in the entry window.
		boolean isPlay = (mr.currentPhase() == 1) ? true : false;
		switch (mStageType)
		{
		case 1://左右から中央へ移動。
			// From -28 it climbs by 2; reaching -12 snaps it back to -28, so the drawn row never
			// shifts a full ellipse spacing.
			mTileX += 2;
			if (mTileX == -12)
			{
				mTileX = -28;
			}
			// Starting at 0 with mUp false it goes 0, -1, -2, -3, flips, climbs to 3, flips again.
			if (Math.abs(mSkyBob) == 3)
			{
				mUp = !mUp;
			}
			if (mUp)
			{
				mSkyBob++;
			} else
			{
				mSkyBob--;
			}
			// Fighters follow the bob only while no KO animation or event is running.
			if (mr.isKoActive() == false && mr.getEventManager().hasEvent() == false)
			{
				chara[0].setY(240 + mSkyBob);
				chara[1].setY(240 + mSkyBob);
			}
			// Over counts 0 to 50 P1 moves right and P2 left by 4 per step, 204 pixels each.
			if (isPlay && count <= 50)
			{
				chara[0].setX(chara[0].getX() + 4);
				chara[1].setX(chara[1].getX() - 4);
				return;
			}
			break;
		case 0://上に移動。
			if (isPlay && count <= 50)
			{
				chara[0].setY(chara[0].getY() - 4);
				chara[1].setY(chara[1].getY() - 4);
				return;
			}
			break;
		case 2://下に移動。
			// From 0 it goes to -20, then -40, which is below -30, so it respawns at y 430 with x
			// in 0..399.
			mCloudY -= 20;
			if (mCloudY < -30)
			{
				mCloudX = SKM.getRandom().nextInt(400);
				mCloudY = 430;
			}
			// At either end the sway turns back by its sign, whatever the shared flag holds.
			if (Math.abs(mTileY) == 3)
			{
				mUp = mTileY < 0;
			}
			if (mUp)
			{
				mTileY++;
			} else
			{
				mTileY--;
			}
			// 50 steps of 6 move each fighter down 300 pixels, the same distance paintMap moves
			// the top of its lines.
			if (isPlay && count < 50)
			{
				chara[0].setY(chara[0].getY() + 6);
				chara[1].setY(chara[1].getY() + 6);
			}
			break;
		}
	}

	public final void paint(SKMGraphics g, int count)
	{
		MainView mr;
		boolean isPlay =
				((mr = (MainView) SKM.getManager()).currentPhase() == 1) ? true
						: false;
		g.setColor(new SKMColor(180, 180, 255));				//背景色を青に設定。
		g.fillRect(0, 0, 400, 400);								//400*400の四角形塗り潰しする。
		switch (mStageType)
		{
		case 0:
			// Parses as (-count) << 2, so count 10 gives -40; it is clamped to -200, reached at
			// count 50 or outside phase 1, when the ground strip spans y 380 to 430.
			int top = -count << 2;
			if (isPlay == false || -200 > top)
			{
				top = -200;
			}
			g.setColor(SKMColor.GREEN);
			GraphicsUtil.fillEllipse(g, 100, top + 460, 20, 10);
			GraphicsUtil.fillEllipse(g, 300, top + 460, 20, 10);
			int[] xp =
			{ 80, 120, 150, 50 };
			int[] yp =
			{ top + 460, top + 460, 50 + top + 530, 50 + top + 530 };
			g.fillPolygon(xp, yp);
			for (int i = 0; i < 4; i++)
			{
				xp[i] += 200;
			}
			g.fillPolygon(xp, yp);
			g.setColor(new SKMColor(190, 190, 0));
			g.fillRect(0, top + 580, 400, 50);
			// Circles go from radius 29 down to 0 so each smaller one overwrites the centre; blue
			// is 255 - 8i, 23 at the rim and 255 at the centre.
			for (int i = 29; 0 <= i; i--)
			{
				g.setColor(new SKMColor(255, 255, 255 - (i << 3)));
				GraphicsUtil.fillCircle(g, 130, 100, i);
			}
			g.setColor(SKMColor.YELLOW);
			// i takes 0, 2 and 4, giving rings of radius 35, 39 and 51.
			for (int i = 0; i < 5; i += 2)
			{
				GraphicsUtil.drawCircle(g, 130, 100, 35 + i * i);
			}
			break;
		case 1:
			g.setColor(new SKMColor(100, 100, 255));
			g.fillRect(0, 250, 400, 150);
			break;
		}
		// The moving parts are drawn last so they sit on top of the fixed scenery.
		paintMap(g, count);
	}

	private final void paintMap(SKMGraphics g, int count)
	{
		// Capping count freezes every entry offset below at its count-50 value.
		if (50 < count)
		{
			count = 50;
		}
		PlayerShip[] chara = ((MainView) SKM.getManager()).getFighters();
		boolean isPlay =
				((MainView) SKM.getManager()).currentPhase() == 1 ? true
						: false;
		switch (mStageType)
		{
		case 1:
			g.setColor(new SKMColor(180, 180, 255));
			// Sky-coloured ellipses every 16 pixels from mTileX to 415 cut a scalloped edge into
			// the band painted at y 250; moving mTileX scrolls it.
			for (int i = mTileX; i < 416; i += 16)
			{
				GraphicsUtil.fillEllipse(g, i, 250, 8, 5);
			}
			g.setColor(new SKMColor(255, 255, 170));
			// Count 0 gives q 200, putting the platforms at x -115 and 485, off screen; at count
			// 50 q is 0 and they rest at 85 and 285.
			int q = 200 - (count << 2);
			if (isPlay == false || q < 0)
			{
				q = 0;
			}
			g.fillRect(85 - q, 257 + mSkyBob, 30, 5);
			g.fillRect(285 + q, 257 + mSkyBob, 30, 5);
			break;
		case 2:
			int x = mCloudX, y = mCloudY;
			g.setColor(SKMColor.WHITE);
			GraphicsUtil.fillEllipse(g, x, y, 20, 15);
			GraphicsUtil.fillEllipse(g, x - 10, y - 5, 18, 14);
			GraphicsUtil.fillEllipse(g, x + 12, y + 7, 18, 14);
			GraphicsUtil.fillEllipse(g, x - 7, y + 10, 16, 12);
			int x1 = chara[0].getX(), y1 = chara[0].getY(), x2 =
					chara[1].getX(), y2 = chara[1].getY();
			g.setColor(SKMColor.BLACK);
			// Equals 6 * count - 200: -200 at count 0, 100 at count 50, then clamped to 100.
			int y3 = 100 - (300 - count * 6);
			if (isPlay == false || 100 < y3)
			{
				y3 = 100;
			}
			// Two lines from either side of each swaying ellipse run down to its fighter's
			// position.
			g.drawLine(55 + mTileY, y3, x1, y1);
			g.drawLine(145 + mTileY, y3, x1, y1);
			g.drawLine(255 + mTileY, y3, x2, y2);
			g.drawLine(345 + mTileY, y3, x2, y2);
			GraphicsUtil.fillCenteredRect(g, x1, y1, 4, 4);
			GraphicsUtil.fillCenteredRect(g, x2, y2, 4, 4);
			g.setColor(SKMColor.YELLOW);
			GraphicsUtil.fillEllipse(g, 103 + mTileY, y3, 50, 54);
			g.setColor(new SKMColor(150, 255, 150));
			GraphicsUtil.fillEllipse(g, 303 + mTileY, y3, 50, 54);
			g.setColor(SKMColor.WHITE);
			GraphicsUtil.fillEllipse(g, 75 + mTileY, y3 - 20, 10, 12);
			GraphicsUtil.fillEllipse(g, 275 + mTileY, y3 - 20, 10, 12);
			break;
		default:
			break;
		}
	}

}
