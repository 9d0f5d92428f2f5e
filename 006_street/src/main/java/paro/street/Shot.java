/*
 * A base projectile that snaps to one of its owner's body points each frame and dies when mCount
 * reaches lifetime. Odd types deal 3 damage and last 12 frames. The owner's action state at
 * construction (7 to 10) overrides damage, and states 7 and 8 also give a 72x120 hitbox. State 7
 * makes the shot follow the owner's position instead of a body point.
 */
package paro.street;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

class Shot extends GameCharacter{
	protected int index;//index into the owner's body point arrays
	protected int lifetime;
	protected StickmanPlayer owner;
	private boolean tracking;
	private boolean attached;
	
	
	Shot(StickmanPlayer owner,int index,int type){
		super(0.0,0.0,type);
		mIsNotDieOut = true;
		mEnergy = 1;
		mDamage = 2;
		lifetime = 5;
		this.index = index;
		mType = type;
		mMaxW = 6;
		mSizeW = 6;
		mMaxH = 4;
		mSizeH = 4;
		mDeadCount = 3;
		if(type % 2 == 1){
			mDamage = 3;
			lifetime = 12;
		}
		switch(owner.getActionState()){
		case 7:
			mDamage = 4;
			mMaxW = 72;
			mSizeW = 72;
			mMaxH = 120;
			mSizeH = 120;
			mEnergy = 5;
			tracking = true;
			attached = true;
			break;
		case 8:
			mDamage = 12;
			mMaxW = 72;
			mSizeW = 72;
			mMaxH = 120;
			mSizeH = 120;
			mEnergy = 10;
			tracking = true;
			break;
		case 9:
			mDamage = 7;
			break;
		case 10:
			mDamage = 12;
			break;
		}
			
		this.owner = owner;
	}
	
	protected void myMove(){
		int[] x,y;
		if(tracking){
			if(attached){
				setXY(owner.getX(),owner.getY());
			}
		}else{
			x = owner.getBodyX();
			y = owner.getBodyY();
			setXY(x[index],y[index]);
		}
		if(mCount == lifetime){
			kill();
		}
	}
	
	protected void burst(SKMGraphics g){
		g.setColor(new SKMColor(0xff,80,0));
		// Ring radii run from 4*mCount up to 9. Frame 0 draws radii 0-9, frame 2 draws only 8-9,
		// and from frame 3 on nothing is drawn.
		for(int i = mCount<<2;i < 10;i++){
			g.drawOval(mDrawX - i, mDrawY - i, i<<1, i<<1);
		}
	}
}
