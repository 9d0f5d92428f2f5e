/*
 * An item that rises out of a block and then behaves according to the player's mode at spawn. Kind
 * 0 slides sideways at speed 3 and hops at side blocks, kind 1 hovers in place, and any other kind
 * falls to the ground. It freezes while the player transforms. Touching the player raises the
 * player's mode, starts a transformation and removes the item, whose burst shows a rising 1000.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.game.Item;

final class ScoreItem extends Item {
	private int targetY;
	private int kind;
	private boolean risen;
	ScoreItem(int x,int ty){
		super(x,ty,0);
		mEnergy=1;mDamage=0;targetY=ty;
		mSizeW=mMaxW=mSizeH=mMaxH=22;
		// Starts at the target y and rises 2 per frame until myMove marks it risen.
		mSpeedY=-2.0;
		kind=((Player)SKM.getManager().getMine()).getMode();
		mDeadCount=10;
	}
	public final int isAttackBlocks(SKMArray blocks){
		// Blocks are ignored until the item has risen, so it can emerge through the block it
		// spawned in.
		if(!risen)return -1;
		double sx=mSpeedX,rx=mRealX;
		int id=super.isAttackBlocks(blocks);
		if(id!=-1){
			StageBlock b=(StageBlock)blocks.get(id);
			// A block center less than 26 (15 plus half the 22 width) below the item's center
			// counts as a side hit: the item moves 12 up with speed -10, and a block to its right
			// flips its horizontal speed, e.g. 3 becomes -3. A block it stands on is exactly 26
			// below, so it skips this.
			if(b.getY()-mY<15+mSizeW/2){if(mX<b.getX())sx=-sx;setY(mRealY-12);mSpeedY=-10;}
			// Restoring x and the horizontal speed keeps the base collision from stopping the item
			// sideways.
			setX(rx);mSpeedX=sx;
		}
		return id;
	}
	public final void move(SKMArray blocks){Player p=(Player)SKM.getManager().getMine();if(p.isTransforming())return;super.move(blocks);}
	protected final void myMove(){
		if(!risen&&mY<targetY-(mSizeH>>1)-15){mY++;mSpeedY=0.0;if(kind==0)mSpeedX=3.0;risen=true;}
		else if(risen&&kind!=1){mSpeedY+=3.0;if(330-(mSizeH>>1)<mY){mY=330-(mSizeH>>1);mSpeedY=0.0;}}
	}
	public final void attackEach(GameCharacter ch){
		if(ch instanceof Player){Player p=(Player)ch;p.setMode(p.getMode()+1);p.startTransform(true);die();}
	}
	/**
	 * The score text rises one pixel every two counts.
	 */
	protected final void burst(SKMGraphics g){g.setColor(SKMColor.WHITE);g.setFont(new SKMFont(SKMFont.SERIF,SKMFont.PLAIN,14));g.drawCenteringString("1000",mDrawX,mDrawY-(mCount>>1));}
	protected final void myPaint(SKMGraphics g){
		if(kind==0){
			int[]px={-3,-11,-9,9,11,3};int[]py={-12,-3,3,3,-3,-12};
			DrawUtil.shiftPoints(px,py,mDrawX,mDrawY);g.setColor(SKMColor.YELLOW);g.fillPolygon(px,py);
			DrawUtil.fillCircle(g,mDrawX-10,mDrawY,3);DrawUtil.fillCircle(g,mDrawX+10,mDrawY,3);DrawUtil.fillCircle(g,mDrawX,mDrawY-9,3);
			g.setColor(SKMColor.RED);DrawUtil.fillArcAt(g,mDrawX-8,mDrawY-8,5,5,226,179);DrawUtil.fillArcAt(g,mDrawX+5,mDrawY+3,5,5,0,180);
			g.setColor(SKMColor.WHITE);g.fillRect(mDrawX-2,mDrawY+3,4,5);DrawUtil.fillCircle(g,mDrawX-2,mDrawY+9,4);
		}else{
			int[]px={0,-5,-11,-5};int[]py={11,7,0,4};
			DrawUtil.shiftPoints(px,py,mDrawX,mDrawY);g.setColor(SKMColor.GREEN);g.fillPolygon(px,py);
			// The green polygon is mirrored about the item's center x by shifting to 0, negating
			// and shifting back.
			DrawUtil.shiftArray(px,-mDrawX);DrawUtil.scaleArray(px,-1);DrawUtil.shiftArray(px,mDrawX);g.fillPolygon(px,py);
			g.fillRect(mDrawX-1,mDrawY-5,2,16);g.setColor(SKMColor.WHITE);
			DrawUtil.fillCircle(g,mDrawX-3,mDrawY-8,4);DrawUtil.fillCircle(g,mDrawX-3,mDrawY-2,4);DrawUtil.fillCircle(g,mDrawX+3,mDrawY-8,4);DrawUtil.fillCircle(g,mDrawX+3,mDrawY-2,4);
			g.setColor(SKMColor.WHITE);DrawUtil.fillCircle(g,mDrawX,mDrawY-5,3);
		}
	}
}
