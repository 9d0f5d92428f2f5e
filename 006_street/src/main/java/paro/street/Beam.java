/*
 * Fires a charged shot from one of the owner's body points. The constructor increments mType after
 * setup, so type 0 ends as mType 1, a travelling ball, and type 1 ends as mType 2, a zero-size
 * screen-wide beam. myMove pins the shot to the body point while it charges for up to 7*mType
 * frames, then launches the ball along angle or widens the beam toward the edge the owner faces.
 * myPaint draws the charge sparks, then the ball or the beam, and kills the beam at frame 39.
 */
package paro.street;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;

final class Beam extends Shot{
	private int speed;
	private int targetX;
	/**
	 * Edge that myPaint draws the beam to: the draw width when facing right, 0 when facing left.
	 * myMove uses its own local width instead.
	 */
	private int screenWidth;
	private double angle;
	
	Beam(StickmanPlayer owner,int index,int type){
		super(owner,index,type);
		mIsNotDieOut = false;
		screenWidth = SKM.getManager().getDrawWidth();
		mDamage = 5;
		if(type == 1){
			mMaxW = 0;
			mSizeW = 0;
			mMaxH = 0;
			mSizeH = 0;
			mEnergy = 100;
			mIsAvoidDamageCount = true;
			mDamage = 2;
		}else{
			speed = 18;
			mMaxH = 14;
			mSizeH = 14;
			mMaxW = 14;
			mSizeW = 14;
		}
		
		if(!super.owner.isFacingRight()){
			angle = Math.PI;
			screenWidth = 0;
		}
		lifetime = 200;
		mType ++;
	}
	
	protected final void myMove(){
		int screenWidth = SKM.getManager().getDrawWidth();
		int[] x = super.owner.getBodyX();
		int[] y = super.owner.getBodyY();
		targetX = x[index];
		if(mCount <= 7*mType){
			setXY(x[index],y[index]);
		}else{
			setX(mX + mSpeedX);
		}
		setY(mY + mSpeedY);
		// From frame 15 the beam's centre sits halfway between the body point and the edge it
		// faces. For example, a target of 200 on a 600-wide screen gives 400. Its height shrinks
		// from 35 at frame 15 to 11 at frame 39.
		if(15 <= mCount && mType == 2){
			if(angle == 0){
				setX(targetX + ((screenWidth - targetX)>>1));
			}else{
				setX(targetX>>1);
			}
			mSizeW = screenWidth;
			mMaxW = screenWidth;
			mMaxH = mSizeH = 50-mCount;
		}
		
		if(mCount == 7){
			setSpeedByRadian(angle,speed);
		}
		
		if(mX < -10 || screenWidth+10 < mX){
			kill();
		}
	}
	
	protected final void myPaint(SKMGraphics g){
		SKMRandomTool ran = SKM.getRandom();
		double r;
		if(mCount < 7*mType){
			g.setColor(SKMColor.YELLOW);
			for(int i=0;i<3*(mCount+1);i++){
				r = ran.nextInt(180)*Math.PI/180;
				g.drawLine(mX, mY, mX+(int)(10*(mCount+1)*Math.cos(r)),
						mY + (int)(10*(mCount+1)*Math.sin(r)));
			}
			ShapeUtil.drawCircle(g, mDrawX,mDrawY,(mCount+1)<<1);
			return;
		}
		switch(mType){
		case 1:
			//玉
			int n;
			switch(n=mCount % 2){
			case 0:
				g.setColor(SKMColor.YELLOW);
				break;
			default:
				g.setColor(new SKMColor(0xff,0xaa,0));
			}
			ShapeUtil.drawCircle(g, mDrawX, mDrawY, 10+(n<<3));
			return;
		default:
			//beam
			g.setColor(new SKMColor(0xff,0xff,0));
			ShapeUtil.drawCircle(g, targetX, mDrawY, 52-mCount + 5*(ran.nextInt(4) + 2));
			for(int i= (40-mCount) + (ran.nextInt(4) + 2);0<=i;i--){
				// The colour runs from white on the centre row (i=0) toward yellow and is clamped
				// to pure yellow once i*12 passes 255, which happens from i=22.
				if(0xff < i*12){
					g.setColor(SKMColor.YELLOW);
				}else{
					g.setColor(new SKMColor(0xff,0xff,0xff - i*12));
				}
				g.drawLine(targetX,mDrawY+i ,screenWidth,mDrawY+i);
				g.drawLine(targetX,mDrawY-i ,screenWidth,mDrawY-i);
			}
			if(mCount == 39){
				kill();
			}
			return;
		}
	}


}
