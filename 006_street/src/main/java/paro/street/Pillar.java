/*
 * A tall, non-damaging column shot placed 80 pixels below the screen bottom with an upward speed
 * of 40. myPaint draws 25 vertical lines on each side of its centre, white in the middle fading to
 * red at i=24, with a red disc of random size on top.
 */
package paro.street;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;

final class Pillar extends Shot{
	
	Pillar(StickmanPlayer owner,int x,int type){
		super(owner,0,type);
		mDamage = 2;
		index = 0;
		setX(x);
		setY(SKM.getManager().getDrawHeight()+80);
		mMaxW = 50;
		mSizeW = 50;
		mMaxH = 280;
		mSizeH = 280;
		lifetime = 80;
		mEnergy = 100;
		mSpeedY = -40;
		mIsNoDamage = true;
		mIsAvoidDamageCount = true;
		mIsNotDieOut = false;
	}
	
	protected final void myPaint(SKMGraphics g){
		SKMRandomTool ran = SKM.getRandom();
		for(int i=0;i<25;i++){
			g.setColor(new SKMColor(0xff, 0xff - (i*10), 0xff - (i*10) ));
			g.drawLine(mDrawX+i, mDrawY - 80, mDrawX+i, mDrawY + 250 + ran.nextInt(30));
			g.drawLine(mDrawX-i, mDrawY - 80, mDrawX-i, mDrawY + 250 + ran.nextInt(30));
		}
		g.setColor(new SKMColor(0xff,50+ran.nextInt(40),50+ran.nextInt(40)));
		ShapeUtil.drawCircle(g, mDrawX, mDrawY - 80, 60+(ran.nextInt(10) + 5));
		
	}


}
