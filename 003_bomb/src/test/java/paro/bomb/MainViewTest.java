/*
 * Checks a bomb game on a 416 by 416 view: the 13 by 13 map, walking and blocking, laying bombs,
 * and their bursts. Play starts at once in phase 2. Positions from getX and getY map to cells as
 * map[y / 2][x / 2], so the player at (12, 10) stands on map[5][6]. walk holds a key for the given
 * number of frames, releases it and runs one more frame. layBomb presses Z for one frame and
 * leaves the release to be seen on the next.
 */
package paro.bomb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.ne.valrevex.util.andr_applet.game.Frames;

class MainViewTest
{
	private MainView view;
	private Player player;

	@BeforeEach
	void start() throws ReflectiveOperationException
	{
		view = Frames.start(new MainView(), 416, 416);
		player = (Player) view.getMine();
	}

	private int[][] map() throws ReflectiveOperationException
	{
		return (int[][]) Frames.get(view, "map");
	}

	private Bomb[] bombs() throws ReflectiveOperationException
	{
		return (Bomb[]) Frames.get(view, "bombs");
	}

	private void walk(int key, int frames)
	{
		view.pressKey(key);
		Frames.steps(view, frames);
		view.releaseKey(key);
		Frames.steps(view, 1);
	}

	private void layBomb()
	{
		view.pressKey(KeyEvent.VK_Z);
		Frames.steps(view, 1);
		view.releaseKey(KeyEvent.VK_Z);
	}

	@Test
	void boardAndPlayerAtItsStartCell() throws ReflectiveOperationException
	{
		assertEquals(2, Frames.phase(view));
		assertEquals(13, map().length);
		assertEquals(13, map()[0].length);
		assertEquals(12, player.getX());
		assertEquals(10, player.getY());
	}

	@Test
	void arrowsMoveHalfACellAndWallsBlocksAndBombsStop() throws ReflectiveOperationException
	{
		// Moving up from the start cell is blocked, so y stays 10.
		walk(KeyEvent.VK_UP, 10);
		assertEquals(10, player.getY());
		// Four frames to the right move x by 2. Twenty more frames stop at 16, where the way is
		// blocked.
		walk(KeyEvent.VK_RIGHT, 4);
		assertEquals(14, player.getX());
		walk(KeyEvent.VK_RIGHT, 20);
		assertEquals(16, player.getX());
		layBomb();
		// The player can walk off the bomb just laid at x 16, but walking back right stops at 14,
		// next to it.
		walk(KeyEvent.VK_LEFT, 6);
		assertTrue(player.getX() < 16);
		walk(KeyEvent.VK_RIGHT, 10);
		assertEquals(14, player.getX());
	}

	@Test
	void decideLaysAtMostThreeBombsOnFreeCells() throws ReflectiveOperationException
	{
		layBomb();
		Frames.steps(view, 1);
		assertNotNull(bombs()[0]);
		// The first bomb marks its cell with 10. The third bomb, laid at x 8, marks map[5][4] with
		// 12.
		assertEquals(10, map()[5][6]);
		layBomb();
		// A second press on a cell that already holds a bomb lays nothing.
		assertNull(bombs()[1]);
		walk(KeyEvent.VK_LEFT, 4);
		layBomb();
		walk(KeyEvent.VK_LEFT, 4);
		layBomb();
		assertEquals(12, map()[5][4]);
		view.shootBomb(14, 10, 8, 3);
		assertEquals(0, map()[5][7]);
	}

	@Test
	void aBombBurstsAfterThreeSecondsScorchingSetsOffBombsAndKillsThePlayer()
			throws ReflectiveOperationException
	{
		layBomb();
		Frames.steps(view, 60);
		walk(KeyEvent.VK_LEFT, 4);
		layBomb();
		// This is 176 frames after the first bomb's frame: the player still has energy 1. Ten
		// frames later the burst has come and has set off the second bomb.
		Frames.steps(view, 110);
		assertEquals(1, player.getEnergy());
		Frames.steps(view, 10);
		assertEquals(5, map()[5][1]);
		assertEquals(5, map()[0][0]);
		assertEquals(3, map()[12][12]);
		assertEquals(0, bombs()[1].getEnergy());
		assertEquals(0, player.getEnergy());
		// Energy 0 is not yet death. The player counts as dead only 100 frames later, by which
		// time bomb slot 0 is empty.
		assertFalse(player.isDead());
		Frames.steps(view, 100);
		assertTrue(player.isDead());
		assertNull(bombs()[0]);
	}
}
