/*
 * Builds enemy projectiles and runs their life cycle: moving, dying and drawing. create turns a
 * spawner's position, facing, power and type into a bullet. Types below 9 use the level
 * constructor, which fixes a throw speed and a point outline. Types 9 to 13 come from effect
 * subclasses. Each frame myMove applies gravity or a lifetime limit, and myPaint copies, rotates
 * and offsets the outline by mCount and level. Once dead, deadAction freezes the bullet and burst
 * draws either fading rings or expanding sparks.
 */
package pman;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.Bullet;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

import pman.effect.AimedShot;
import pman.effect.Cart;
import pman.effect.Chaser;
import pman.effect.FadeOut;
import pman.effect.Mine;

public class EnemyBullet extends Bullet {

	/**
	 * Static and public, so one value is shared by every bullet; a bullet whose mY passes it dies
	 * in myMove.
	 */
	public static int bottomLimit = 260;
	
	protected int direction; // 0:右向き、1:左向き
	
	/**
	 * コンストラクタ
	 * @param x x座標
	 * @param y y座標
	 * @param angle 方向（ラジアン）
	 * @param type タイプ
	 */
	public EnemyBullet(int x, int y, double angle, int bulletSpeed, int type, GameCharacter ch) {
		// super receives the original bulletSpeed, even when it is 0; only setSpeedByRadian sees
		// the replacement value of 10.
		super(x, y, angle, bulletSpeed, type, 1, ch);
		mEnergy = 1;
		if(bulletSpeed == 0) {
			bulletSpeed = 10;
		}
		setSpeedByRadian(angle, bulletSpeed);
		//重力は後で付ける
		mIsAvoidDamageCount = true;
		// Three slots, so at most three sparks are alive at once in burst.
		sparks = new Coordinate[3];
		// Types 7 and above deal 5 damage; types 0 to 6 deal 2.
		if(6 < type) {
			mDamage = 5;
		} else {
			mDamage = 2;
		}
		// Uses the same type grouping as burst's ring branch.
		if((type < 9) || (type == 11)) {
			mDeadCount = 10;
		} else {
			mDeadCount = 9;
		}
	}

	private int level;
	private int[] xPoints;
	private int[] yPoints;
	public EnemyBullet(int x, int y, int type, GameCharacter ch, int level, int direction) {
		this(x, y, 0, 0, type, ch);
		this.direction = direction;
		// Levels below 2 are stored as 2, which sets a floor on the spin rate in myPaint.
		if(level < 2) {
			this.level = 2;
		} else {
			this.level = level;
		}
		// Only types 0 to 8 get the 20 by 20 size here.
		if(type < 9) {//型ができているのは9以降にしたので
			mMaxH = 20;
			mMaxW = 20;
			mSizeH = 20;
			mSizeW = 20;
		}
		// Uses the level argument, not the clamped field. Higher power gives a smaller l: create's
		// cap keeps level at 20 or less, so l is at least 5.
		int l = 25 - level;
		// Integer division, then shifted right by 3. For example, l=5 gives 900/5=180, and
		// 180>>3=22; l=15 gives 60, and 60>>3=7.
		mSpeedX = 900 / l;
		mSpeedX = SKMUtil.toInt(mSpeedX) >> 3;
		if(direction == 1) {
			mSpeedX = -mSpeedX;
		}
		// The upward start speed shrinks as power rises: l=5 gives -4, and l=15 gives -12.
		mSpeedY = -(4 * l / 5);
		switch (type) {
			case 0:
			{
				int[] x1 = { -10, -10, -5, 5, 10, 10};
				int[] y1 = { -10, 6, 6, 6, 6, -10};
				xPoints = x1;
				yPoints = y1;
				break;
			}
			case 1:
			{
				// The first four points form the inner square and the last four the outer square;
				// myPaint joins each corner to its partner.
				int[] x1 = { -5, -5, 5, 5, 
						-10, -10, 10, 10};
				int[] y1 = { -5, 5, 5, -5, 
						-10, 10, 10, -10};
				xPoints = x1;
				yPoints = y1;
				// The colour is picked once, when the bullet is built, so it stays the same every
				// frame.
				int r = SKM.getRandom().nextInt(4);
				switch (r) {
				case 0:
					color = SKMColor.GREEN;
					break;
				case 1:
					color = SKMColor.RED;
					break;
				case 2:
					color = new SKMColor(255, 0, 255);
					break;
				default:
					color = SKMColor.GRAY;
					break;
				}
				break;
			}
			case 2:
				// Empty outlines: myPaint draws the crown from its own fixed points, so nothing
				// here is rotated.
				xPoints = new int[0];
				yPoints = new int[0];
			{
				break;
			}
			case 3:
			{
			    int[]x1 = {-7,-7,7,7};
			    int[]y1 = {-3,3,3,-3};
			    xPoints = x1;
			    yPoints = y1;
				break;
			}
			case 4:{
			    int[] x1 = {-7, -5, -7, -3, -4, 0, 4, 3, 7, 5, 7, 3, 4, 0, -4, -3, 0};
			    int[] y1 = {-6, -4, -2, -3, 3, 1, 3,  -3, -2, -4, -6, -3, -8, -5, -8, -3, 3  };
			    xPoints = x1;
			    yPoints = y1;
				break;
			}
			case 5:
			{
			    int[] x1 = {0, 0, 5, 5, 8, 10, 0  };
			    int[] y1 = {-2, -5, -6, -10, -8, -4, 4  };
			    xPoints = x1;
			    yPoints = y1;
				break;
			}
			case 6://弾
			{
			    int[] x1 = {0, 0, 0, -10, 10, -10, 10   };
			    int[] y1 = {-7, -1, 3, -6, -6, 10, 10   };
			    xPoints = x1;
			    yPoints = y1;
				break;
			}
			case 7://バナナ
			{
			    int[] x1 = {-6, -6, -3, -3, -3, -3, 9, 9, 7, 7   };
			    int[] y1 = {-8, 14, 14, -8, -5,  0, 5, -10, -7, 2   };
			    xPoints = x1;
			    yPoints = y1;
				break;
			}
			case 8://吹き出し
			{
			    int[] x1 = {-10, -4, 10,  4,  4, -10 ,-10, -4, 10,  4 };
			    int[] y1 = {2, 8, 8, 2, -12, -12, 11, 16, 16, 11 };
			    xPoints = x1;
			    yPoints = y1;
				break;
			}
		}
	}
	
	@Override
	protected void myMove() {
		// Types below 9 fall under gravity until they pass bottomLimit. Types 9 and up keep their
		// speed and die after 30 counts.
		if(bottomLimit < mY) {
			die();
		} else {
			if(getBulletType() < 9) {
				mSpeedY ++;
			} else {
				if(30 < mCount) {
					die();
				}
			}
		}
	}

	@Override
	protected void deadAction() {
		// Undoes the last step's movement, then zeroes the speed, so the burst is drawn where the
		// bullet stopped.
		setXY(mRealX - mSpeedX, mRealY - mSpeedY);
		mSpeedX = mSpeedY = 0;//重力でも下がらないように
	}

	@Override
	public boolean isAttacked(GameCharacter ch) {
		// On a hit, attackEach also runs against the same character before true is returned.
		if (super.isAttacked(ch)){
			attackEach(ch);
			return true;
		}
		return false;
	}
	
	/**
	 * @param x x座標
	 * @param y y座標
	 * @param n 0:右に、1:左に発射
	 * @return null or バレッット
	 */
	static EnemyBullet create(int x, int y, int power, int n, int type, GameCharacter ch) {
		// For example, power 45 with n=0 and type 3 moves the start 14 right and 10 up and gives
		// level 15. Power above 60 is cut to 60, so level tops out at 20.
		if(type < 9) {
			if(n == 0) {
				x += 14;
			} else {
				x -= 14;
			}
			y -= 10;
			if(60 < power) {
				power = 60;
			}
			return new EnemyBullet(x, y, type, ch, power / 3, n);
		} else {
			EnemyBullet bullet = null;
			switch (type) {
			// The mine ignores x and y and starts at y 15, from x 0 moving at angle 0 or from x
			// 400 moving at angle π.
			case 9:
				double rad = 0;
				int mx = 0;
				if(n == 0) {
					mx = 0;
					rad = 0;
				} else {
					mx = 400;
					rad = Math.PI;
				}
				bullet = new Mine(mx, 15, rad, n, ch);
				break;
			case 10:
				//キャタピラ
				bullet = new Cart(0, n, ch);
				break;
			case 11:
				//フェードアウトボール
				if(n == 0) {
					x += 10;
				} else {
					x -= 10;
				}
				y += 7;
				bullet = new FadeOut(x, y, n, ch);
				break;
			case 12:
				//AimedShot（射撃型）
				int rl = 0;
				if(n == 0) {
					// The start x is 70 to the left when firing right, and 70 to the right when
					// firing left.
					rl = x - 70;
				} else {
					rl = x + 70;
				}
				bullet = new AimedShot(rl, 0, 0, n, ch);
				break;
			case 13:
				//Chaser
				int delay = 20 + SKM.getRandom().nextInt(7);
				bullet = new Chaser(x, y, 0.0, delay, n, ch);
				break;
			default:
				// Any type from 14 upward leaves bullet null, so callers get null.
				break;
			}
			return bullet;
		}
	}

	/**
	 * レベルを0に戻す。引数は使わない
	 * @param t レベル
	 */
	public final void setLevel(int t) {
		level = 0;
	}

	public final int getLevel() {
		return level;
	}

	private Coordinate[] sparks;
	private SKMColor color;
	@Override
	protected void burst(SKMGraphics g) {
		if((getBulletType() < 9) || (getBulletType() == 11)) {
			// The colour fades from red toward white as mCount grows: 20 per count, capped at 255.
			// Rings run from radius 2*mCount to 9. For example, mCount 3 gives rings 6 to 9 in
			// (255,60,60), and from mCount 5 on no ring is drawn.
			int r = 20 * mCount;
			if(255 < r){
				r = 255;
			}
			g.setColor(new SKMColor(255, r, r));
			int d = mCount << 1;
			for(int i = d; i < 10; i++) {
				GraphicsUtil.drawCircle(g, mX, mY, i);
			}
		} else {
			for(int i = 0; i < sparks.length; i++) {
				if(null == sparks[i]) {
					// An empty slot gets a random point inside the size box, and break stops the
					// loop, so each call adds at most one spark.
					int x = SKM.getRandom().nextInt(mSizeW) + mX;
					int y = SKM.getRandom().nextInt(mSizeH) + mY;
					sparks[i] = new Coordinate(x,y);
					break;
				} else {
					// Radius and colour come from posZ. With mSizeW 20 the radius is posZ*10, and
					// green drops by 40 per step from 170. At posZ 4 the slot is emptied for
					// reuse.
					int r = sparks[i].posZ * (mSizeW >> 1);
					int x = sparks[i].posX;
					int y = sparks[i].posY;
					int gr = 170 - (sparks[i].posZ * 40);
					if(gr < 0)
						gr = 0;
					g.setColor(new SKMColor(255, gr, 0));
					GraphicsUtil.fillEllipse(g, x, y, r, r);
					sparks[i].posZ++;
					if(sparks[i].posZ == 4) {
						sparks[i] = null;
					}
				}
			}
		}
	}

	@Override
	protected void myPaint(SKMGraphics g) {
		//座標のコピーを作って、それを操作しないと元の座標が変化してしまう
		int[] x = new int[xPoints.length];
		int[] y = new int[yPoints.length];
		for(int i = 0; i < xPoints.length; i++) {
			x[i] = xPoints[i];
			y[i] = yPoints[i];
		}
		double rad = 0;
		// Facing right (direction 0) makes the spin negative. For example, level 2 at mCount 10
		// gives -3.0 radians; types 9 and up spin 12 times faster.
		int n = 1;
		if(0 == direction) {
			n = -1;
		}
		if(getBulletType() < 9) {
			rad = n * mCount * 0.1 * (level+1);
		} else {
			rad = n * mCount * 12 * 0.1 * (level+1);
		}
		GraphicsUtil.transformPoints(x, y, mX, mY, rad);

		switch (getBulletType()) {
			case 0:
			{
				g.setColor(SKMColor.BLACK);
				// Five segments join the six points in order; points 2 and 3 then get outlined
				// white circles.
				for(int i = 0; i < 5; i++){
					g.drawLine(x[i], y[i], x[i+1], y[i+1]);
				}
				g.setColor(SKMColor.WHITE);
				GraphicsUtil.fillCircle(g, x[2], y[2], 4);
				GraphicsUtil.fillCircle(g, x[3], y[3], 4);
				g.setColor(SKMColor.BLACK);
				GraphicsUtil.drawCircle(g, x[2], y[2], 4);
				GraphicsUtil.drawCircle(g, x[3], y[3], 4);
				break;
			}
			case 1:
			{
				int[] px = new int[4];
				int[] py = new int[4];
				for(int i = 0; i < 4; i++) {
					px[i] = x[i+4];
					py[i] = y[i+4];
				}
				g.setColor(color);
				g.fillPolygon(px, py);
				g.setColor(SKMColor.BLACK);
				g.drawPolygon(px, py);
				g.drawPolygon(x, y);
				for(int j=0; j<4; j++){
					// Joins each inner-square corner to the matching outer corner.
					g.drawLine(x[j],y[j],x[j+4],y[j+4]);
				}
				break;
			}
			case 2:
			{
				//王冠
			    int[] px = { -3, -11, -9, 9, 11, 3};
			    int[] py = { -12, -3, 3, 3, -3, -12};
				GraphicsUtil.offsetArray(px, mX);
				GraphicsUtil.offsetArray(py, mY);
				g.setColor(SKMColor.YELLOW);
				g.fillPolygon(px, py);
				GraphicsUtil.fillEllipse(g, mX - 10, mY, 3, 3);
				GraphicsUtil.fillEllipse(g, mX + 10, mY, 3, 3);
				GraphicsUtil.fillEllipse(g, mX, mY - 9, 3, 3);
				g.setColor(SKMColor.RED);
				GraphicsUtil.fillArcAt(g, mX - 8, mY - 8, 5, 5, 226, 179);
				GraphicsUtil.fillArcAt(g, mX + 5, mY + 3, 5, 5, 0, 180);
				g.setColor(SKMColor.WHITE);
				g.fillRect(mX - 2, mY + 3, 4, 5);
				GraphicsUtil.fillEllipse(g, mX - 2, mY + 9, 4, 4);
				break;
			}
			case 3: 
			{
				g.setColor(SKMColor.WHITE);
			    for(int i=0; i<4;i++){
			    	GraphicsUtil.fillCircle(g, x[i], y[i], 3);
			    }
				g.setColor(SKMColor.BLACK);
			    for(int i=0; i<4;i++){
			    	GraphicsUtil.drawCircle(g, x[i], y[i], 3);
			    }
				g.setColor(SKMColor.WHITE);
				g.fillPolygon(x, y);
				g.setColor(SKMColor.BLACK);
			    g.drawLine(x[2], y[2], x[1], y[1]);
			    g.drawLine(x[0], y[0], x[3], y[3]);
				break;
			}
			case 4:
			{
				g.setColor(SKMColor.RED);
				GraphicsUtil.fillEllipse(g, x[16],  y[16], 8, 7);
				g.setColor(SKMColor.GREEN);
				g.fillPolygon(x, y);
			    break;
			}
			case 5:
			{
				g.setColor(SKMColor.BLACK);
			    for(int i=0; i<2; i++){
			    	g.drawLine(x[i], y[i], x[i+1], y[i+1]);
			    }

				g.setColor(new SKMColor(255,180,0));
			    for(int i=3; i<=5; i++){
				    g.drawLine(x[2],y[2], x[i],y[i]);
			    }
				g.setColor(SKMColor.BLACK);
			    GraphicsUtil.fillCircle(g, x[6], y[6], 6);
			    break;
			}
			case 6: 
			{
				//弾
				g.setColor(SKMColor.BLACK);
			    g.drawLine(x[0], y[0], x[2], y[2]);
			    for(int i=3; i<=6; i++){
			    	// (i-1)>>1 maps i=3 and 4 to point 1, and i=5 and 6 to point 2, so each of
			    	// those points sprouts two lines.
			    	g.drawLine(x[i], y[i], x[(i - 1) >> 1], y[(i - 1) >> 1]);
			    }
			    GraphicsUtil.fillCircle(g, x[0], y[0], 3);
			    break;
			}
			case 7:
			{
				//バナナ
				g.setColor(SKMColor.BLACK);
				g.fillPolygon(x, y);
				int[] px = new int[4];
				int[] py = new int[4];
				for(int i=0; i<4; i++){
					px[i] = x[i+4];
					py[i] = y[i+4];
				}
				g.setColor(SKMColor.GRAY);
				g.fillPolygon(px,py);
				// Only the first two slots are replaced, so the white shape is made of points 8,
				// 9, 6 and 7.
				for(int i=0;i<2;i++){
					px[i] = x[i+8];
					py[i] = y[i+8];
				}
				g.setColor(SKMColor.WHITE);
				g.fillPolygon(px,py);
			    break;
			}
			case 8:
			{
				//吹き出し
				g.setColor(SKMColor.BLACK);
				g.drawLine(x[3],y[3],x[9],y[9]);
				g.setColor(SKMColor.YELLOW);
				g.fillPolygon(x, y);
				g.setColor(SKMColor.BLACK);
				g.drawPolygon(x, y);
			    g.drawLine(x[0],y[0],x[3],y[3]);
			    for(int i=0; i<3; i++){
			    	// Joins points 0, 1 and 2 to points 6, 7 and 8.
			    	g.drawLine(x[i],y[i],x[i+6],y[i+6]);
			    }
				break;
			}
		}
	}

}
