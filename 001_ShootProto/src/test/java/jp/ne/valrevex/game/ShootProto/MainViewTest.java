/*
 * Plays a shooting game view frame by frame through the Frames helper and reads its private fields
 * by name, to check the level caption, firing, scoring, stage changes and the loss of the ship. A
 * fresh 300 by 400 view is started before each test, so no state carries between tests. The tests
 * rely on these phase values: 1 for the caption, 2 for play, 4 once the fourth boss is down and 5
 * after the ship is lost. Every wait loop has a frame cap, so a stuck game fails an assertion
 * instead of hanging.
 */
package jp.ne.valrevex.game.ShootProto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.ne.valrevex.util.andr_applet.game.Frames;

class MainViewTest
{
	private MainView view;

	@BeforeEach
	void start()
	{
		view = Frames.start(new MainView(), 300, 400);
	}

	private int phase()
	{
		return Frames.phase(view);
	}

	private void steps(int n)
	{
		Frames.steps(view, n);
	}

	/** Fires a shot each frame of play until the stage's boss is down. */
	private void beatBoss() throws ReflectiveOperationException
	{
		// Waits up to 400 frames for phase 2, then notes the stage number and fires every frame
		// until it changes, again capped at 400 frames.
		for (int i = 0; i < 400 && phase() != 2; i++)
		{
			steps(1);
		}
		int stage = (Integer) Frames.get(view, "stage");
		for (int i = 0; i < 400 && (Integer) Frames.get(view, "stage") == stage; i++)
		{
			view.pressMouse(150, 300, 1);
			steps(1);
		}
	}

	@Test
	void levelCaptionScrollsThenPlayStartsWithTheBossFalling() throws ReflectiveOperationException
	{
		assertEquals(1, phase());
		// The caption lasts 77 frames: after 76 steps the phase is still 1, and the 77th step
		// switches to play.
		steps(76);
		assertEquals(1, phase());
		steps(1);
		assertEquals(2, phase());
		int y = (Integer) Frames.get(view, "bossY");
		steps(3);
		// The boss falls 2 per frame, so three steps add 6.
		assertEquals(y + 6, (Integer) Frames.get(view, "bossY"));
	}

	@Test
	void aPressFiresAndAHitCostsTheBossAndScores() throws ReflectiveOperationException
	{
		steps(77);
		view.pressMouse(150, 300, 1);
		steps(1);
		// The test treats -1 in bulletY as an empty slot, so any other value means the press
		// produced a shot.
		assertTrue(((int[]) Frames.get(view, "bulletY"))[0] != -1);
		for (int i = 0; i < 40 && (Integer) Frames.get(view, "score") == 0; i++)
		{
			steps(1);
		}
		// The first boss starts with energy 1 (see the reset values below), so one hit downs it
		// and scores 1000.
		assertEquals(1000, (Integer) Frames.get(view, "score"));
		assertEquals(0, ((int[]) Frames.get(view, "enemyEnergy"))[0]);
	}

	@Test
	void eachBossDownStartsTheNextLevelAndTheFourthClearsTheGame() throws ReflectiveOperationException
	{
		beatBoss();
		assertEquals(2, (Integer) Frames.get(view, "stage"));
		assertEquals(1, phase());
		beatBoss();
		beatBoss();
		beatBoss();
		assertEquals(4, phase());
		// Once the fourth boss is down all the energies are spent, and reset restores the starting
		// values 1, 2, 25 and 75.
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, (int[]) Frames.get(view, "enemyEnergy"));
		view.reset();
		assertArrayEquals(new int[] { 1, 2, 25, 75 }, (int[]) Frames.get(view, "enemyEnergy"));
	}

	@Test
	void theBossReachingTheShipEndsTheGame() throws ReflectiveOperationException
	{
		steps(77);
		for (int i = 0; i < 300 && (Boolean) Frames.get(view, "playerAlive"); i++)
		{
			steps(1);
		}
		assertFalse((Boolean) Frames.get(view, "playerAlive"));
		// Nine more frames after the ship is lost bring phase 5.
		steps(9);
		assertEquals(5, phase());
		view.reset();
		// 80 frames cover the 77-frame caption, so the new ship is checked during play.
		steps(80);
		assertTrue((Boolean) Frames.get(view, "playerAlive"));
	}
}
