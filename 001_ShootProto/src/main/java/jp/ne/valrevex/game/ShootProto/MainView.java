/*
 * A single-screen shooter built on GameView: the ship stays fixed at the bottom, each tap fires a
 * bullet, and each of four stages sends one boss down from the top. reset enters the stage-start
 * phase, where runStageStart scrolls the level text and then switches to play. In play, runGame
 * moves the boss, checks whether it has reached the ship and handles stage clears.
 * runAfterAllPhases moves clouds and bullets, scores hits and steps the boss flash and death
 * animations. The paint methods all draw the same scene from these shared fields, adding their own
 * overlays on top.
 */
package jp.ne.valrevex.game.ShootProto;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;
import jp.ne.valrevex.util.andr_applet.game.GameView;

public class MainView extends GameView{
	/**
	 * 自機
	 */
	private int shipX, shipY;
	
	private int score, stage;

	/**
	 * Built once in myInit from shipX and shipY, which nothing changes later, so the ship never
	 * moves.
	 */
	private int[] shipPolyX, shipPolyY;
	/**
	 * 敵のエナジー
	 */
	private int[] enemyEnergy;

	/**
	 * 玉
	 */
	private int bossX;
	private int bossY;
	private int bulletCount;
	/**
	 * A bulletY of -1 marks a free slot, so at most bulletCount shots can be in flight at once.
	 */
	private int[] bulletX;
	private int[] bulletY;
	
	/**
	 * 雲
	 */
	private int[] cloudY = {80, 230, 30, 380, 130, 280, 180, 330};
	private int stageTextX;
	
	/**
	 * The counter runs from 1 to 10; while it is below 10 the red boss explosion is drawn.
	 */
	private int flashSize;
	/**
	 * Death counts up the same way: it is set to 1 on death, and at 10 the game switches to game
	 * over.
	 */
	private int deathTimer;
	private boolean bossVisible, playerAlive;
	private SKMRandomTool random;
	
	public MainView() {
		setRunFps(14);
	}
	
	protected void myInit(){
		setAppId("shoot_proto");
		shipX = getDrawWidth() / 2;
		shipY = getDrawHeight() - 26;
		shipPolyX = new int[]{shipX, shipX - 7, shipX + 7, shipX};
		shipPolyY = new int[]{shipY, shipY + 7 + 13, shipY + 7 + 13, shipY};
		
		bossX = getDrawWidth() / 2;
		bossY = 0;
		bulletCount = 50;
		bulletX = new int[bulletCount];
		bulletY = new int[bulletCount];
		random = new SKMRandomTool();
	}

	@Override
	public void reset(){
		super.reset();
		score = 0;
		stage = 1;
		// Hits needed on stages 1 to 4, read as enemyEnergy[stage - 1]. A new array is made on
		// each reset because hits count it down.
		enemyEnergy = new int[]{1, 2, 25, 75};
		bossY = 0;
		playerAlive = true;
		stageTextX = getDrawWidth();
		deathTimer = 10;
		flashSize = 10;
		bossVisible = false;
		
		for(int i = 0; i < bulletCount; i++){
			bulletY[i] = -1;
		}
		
		//最初はステージの開始
		setPhase(1);
	}
	@Override
	protected boolean myMousePressed(int x, int y, int id) {
		if( super.myMousePressed(x, y, id) ) return true;
		if( !isPausing() ){
			// Uses the first free slot; if all 50 are in use, the press fires nothing.
			if( mPhase == 2 && playerAlive ){
				for(int i = 0; i < bulletCount; i++){
					if(bulletY[i] == -1){
						bulletX[i] = shipX;
						bulletY[i] = shipY;
						break;
					}
				}
			}
		}
		// Runs a frame on every press, including presses that fire nothing or come while paused.
		myRun();
		return true;
	}
		
	protected void runStageStart(){
		// On a 300 px wide view the text needs 77 frames to pass -80 (300 - 5 * 77 = -85).
		stageTextX -= 5;
		if(stageTextX < -80){
			bossVisible = true;
			stageTextX = getDrawWidth();
			setPhase(2);
		}
		
	
	}
	
	protected void runGame(){
		if(bossVisible){
			// The boss falls 2 px per frame, 4 px on stage 3, and net 1 px on stage 4.
			bossY += 2;
			if( stage == 3 ){
				bossY += 2;
			}

			if(stage == 4){

				bossY--;
				if( 130 < bossY ){
					// Integer division: rr drops to 1 once bossY reaches 165, i.e. the beams
					// fire and kill the player.
					int rr = (170 - bossY) / 3;
					if(rr <= 1){
						if(playerAlive) deathTimer = 1;
						playerAlive = false;
					}
				}
				

			}
			
		}

		if(playerAlive){
			// On a 400 px tall view shipY is 374, so the boss touches the ship once bossY passes
			// 359.
			if(shipY < bossY + 15){
				playerAlive = false;
				deathTimer = 1;
				return;
			}
			// Play goes on while the boss has energy left. A zero count clears the stage, and a
			// clear only counts while the player is alive.
			if(0 < enemyEnergy[stage-1]) return;
			bossVisible = false;
			// Starts the explosion at the boss's current bossY, which is kept until the flash
			// ends.
			flashSize = 1;
			stage++;
			if(stage == 5){
				setPhase(4);
			}
			else{
				setPhase(1);
			}
			
		}
	}

	protected void runAfterAllPhases(){
		int height = getDrawHeight();
		for(int i = 0; i < cloudY.length; i++){
			// A cloud that has fallen past the bottom restarts at the top.
			if(height < cloudY[i] ) cloudY[i] = 0;
			cloudY[i] += 4;
		}
		for(int i = 0; i < bulletCount; i++){
			if(bulletY[i] == -1) continue;
			bulletY[i] -= 15;
			if(bulletY[i] <= 0) bulletY[i] = -1;
			// Hits are scored only during play. The boss counts as hit when it is within the
			// bullet's 30 px tall window, from 10 px left to 15 px right of the bullet.
			if( mPhase == 2 && bulletY[i] < bossY && bossY < bulletY[i] + 30){
				if( bulletX[i] - 10 < bossX && bossX < bulletX[i] + 15 ){
					//ボス出現時のみ
					if( 0 < enemyEnergy[stage - 1] ){
						enemyEnergy[stage - 1]--;
						bulletY[i] = -1;
						// Later stages pay more per hit: each of the 25 hits on stage 3 is worth
						// 3000.
						score += stage * 1000;
					}
				}
			}
		}
		
		if(playerAlive){
			if( flashSize < 10 ){
				flashSize++;
				if( flashSize == 10 ){
					// Moves the next boss to the top only after the flash has finished drawing at
					// the old spot.
					bossY = 0;
				}
			}
		}
		else{
			if( deathTimer < 10 ){
				deathTimer++;
			}
			if(10 <= deathTimer ){
				setPhase(5);
			}
		}
	}
	
	protected void paintStageStart(SKMGraphics g){
		paintGame(g);
		g.setColor(SKMColor.RED);
		g.drawString("LEVEL   " + stage + "\t", stageTextX, getDrawHeight() / 2 - 5);
	}
	
	protected void paintGame(SKMGraphics g){
		int width = getDrawWidth();
		int height = getDrawHeight();

		//底
		g.setColor(SKMColor.BLACK);
		g.fillRect(0, 0, width, height);
		//雲
		g.setColor(SKMColor.YELLOW);
		for(int i = 0; i < cloudY.length; i++){
			g.drawOval( i * 33, cloudY[i], 1, 2);
		}

		g.setFont(new SKMFont(12));
		//ボスらくがきヽ(´	∀`)ﾉ
		g.setColor(SKMColor.WHITE);
		if(bossVisible){
			if(stage == 4){
				g.setColor(SKMColor.LIGHT_GRAY);
				g.fillRect(30, bossY - 200, width - 60, 200);
				g.setColor(SKMColor.DARK_GRAY);
				g.fillOval(70, bossY - 150, width - 140, 70);
				g.setColor(SKMColor.GRAY);
				g.fillRect(50, bossY - 20, 6, 40);
				g.fillRect(width - 50, bossY - 20, 6, 40);
				g.fillOval(100, bossY - 115, width - 200, 35);
				g.setColor(SKMColor.YELLOW);
				if( 120 < bossY ){
					// Charges grow until bossY reaches 155, then both beams are drawn.
					int rr = (160 - bossY) / 3;
					if( 1 < rr ){
						g.fillOval( 53 - rr * 10, bossY + 20 - rr * 10, 20 * rr, 20 * rr);
						g.fillOval( width - 50 + 3 - rr * 10, bossY + 20 - rr * 10, 20 * rr, 20 * rr);
					}
					else{
						g.fillOval( 53 - 40, bossY + 20 - 40, 80, 80);
						g.fillOval( width - 50 + 3 - 40, bossY + 20 - 40, 80, 80);
						
						// Draws 20 lines from each cannon to the edges of the ship.
						for(int i = 43; i < 63; i++){
							g.drawLine(i, bossY, shipX + 7, height);
							g.drawLine(width - i, bossY, shipX - 7, height);

						}

					}
				}
				else{
					// The cannon glow flickers with a radius of 20 to 26 while the boss is still
					// high.
					int rr = random.nextInt(7) + 20;
					g.fillOval( 53 - rr, bossY + 20 - rr, 2 * rr, 2 * rr);
					g.fillOval( width - 50 + 3 - rr, bossY + 20 - rr, 2 * rr, 2 * rr);
				}
				g.setColor(SKMColor.WHITE);
			}
			else{
				g.fillOval(bossX - 10, bossY - 15, 20, 30);
			}
		}

		for(int i = 0; i < bulletCount; i++){
			if(bulletY[i] == -1) continue;
			g.drawLine(bulletX[i], bulletY[i], bulletX[i], bulletY[i] - 15 );
		}

		g.setColor(SKMColor.RED);
		if(flashSize < 10){
			// The ellipse is centred on the boss, 3 * flashSize wide and 2 * flashSize tall.
			g.fillOval( (int)(bossX - flashSize * 1.5), bossY - flashSize, flashSize * 3, flashSize << 1);
		}
		
		g.setColor(SKMColor.WHITE);
		if(playerAlive){
			g.fillPolygon(shipPolyX, shipPolyY);
		}
		else{
			if( deathTimer < 10 ){
				g.setColor(SKMColor.RED);
				g.fillOval(shipX - 2 * deathTimer, shipY - deathTimer, deathTimer << 2, deathTimer << 1);
				g.setColor(SKMColor.WHITE);
			}
		}
		
		//得点
		g.drawString("Your Point   " + score, 1, 20);
		//敵ｴﾅｼﾞｰ表示
		int energyIndex = stage - 1;
		// After the last clear, stage is 5, which is past the end of the array, so the index is
		// clamped to the last entry.
		if( enemyEnergy.length <= energyIndex ) energyIndex = enemyEnergy.length - 1;
		g.drawString("Enemy Energy " + enemyEnergy[energyIndex], 1, 40);

	}
	
	protected void paintGameOver(SKMGraphics g){
		paintGame(g);
		g.drawCenteringString("GAME OVER", getDrawWidth() / 2, getDrawHeight() / 2);
	}
	protected void paintEnding(SKMGraphics g){
		paintGame(g);
		g.setColor(SKMColor.WHITE);
		g.drawCenteringString("GAME CLEAR!", getDrawWidth() / 2, getDrawHeight() / 2);
	}
	
	public static void main( String[] args ){
		startApplication("The Shoot Prototype", new MainView(), 300, 400);

	}

}
