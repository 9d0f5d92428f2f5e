/*
 * Plays a side-scrolling jump game on a 390 by 390 view through Frames, moving the player either
 * by keys or by setting its position directly. The scene has three blocks, read from the map's
 * mBlocks list, and a ghost as the first entry of mEnemies; items released from blocks are added
 * to that same list. jumpFrom sets the player's y to 330 less half its height, below column x, and
 * holds Z and X for six frames. grow sets mode 1 and waits up to 40 frames for the transformation
 * to finish. Play is phase 2 and game over is phase 5.
 */
package paro.shooter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMFlowString;
import jp.ne.valrevex.util.andr_applet.game.Frames;

class MainViewTest
{
	private MainView view;
	private Player player;
	private Ghost ghost;

	@BeforeEach
	void start() throws ReflectiveOperationException
	{
		view = Frames.start(new MainView(), 390, 390);
		player = (Player) view.getMine();
		ghost = (Ghost) enemies().get(0);
	}

	private SKMArray enemies() throws ReflectiveOperationException
	{
		return (SKMArray) Frames.get(view, "mEnemies");
	}

	private StageBlock block(int i) throws ReflectiveOperationException
	{
		return (StageBlock) ((SKMArray) Frames.get(Frames.get(view, "mMap"), "mBlocks")).get(i);
	}

	private void steps(int n)
	{
		Frames.steps(view, n);
	}

	/** A running jump from under column x, which reaches the blocks' row. */
	private void jumpFrom(int x)
	{
		player.setXY(x, 330 - (player.getSizeH() >> 1));
		view.pressKey(KeyEvent.VK_Z);
		view.pressKey(KeyEvent.VK_X);
		steps(6);
		view.releaseKey(KeyEvent.VK_Z);
		view.releaseKey(KeyEvent.VK_X);
	}

	private void grow()
	{
		player.setMode(1);
		player.startTransform(true);
		for (int i = 0; i < 40 && player.isTransforming(); i++)
		{
			steps(1);
		}
	}

	@Test
	void sceneHasTheBlocksThePlayerAndTheGhostWalkingIn() throws ReflectiveOperationException
	{
		assertEquals(2, Frames.phase(view));
		assertTrue(block(0) instanceof QuestionBlock);
		assertTrue(block(1) instanceof GroundEnemy);
		assertTrue(block(2) instanceof QuestionBlock);
		assertEquals(40, player.getX());
		steps(5);
		// After five frames the ghost is at x 590, beyond the 390-wide view.
		assertEquals(590, ghost.getX());
	}

	@Test
	void arrowsWalkDecideRunsCancelJumpsShiftStops()
	{
		view.pressKey(KeyEvent.VK_RIGHT);
		steps(2);
		// Walking reaches speed 4 in two frames, and holding Z doubles it to 8 on the next frame.
		assertEquals(4.0, player.getSpeedX());
		view.pressKey(KeyEvent.VK_Z);
		steps(1);
		assertEquals(8.0, player.getSpeedX());
		view.releaseKey(KeyEvent.VK_Z);
		view.releaseKey(KeyEvent.VK_RIGHT);
		steps(10);
		view.pressKey(KeyEvent.VK_SHIFT);
		// While SHIFT is held, X does not lift the player: y stays 310 for three frames. After
		// SHIFT is let go, the player rises above 300 within three frames.
		view.pressKey(KeyEvent.VK_X);
		steps(3);
		assertEquals(310, player.getY());
		view.releaseKey(KeyEvent.VK_SHIFT);
		steps(3);
		assertTrue(player.getY() < 300);
	}

	@Test
	void questionBlockBouncesOnceAndItsItemGrowsThePlayerWhoCanCrouch()
			throws ReflectiveOperationException
	{
		jumpFrom(165);
		// The jump under block 0 adds the block's item to mEnemies and knocks the block above its
		// resting height of 225.
		assertEquals(2, enemies().size());
		assertTrue(block(0).getY() < 225);
		ScoreItem item = (ScoreItem) enemies().get(1);
		// The item waits, checked for up to 30 frames, then slides at speed 3.
		for (int i = 0; i < 30 && item.getSpeedX() == 0; i++)
		{
			steps(1);
		}
		assertEquals(3.0, item.getSpeedX());
		// Over the brick, a bump from below makes it hop; then it slides off onto the ground line.
		steps(5);
		int y = item.getY();
		jumpFrom(195);
		assertTrue(item.getY() < y);
		steps(40);
		// Forty frames later the block is back at 225 and the item has settled at y 319, where it
		// stays.
		assertEquals(225, block(0).getY());
		assertEquals(319, item.getY());
		steps(1);
		assertEquals(319, item.getY());
		// Putting the player on the item starts the transform. Twenty frames later the player is
		// large and 200 high, and crouching with DOWN halves that to 100.
		player.setXY(item.getX(), item.getY());
		steps(1);
		assertTrue(player.isTransforming());
		steps(19);
		assertTrue(player.isLarge());
		assertEquals(200, player.getSizeH());
		view.pressKey(KeyEvent.VK_DOWN);
		steps(1);
		assertEquals(100, player.getSizeH());
	}

	@Test
	void stompKillsTheGhostSideTouchKillsASmallPlayerAndShrinksALargeOne()
			throws ReflectiveOperationException
	{
		// With the ghost on the ground at 319 and the player above it falling at 4, the stomp
		// lands within two frames.
		ghost.setXY(100, 319);
		player.setXY(100, 280);
		player.setSpeedY(4);
		steps(2);
		assertEquals(0, ghost.getEnergy());
		// The stomped ghost stays in the list for a while and is gone within 30 frames.
		steps(10);
		assertTrue(enemies().contains(ghost));
		steps(20);
		assertFalse(enemies().contains(ghost));

		grow();
		view.pressKey(KeyEvent.VK_DOWN);
		Ghost second = new Ghost();
		view.addEnemy(second);
		// A ghost 60 to the side of the crouching large player hits it in one frame and drops its
		// mode to 0. Over 20 frames the player shrinks back to width 24.
		second.setXY(player.getX() + 60, 319);
		steps(1);
		assertEquals(0, player.getMode());
		view.releaseKey(KeyEvent.VK_DOWN);
		steps(20);
		assertFalse(player.isLarge());
		assertEquals(24, (Integer) Frames.get(player, "mSizeW"));
		Ghost third = new Ghost();
		view.addEnemy(third);
		// A small player touched by a ghost loses all its energy in one frame.
		third.setXY(player.getX() + 15, 319);
		steps(1);
		assertEquals(0, player.getEnergy());
	}

	@Test
	void brickHopsUnderASmallHeadAndBreaksUnderALargeOne() throws ReflectiveOperationException
	{
		StageBlock brick = block(1);
		jumpFrom(195);
		// A small player's jump only bumps the brick, which is back at rest at 225 within 30
		// frames.
		assertTrue(brick.getY() < 225);
		steps(30);
		assertEquals(225, brick.getY());
		grow();
		jumpFrom(195);
		// A large player's jump breaks the brick: its energy goes to 0, and after 40 frames the
		// map holds two blocks.
		assertEquals(0, brick.getEnergy());
		steps(40);
		assertEquals(2, ((SKMArray) Frames.get(Frames.get(view, "mMap"), "mBlocks")).size());
		// It falls out of the blocks it rose into, back to the ground, and can jump again.
		assertEquals(230, player.getY());
		jumpFrom(195);
		assertTrue(player.getY() < 230);
		steps(40);
		assertEquals(230, player.getY());
	}

	@Test
	void secondItemFlashesThePlayerThenDecideFiresFlamesThatKillTheGhost()
			throws ReflectiveOperationException
	{
		grow();
		ScoreItem item = new ScoreItem(player.getX(), player.getY());
		view.addEnemy(item);
		steps(1);
		// Taking an item while large sets mode 2, and the player's color changes from one frame to
		// the next.
		assertEquals(2, player.getMode());
		Object color = Frames.get(player, "color");
		steps(1);
		assertNotEquals(color, Frames.get(player, "color"));
		steps(20);
		assertFalse(player.isTransforming());
		// The flames leave at the grown player's chest height, so the ghost is met there.
		ghost.setXY(player.getX() + 150, player.getY() - 30);
		view.pressKey(KeyEvent.VK_Z);
		// Holding Z fires flames that reach the ghost 150 ahead within 8 frames.
		steps(8);
		assertEquals(0, ghost.getEnergy());
	}

	@Test
	void deadPlayerJumpsFallsOutAndGameOverRisesIntoPlace() throws ReflectiveOperationException
	{
		player.die();
		// After death the player first rises above 310, and phase 5 comes within 60 frames.
		steps(25);
		assertTrue(player.getY() < 310);
		assertEquals(5, Frames.stepsUntilPhase(view, 5, 60));
		SKMFlowString text = (SKMFlowString) Frames.get(view, "gameOverText");
		steps(1);
		// The game-over text rises above y 195 and then holds its place.
		assertTrue(text.y < 195);
		double y = text.y;
		steps(5);
		assertEquals(y, text.y);
	}
}
