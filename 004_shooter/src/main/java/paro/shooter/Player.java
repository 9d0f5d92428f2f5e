package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.ShotCharacter;

final class Player extends ShotCharacter {
	private int shotTimer;
	/**
	 * Frames that jump has been held during the current rise; while it is below 3, each held frame
	 * adds extra upward speed.
	 */
	private int jumpFrames;
	/**
	 * Position in scaleTable during a transformation; in modes 2 and above it also picks the flash
	 * color.
	 */
	private int stepIndex;
	/**
	 * Raised by one for each ScoreItem collected and read by ScoreItem to choose its kind; it
	 * selects the transformation, and only at exactly 2 does dash fire.
	 */
	private int mode;
	private int[]shapeX;
	private int[]shapeY;
	private double scale;
	/**
	 * Alternates 1 with growing factors, so walking the table makes the figure flicker between
	 * normal size and ever larger sizes, ending at 5.
	 */
	private double[]scaleTable={1,1.5,1,2.0,1,2.5,1,3.0,1,3.5,1,4.0,1,4.5,1,5,1,5};
	private boolean facingRight;
	private boolean transforming;
	private boolean large;
	private boolean jumpPressed;
	private boolean crouchPressed;
	private boolean leftPressed;
	private boolean rightPressed;
	private boolean dashPressed;
	private boolean jumpStarted;
	private boolean crouching;
	private SKMColor color;
	/**
	 * Full height after the last transformation; crouching halves it and standing restores it.
	 */
	private int normalHeight;
	/**
	 * While nonzero and on the ground, updatePose moves points 7 and 8 to fixed offsets.
	 */
	private int fireCooldown;
	/**
	 * Each pose holds 11 x offsets, then 11 y offsets, around the character's center; point 6 is
	 * where myPaint draws the filled circle.
	 */
	private int[][]poseIdle={{-12,-6,-12,-6,0,0,0,6,12,6,12},{20,12,4,-2,4,-8,-15,-2,4,12,20}};
	private int[][]poseWalk1={{-11,-4,0,-6,-1,0,1,1,12,6,3},{14,12,3,-2,4,-8,-15,1,4,12,19}};
	private int[][]poseWalk2={{-3,0,2,0,0,0,0,-1,2,3,0},{19,11,5,-1,4,-8,-15,1,2,6,13}};
	private int[][]poseWalk3={{-15,-6,-6,-4,-1,0,1,6,5,7,12},{18,10,3,-3,4,-8,-15,-3,-8,8,11}};
	private int[][]poseJump={{-14,-4,-5,-6,0,0,0,3,5,8,14},{13,10,1,-2,4,-8,-15,-15,-26,8,11}};
	private int[][]poseSlide={{-12,-7,-4,6,-2,0,3,-6,-6,-6,-4},{20,12,-7,-2,6,-7,-13,-18,-11,0,9}};
	private int[][]poseDead={{-16,-8,-14,-8,0,0,0,7,14,7,17},{-5,0,-18,-14,4,-8,-15,-14,-18,0,-5}};
	private int[][]poseAttack={{-6,-11,-11,-9,0,0,0,9,11,11,6},{10,-1,8,-2,6,1,-6,-2,8,-1,10}};
	public Player(){
		super(0.0,0.0,4096);
		mEnergy=100;
		mDamage=0;
		mode=0;
		mSizeW=mMaxW=24;
		mSizeH=mMaxH=40;
		setXY(40.0,330-(mSizeH>>1));
		facingRight=true;
		scale=1.0;
		color=SKMColor.BLACK;
		shapeX=new int[11];
		shapeY=new int[11];
		setShotInfo(2, 1);
		mMaxDamageCount=30;
		updatePose();
		mIsNotGoOut=true;
	}
	public final void setInput(boolean jump,boolean crouch,boolean left,boolean right,boolean dash){
		if(mEnergy==0)return;
		jumpPressed=jump;crouchPressed=crouch;leftPressed=left;rightPressed=right;dashPressed=dash;
	}
	public final void setCrouch(boolean c){
		if(!large)return;
		if(c==crouching)return;
		// Crouching halves the height and moves the center down by the new half height, so the
		// feet stay put: normalHeight 200 becomes 100 and the center drops 50. Standing reverses
		// this using the crouched half height before restoring the size.
		if(c){if(!crouching){crouching=true;mSizeH=normalHeight/2;setY(mRealY+(mSizeH>>1));}}
		else{if(crouching){crouching=false;setY(mRealY-(mSizeH>>1));mSizeH=normalHeight;}}
	}
	/**
	 * Setting 3 stops the held-jump boost in myMove for the rest of the rise.
	 */
	public final void resetJump(int h){jumpFrames=3;}
	public final void setMode(int m){mode=m;}
	public final int getMode(){return mode;}
	public final void startTransform(boolean from){transforming=true;}
	public final boolean isTransforming(){return transforming;}
	public final boolean isLarge(){return large;}
	public final double getScale(){return scale;}
	protected final void deadAction(){dashPressed=crouchPressed=jumpPressed=leftPressed=rightPressed=false;mSpeedX=0.0;}
	protected final void deadMove(){
		// After a 20-frame pause the player hops at -15 and gravity adds 2 per frame, so it rises
		// for 8 frames (-15 up to -1) and then falls until it stops at y 430.
		if(mCount<20){mSpeedY=0.0;}
		else if(mCount==20){mSpeedY=-15.0;}
		else{mSpeedY+=2.0;}
		if(430<mY){mY=430;mSpeedY=0.0;}
		setXY(mRealX+mSpeedX,mRealY+mSpeedY);
	}
	public final void move(SKMArray blocks){
		// while transforming, step through the scale table (shrink, grow) or flash colors instead of moving
		if(transforming){
			switch(mode){
			// Mode 0 walks scaleTable backward until stepIndex reaches -1 and then rebuilds the
			// hitbox at the current scale; crouching is undone first because its half height would
			// skew the resize.
			case 0:
				if(stepIndex==-1){stepIndex=0;transforming=false;large=false;mSizeH=mMaxH=SKMUtil.toInt(40*scale);normalHeight=mSizeH;mSizeW=mMaxW=SKMUtil.toInt(24*scale);return;}
				if(crouching)setCrouch(false);
				// Half the height is 20*scale, so shifting y by (old-new)*20 keeps the feet level:
				// going from 1 to 1.5 moves the center up 10 as the half height grows from 20 to
				// 30.
				double oldScale=scale;scale=scaleTable[stepIndex];setY(mY+(oldScale-scale)*20);stepIndex--;return;
			case 1:
				// Mode 1 walks forward and, past the last entry, ends large at scale 5 with a 120
				// by 200 hitbox, leaving stepIndex on the last entry, where the next countdown
				// starts.
				if(stepIndex==scaleTable.length){stepIndex=scaleTable.length-1;transforming=false;large=true;mSizeH=mMaxH=SKMUtil.toInt(40*scale);normalHeight=mSizeH;mSizeW=mMaxW=SKMUtil.toInt(24*scale);return;}
				oldScale=scale;scale=scaleTable[stepIndex];setY(mY+(oldScale-scale)*20);stepIndex++;return;
			default:
				// Modes 2 and above count stepIndex down and cycle colors by stepIndex%3 (17 gives
				// yellow, 16 white, 15 black), returning to black at -1.
				if(stepIndex==-1){stepIndex=scaleTable.length-1;transforming=false;color=SKMColor.BLACK;return;}
				switch(stepIndex%3){case 0:color=SKMColor.BLACK;break;case 1:color=SKMColor.WHITE;break;default:color=SKMColor.YELLOW;break;}stepIndex--;return;
			}
		}
		super.move(blocks);
	}
	protected final void myMove(){
		// Pressing against the current motion brakes by 1 per frame before turning. Otherwise the
		// speed is set to 4, doubled by dash and doubled again when large, for at most 16. From
		// +8, pressing left gives 7, 6, ..., 0 and then -4.
		if(leftPressed||rightPressed){
			if(leftPressed){
				facingRight=false;
				if(0<mSpeedX)mSpeedX--;
				else{mSpeedX=-4;if(dashPressed)mSpeedX*=2;if(large)mSpeedX*=2;}
			}else{
				facingRight=true;
				if(mSpeedX<0)mSpeedX++;
				else{mSpeedX=4;if(dashPressed)mSpeedX*=2;if(large)mSpeedX*=2;}
			}
		}else{
			// With no direction held, the speed decays by 1 per frame toward 0.
			if(mSpeedX!=0.0){if(0.0<mSpeedX)mSpeedX--;else mSpeedX++;}}
		// Holding jump without dash starts at -8 and adds two boosts of -4, so after gravity the
		// speed runs -6, -8, -10 before gravity alone slows it; with dash it starts at -10 and
		// each boost is -6.
		if(jumpPressed){
			// jumpStarted blocks a second jump at the apex, where the speed passes 0
			// (-8,-6,-4,-2,0). It clears only on landing, in the ground check below.
			if(mSpeedY==0.0&&!jumpStarted){jumpStarted=true;if(dashPressed)mSpeedY=-10.0;else mSpeedY=-8.0;}
			else if(mSpeedY<0.0&&jumpFrames<3){if(dashPressed)mSpeedY-=6.0;else mSpeedY-=4.0;}
			jumpFrames++;
		}
		// A shot fires on the frame shotTimer is 0, which that frame raises to 2 and the next frame
		// wraps 3→0, so at most every other frame.
		if(mode==2&&dashPressed&&shotTimer==0){shotTimer++;fireCooldown++;if(facingRight)shotByRadian(mX,SKMUtil.toInt(mY-6*scale),0.0);else shotByRadian(mX,SKMUtil.toInt(mY-6*scale),Math.PI);}
		if(0<shotTimer){shotTimer++;if(shotTimer==3)shotTimer=0;}
		// After a shot this reads 2, then 3, 4 and 5 on the following frames, and reaching 6
		// resets it to 0.
		if(0<fireCooldown){fireCooldown++;if(6<=fireCooldown)fireCooldown=0;}
		// Gravity adds 2 per frame; once the speed is no longer upward, jumpFrames resets and the
		// boost window closes.
		mSpeedY+=2.0;
		if(0.0<=mSpeedY)jumpFrames=0;
		// Keeps the whole body within x 0 to 390; with width 24 the center is clamped to 12..378.
		if(mX<(mSizeW>>1))setX(mSizeW>>1);
		else if((390-(mSizeW>>1))<mX)setX(390-(mSizeW>>1));
		if((330-(mSizeH>>1))<mY+mSpeedY){setY(330-(mSizeH>>1));mSpeedY=0.0;jumpStarted=false;}
	}
	/**
	 * Fires only when the base class's canShot(1) allows it, handing a FlameBullet owned by this
	 * player to setBullet.
	 */
	protected final boolean shotByRadian(int x,int y,double a){if(!canShot(1))return false;setBullet(new FlameBullet(x,y,a,this));return true;}
	public final int isAttackBlocks(SKMArray blocks){
		// Position and speeds are saved before the base collision resolves them, so the
		// large-player branch can undo that resolution.
		double realX=mRealX,realY=mRealY,speedX=mSpeedX,speedY=mSpeedY;int id=super.isAttackBlocks(blocks);
		if(id!=-1){
			StageBlock s=(StageBlock)blocks.get(id);
			// A large player takes back the position and speed the base collision removed, so it
			// passes blocks sideways and upward, hitting a block above it that it rises into.
			if(large){if(mSpeedX==0){setX(realX);mSpeedX=speedX;}if(mSpeedY==0&&speedY<=0){if(speedY<0&&s.getY()<mY)s.hit(this);setY(realY);mSpeedY=speedY;}return id;}
			// A small player whose vertical speed was stopped by a block centered above it hits
			// that block and is placed 1 pixel below it: a block at y 195, 30 high, with the
			// player 40 high gives 195+15+20+1 = 231.
			if(mSpeedY==0&&s.getY()<mY){s.hit(this);setY(s.getY()+s.getSizeH()/2+mSizeH/2+1);}
		}
		return id;
	}
	private final void updatePose(){
		// Pose priority: dead; large with crouch held; airborne; braking against motion; running;
		// idle.
		if(mEnergy<=0){copyPose(poseDead[0],poseDead[1]);}
		else if(crouchPressed&&large){copyPose(poseAttack[0],poseAttack[1]);}
		else if(mSpeedY!=0){copyPose(poseJump[0],poseJump[1]);}
		else if((rightPressed&&mSpeedX<0)||(leftPressed&&0<mSpeedX)){copyPose(poseSlide[0],poseSlide[1]);}
		else if(mSpeedX!=0){
			// Running frames advance every frame when dashing and every second frame otherwise:
			// counts 0 to 5 give 0, 0, 1, 1, 2, 2.
			int f=dashPressed?(mCount%3):((mCount%6)>>1);
			switch(f){case 0:copyPose(poseWalk1[0],poseWalk1[1]);break;case 1:copyPose(poseWalk2[0],poseWalk2[1]);break;case 2:copyPose(poseWalk3[0],poseWalk3[1]);break;}
		}else{copyPose(poseIdle[0],poseIdle[1]);}
		if(mSpeedY==0&&0<fireCooldown&&!(rightPressed&&mSpeedX<0)&&!(leftPressed&&0<mSpeedX)){shapeX[7]=7;shapeX[8]=9;shapeY[7]=-8;shapeY[8]=-14;}
		// Mirroring and scaling happen around the origin, before myPaint shifts the points to the
		// player's position.
		if(!facingRight)DrawUtil.scaleArray(shapeX,-1);
		DrawUtil.scalePoints(shapeX,shapeY,scale);
	}
	/**
	 * Copying into shapeX and shapeY leaves the pose tables unchanged while the copy is mirrored,
	 * scaled and shifted.
	 */
	private final void copyPose(int[]px,int[]py){for(int i=0;i<shapeX.length;i++){shapeX[i]=px[i];shapeY[i]=py[i];}}
	protected final void myPaint(SKMGraphics g){
		// While the player is damaged and alive, even counts skip drawing, so the figure blinks.
		if(isDamaging()&&mEnergy>0&&(mCount%2)==0)return;
		updatePose();
		DrawUtil.shiftPoints(shapeX,shapeY,mX,mY);
		g.setColor(color);
		// Joins 1-2, 3-4, 6-7 and 8-9 are skipped; the lines after the loop connect those points
		// differently.
		for(int i=0;i<10;i++){if(i==1||i==3||i==6||i==8)continue;g.drawLine(shapeX[i],shapeY[i],shapeX[i+1],shapeY[i+1]);}
		g.drawLine(shapeX[1],shapeY[1],shapeX[4],shapeY[4]);g.drawLine(shapeX[3],shapeY[3],shapeX[5],shapeY[5]);
		g.drawLine(shapeX[7],shapeY[7],shapeX[5],shapeY[5]);g.drawLine(shapeX[9],shapeY[9],shapeX[4],shapeY[4]);
		// The circle radius scales with the figure: 5 at normal size, 25 at scale 5.
		DrawUtil.fillCircle(g,shapeX[6],shapeY[6],SKMUtil.toInt(5*scale));
		g.setColor(SKMColor.RED);
		// A small red polygon, mirrored with the facing and placed just inside the top edge of the
		// circle.
		int[]bx={7,3,3,-3,-3};int[]by={0,0,-3,-3,1};
		if(!facingRight)DrawUtil.scaleArray(bx,-1);
		DrawUtil.shiftPoints(bx,by,shapeX[6],shapeY[6]-SKMUtil.toInt(5*scale)+1);
		g.fillPolygon(bx,by);
	}
	/**
	 * The burst effect reuses the normal drawing, so the pose chosen by updatePose still shows.
	 */
	protected final void burst(SKMGraphics g){myPaint(g);}
}
