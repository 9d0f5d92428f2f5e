/*
 * A 30-pixel square block that by default has 1000 energy and deals 1 damage, with a factory that
 * maps a type code and grid cell to a block subclass.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.game.Block;

class StageBlock extends Block {
	StageBlock(int x,int y){this(x,y,0,1000);}
	StageBlock(int x,int y,int kind,int energy){super(x,y,kind);mEnergy=energy;mDamage=1;mSizeW=mMaxW=30;mSizeH=mMaxH=30;}
	public static StageBlock create(int t,int c,int r){
		// Cells are 30 pixels wide, so column 2, row 3 gives the center x 75, y 105; type 0 makes
		// a Bomb, 1 a GroundEnemy, and any other value a QuestionBlock.
		int x=c*30+15,y=r*30+15;
		switch(t){case 0:return new Bomb(x,y);case 1:return new GroundEnemy(x,y);default:return new QuestionBlock(x,y);}
	}
}
