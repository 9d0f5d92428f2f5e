/*
 * A flame projectile fired by Player: it passes through blocks and is redrawn on every paint as
 * red and white ellipses with randomly flickering streaks trailing opposite its travel angle.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;
import jp.ne.valrevex.util.andr_applet.game.Bullet;

final class FlameBullet extends Bullet {
	private int direction;
	/**
	 * Angle 0, which Player uses when facing right, gives direction -1, so the streaks are drawn
	 * toward smaller x; any other angle draws them toward larger x.
	 */
	FlameBullet(int x,int y,double a,Player owner){super(x,y,a,25.0,0,1,owner);mEnergy=1;mSizeW=mMaxW=60;mSizeH=mMaxH=40;if(a==0)direction=-1;else direction=1;mIsThroughBlock=true;}
	protected final void myPaint(SKMGraphics g){
		g.setColor(SKMColor.RED);DrawUtil.fillEllipse(g,mDrawX,mDrawY,30,20);
		g.setColor(SKMColor.WHITE);DrawUtil.fillEllipse(g,mDrawX,mDrawY,16,10);
		g.setColor(SKMColor.RED);
		SKMRandomTool r=SKM.getRandom();
		// Row i gets a streak 50-|i| long plus a random extra, e.g. 50 plus extra at the center
		// row and 31 plus extra at the rows 19 away, so the flame tapers toward its top and
		// bottom.
		for(int i=-19;i<=19;i++){int len=50-Math.abs(i)+r.nextInt(14);g.drawLine(mDrawX,mDrawY-i,mDrawX+direction*len,mDrawY-i);}
		g.setColor(SKMColor.WHITE);
		for(int i=-9;i<=9;i++){int len=24-Math.abs(i)+r.nextInt(6);g.drawLine(mDrawX,mDrawY-i,mDrawX+direction*len,mDrawY-i);}
	}
}
