/*
 * Runs a two-player stick-figure fight. myReset builds two StickmanPlayer objects linked as each
 * other's opponent, makes player 0 the framework's own character, registers player 1 as its enemy
 * and enters phase 1. In phase 1, runStageStart shows two banners and switches to phase 2 at frame
 * 77. In phase 2, runGame lets the framework step play and moves to phase 5 once either player is
 * dead. Phase 5 keeps animating for 20 frames before the result text appears.
 */
package paro.street;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFlowString;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameView;

public class MainView extends GameView
implements Runnable{
	private StickmanPlayer[] players;
	
	private SKMFlowString message;
	
	public MainView() {
		setRunFps(20);
	}
	
	protected void myInit(){
		setAppId("sf");
		myReset();
	}
	
	/**
	 * Rebuilds both players and their mutual opponent links, so no state from an earlier match
	 * carries over.
	 */
	protected void myReset(){
		setRunFps(20);
		players = new StickmanPlayer[2];
		players[0] = new StickmanPlayer(0);
		players[1] = new StickmanPlayer(1);
		players[0].setOpponent(players[1]);
		players[1].setOpponent(players[0]);
		mMine = players[0];
		addEnemy(players[1]);
		setPhase(1);
	}
	
	protected void mySetPhase(int phase){
		if(phase == 5){
			setRunFps(20);
		}
	}
	
	/**
	 * Returns true when the key is consumed. Once either player's energy is 0, every key is
	 * swallowed, so neither fighter can act after a knockout. The framework handler gets the key
	 * first, and fight keys only apply in phase 2. J/L/K/I and A/S/Z/X drive player 0, while the
	 * arrows and numpad 0/1/3/decimal drive player 1.
	 */
	protected boolean gameKeyPressed(int key,boolean isJustPressed,
			boolean isJustReleased,boolean isSwipe){
		if(players[0].getEnergy() == 0 || players[1].getEnergy() == 0){
			return true;
		}
		if(super.gameKeyPressed(key,isJustPressed,isJustReleased,isSwipe)){
			return true;
		}
		if(mPhase != 2){
			return false;
		}

		// directions passed to applyInput: 1 down, 3 right, 5 up, 7 left
		switch(key){
		case 37://left arrow
			players[1].applyInput(7,true);
			players[1].setPushLeft(true);
			break;
		case 39://right arrow
			players[1].applyInput(3,true);
			players[1].setPushRight(true);
			break;
		case 38://up arrow
			players[1].applyInput(5,true);
			break;
		case 40://down arrow
			players[1].applyInput(1,true);
			break;
		case 74://J
			players[0].applyInput(7,true);
			players[0].setPushLeft(true);
			break;
		case 76://L
			players[0].applyInput(3,true);
			players[0].setPushRight(true);
			break;
		case 75://K
			players[0].applyInput(1,true);
			break;
		case 73://I
			players[0].applyInput(5,true);
			break;
		case 65://A
			players[0].startMove(0);
			break;
		case 83://S
			players[0].startMove(1);
			break;
		case 90://Z
			players[0].startMove(2);
			break;
		case 88://X
			players[0].startMove(3);
			break;
		case 96://numpad 0
			players[1].startMove(2);
			break;
		case 97://numpad 1
			players[1].startMove(0);
			break;
		case 99://numpad 3
			players[1].startMove(1);
			break;
		case 110://numpad decimal
			players[1].startMove(3);
			break;
		default:
			return false;
		}
		return true;
	}
	
	/**
	 * Handles only the direction keys. Each release clears the held direction, left and right also
	 * clear the push flags, and releasing down also calls clearLowered.
	 */
	protected boolean gameKeyReleased(int key,boolean isJustPressed,
			boolean isJustReleased,boolean isSwipe){
		if(super.gameKeyReleased(key,isJustPressed,isJustReleased,isSwipe)){
			return true;
		}
		if(mPhase == 2){
			switch(key){
			case 74://J
				players[0].applyInput(7,false);
				players[0].setPushLeft(false);
				break;
			case 76://L
				players[0].applyInput(3,false);
				players[0].setPushRight(false);
				break;
			case 75://K
				players[0].applyInput(1,false);
				players[0].clearLowered(false);
				break;
			case 73://I
				players[0].applyInput(5,false);
				break;
			case 37://left arrow
				players[1].applyInput(7,false);
				players[1].setPushLeft(false);
				break;
			case 39://right arrow
				players[1].applyInput(3,false);
				players[1].setPushRight(false);
				break;
			case 40://down arrow
				players[1].applyInput(1,false);
				players[1].clearLowered(false);
				break;
			case 38://up arrow
				players[1].applyInput(5,false);
				break;
			default:
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Works as a timeline on mCount: "Final Round" at frame 19, "Fight!!" at 48 and phase 2 at 77.
	 * Both players are stepped with no input every frame, so they animate during the intro.
	 */
	protected void runStageStart(){
		if(mCount == 19){
			message = new SKMFlowString(new SKMFont(SKMFont.BOLD,30),"Final Round",true,0,0);
			message.setCenterXY(getDrawWidth()/2, getDrawHeight()/2);
			message.setColor(SKMColor.RED);
			message.gradOK(false);
			message.blinkOK(false, 15);
		}else if(mCount == 48){
			message = new SKMFlowString(new SKMFont(SKMFont.BOLD,30),"Fight!!",true,0,0);
			message.setCenterXY(getDrawWidth()/2, getDrawHeight()/2);
			message.setColor(SKMColor.RED);
			message.gradOK(false);
			message.blinkOK(false, 15);
		}else if(mCount == 77){
			message = null;
			setPhase(2);
		}
		for(int i=0;i<2;i++){
			players[i].move(null);
		}
		if(message != null){
			message.move();
		}		
	}
	
	protected void runGame(){
		super.runGame();
		boolean isAnyoneDie = false;
		for(int i=0;i<2;i++){
			if(players[i].isDead()){
				isAnyoneDie = true;
			}
		}
		if(isAnyoneDie){
			setPhase(5);
		}
	}
	
	/**
	 * Players keep moving only for the first 20 frames. From frame 20, paintGameOver overlays the
	 * result text instead.
	 */
	protected void runGameOver(){
		if(mCount < 20){
			for(int i=0;i<2;i++){
				players[i].move(null);
			}
		}
	}
	
	
	protected void paintStageStart(SKMGraphics g){
		paintGame(g);
		if(message != null){
			message.paint(g);
		}
	}
	
	/**
	 * Paints back to front: the sky band, then a crescent moon made from a light disc overdrawn by
	 * an offset sky-coloured one, then a strip gradient, a silhouette, the green ground with grass
	 * strokes and a shaded horizon, and the sand strip. Energy bars and fighters come last, so
	 * they sit on top.
	 */
	protected void paintGame(SKMGraphics g){
		g.setColor(new SKMColor(0,0,160));
		g.fillRect(0, 0, getDrawWidth(), 70);
		g.setColor(new SKMColor(0xff,0xff,210));
		ShapeUtil.drawCircle(g, 200, 50, 20);
		g.setColor(new SKMColor(0,0,160));
		ShapeUtil.drawCircle(g, 210, 50, 16);
		
		int k=0;
		// Draws (h/2)/3 strips of 3 pixels from y=70. At 400 pixels high that is 66 strips
		// reaching y=268, and the ground fill covers the part below mid-height.
		for(int i=0;i< (getDrawHeight()>>1)/3;i++){
			k = i * 3;
			if(0xff < k){
				k = 0xff;
			}
			int k2 = 0xa0 + i;
			if(0xff < k2){
				k2 = 0xff;
			}
			g.setColor(new SKMColor(k,k,k2));
			g.fillRect(0, 70 + i * 3, getDrawWidth(),3);
		}
		
		g.setColor(new SKMColor(0,80,120));
		int[] xx = {-80,-60,-50,-70, -10,10, 70,50,60,80};
		int[] yy = {0,-60,-80,-80,-120,-120,  -80,-80,-60,0};
		ShapeUtil.translate(xx, yy, (getDrawWidth()>>1)+30,(getDrawHeight()>>1));
		g.fillPolygon(xx, yy);
		
		
		g.setColor(new SKMColor(0,0xa0,0));
		g.fillRect(0, getDrawHeight()>>1 , getDrawWidth(),getDrawHeight()>>1);
		
		for(int i=10;i<getDrawWidth();i+=10){
			for(int j=0;j < 3;j++){
				g.setColor(new SKMColor(150-j*50,250-j*30,150-j*50));
				g.drawLine(i+j  , getDrawHeight()>>1, i+j, getDrawHeight()-70);
				g.drawLine(i-j  , getDrawHeight()>>1, i-j, getDrawHeight()-70);
			}
		}
		for(int i=0;i<4;i++){
			g.setColor(new SKMColor(150-i*50,250-i*30,150-i*50));
			g.drawLine(0, (getDrawHeight()>>1)+i  , getDrawWidth(), (getDrawHeight()>>1)+i);
			g.drawLine(0, (getDrawHeight()>>1)-i  , getDrawWidth(), (getDrawHeight()>>1)-i);
		}
		g.setColor(new SKMColor(255,200,130));
		g.fillRect(0, getDrawHeight()-80 , getDrawWidth(), 90);
		g.setColor(SKMColor.BLACK);
		// Each pair of lines starts 2*i from centre at the top of the sand and ends 3*i from
		// centre at the bottom, so the lines fan outward. For example, i=50 runs from 100 to 150
		// pixels off centre.
		for(int i=0;(i*2) < (getDrawWidth()>>1);i++){
			g.drawLine((getDrawWidth()>>1)+(i*2), getDrawHeight()-80,
					(getDrawWidth()>>1)+(i*3), getDrawHeight());
			g.drawLine((getDrawWidth()>>1)-(i*2), getDrawHeight()-80,
					(getDrawWidth()>>1)-(i*3), getDrawHeight());
		}
		
		players[0].paintEnergy(g);
		players[1].paintEnergy(g);
		players[0].paint(g);
		players[1].paint(g);
	}
	
	protected void paintGameOver(SKMGraphics g){
		paintGame(g);
		if(20 <= mCount){
			g.setColor(SKMColor.RED);
			g.setFont(new SKMFont(SKMFont.BOLD,24));
			g.drawCenteringString("You Win!", getDrawWidth()/2, getDrawHeight()/2);
		}
	}
	
	public static void main(String args[]){
		startApplication("sf", new MainView(), 600, 400);
	}
	
}
