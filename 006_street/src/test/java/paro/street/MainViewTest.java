/*
 * Runs a two-fighter game on a 600 by 400 view. Player one uses keys such as A, S, Z, I, J, K and
 * L, and player two uses the arrows and the number pad. Phase 1 shows the round captions, phase 2
 * is the fight, and phase 5 follows a knock-out; toFight asserts phase 2 within 100 frames. tap
 * presses and releases a key within the same frame. command rebuilds the whole view, so p1 and p2
 * then refer to the new fighters, and it types a key sequence in which negative codes are
 * releases.
 */
package paro.street;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.game.Frames;

class MainViewTest
{
	private MainView view;
	private StickmanPlayer p1;
	private StickmanPlayer p2;

	@BeforeEach
	void start() throws ReflectiveOperationException
	{
		view = Frames.start(new MainView(), 600, 400);
		StickmanPlayer[] players = (StickmanPlayer[]) Frames.get(view, "players");
		p1 = players[0];
		p2 = players[1];
	}

	private void steps(int n)
	{
		Frames.steps(view, n);
	}

	private void tap(int key)
	{
		view.pressKey(key);
		view.releaseKey(key);
	}

	private void toFight()
	{
		assertEquals(2, Frames.stepsUntilPhase(view, 2, 100));
	}

	private SKMArray bullets(StickmanPlayer p) throws ReflectiveOperationException
	{
		return (SKMArray) Frames.get(p, "mBullets");
	}

	@Test
	void finalRoundThenFightThenPlay() throws ReflectiveOperationException
	{
		assertEquals(1, Frames.phase(view));
		// "Final Round" shows by frame 20 and "Fight!!" by frame 49, and the fight starts by frame
		// 78.
		steps(20);
		assertEquals("Final Round", Frames.get(Frames.get(view, "message"), "text"));
		steps(29);
		assertEquals("Fight!!", Frames.get(Frames.get(view, "message"), "text"));
		steps(29);
		assertEquals(2, Frames.phase(view));
	}

	@Test
	void fightersWalkJumpCrouchAndFaceEachOther() throws ReflectiveOperationException
	{
		toFight();
		view.pressKey(KeyEvent.VK_L);
		// Three frames of L move p1 to x 191, and one frame of LEFT moves p2 to 423.
		steps(3);
		assertEquals(191, p1.getX());
		view.releaseKey(KeyEvent.VK_L);
		view.pressKey(KeyEvent.VK_LEFT);
		steps(1);
		assertEquals(423, p2.getX());
		view.pressKey(KeyEvent.VK_UP);
		steps(2);
		// A jump made while walking left keeps the walking speed of -10 across.
		assertTrue(p2.getY() < 300);
		assertEquals(-10.0, p2.getSpeedX());
		view.pressKey(KeyEvent.VK_K);
		steps(1);
		// K crouches p1 to a height of 60.
		assertEquals(60, Frames.get(p1, "mMaxH"));
		assertTrue(p1.isFacingRight());
		// The fighters face each other, so once p1 is moved past p2 to x 500 it turns to face
		// left.
		p1.setX(500);
		steps(1);
		assertFalse(p1.isFacingRight());
	}

	@Test
	void attacksStrikeStandingCrouchingAndInTheAirAndAHitCostsEnergy()
			throws ReflectiveOperationException
	{
		toFight();
		// With p2 close at x 240, A gives action state 1 and a bullet that costs p2 2 energy
		// within two frames.
		p2.setX(240);
		tap(KeyEvent.VK_A);
		steps(1);
		assertEquals(1, p1.getActionState());
		assertNotNull(bullets(p1).get(0));
		steps(2);
		assertEquals(98, p2.getEnergy());
		view.pressKey(KeyEvent.VK_K);
		steps(10);
		// NUMPAD3 is p2's attack, and while p1 crouches it gives p2 action state 2.
		tap(KeyEvent.VK_NUMPAD3);
		steps(1);
		assertEquals(2, p2.getActionState());
		view.pressKey(KeyEvent.VK_I);
		steps(3);
		tap(KeyEvent.VK_Z);
		steps(1);
		assertEquals(3, p1.getActionState());
		assertTrue(p1.getSpeedY() != 0);
	}

	/** Types the keys in one frame, then the attack, on a fresh fight; returns the action. */
	private int command(int attack, int... keys) throws ReflectiveOperationException
	{
		// Re-runs the setup, replacing view, p1 and p2, so every command starts from a fresh
		// fight.
		start();
		toFight();
		for (int k : keys)
		{
			// A negative code releases that key instead of pressing it.
			if (k < 0)
			{
				view.releaseKey(-k);
			}
			else
			{
				view.pressKey(k);
			}
		}
		tap(attack);
		steps(1);
		return p1.getActionState();
	}

	@Test
	void commandSequencesGiveTheSpecialMoves() throws ReflectiveOperationException
	{
		int down = KeyEvent.VK_K;
		int forward = KeyEvent.VK_L;
		// down, down-forward, forward: the charged ball that flies, or the full-width beam
		assertEquals(5, command(KeyEvent.VK_A, down, forward, -down));
		steps(12);
		Beam ball = (Beam) bullets(p1).get(bullets(p1).size() - 1);
		// Twelve frames later the charged ball has flown past x 260.
		assertTrue(ball.getX() > 260);
		// the sequence is spent: the next attack without new keys is the plain one
		steps(10);
		tap(KeyEvent.VK_A);
		steps(1);
		assertEquals(1, p1.getActionState());
		assertEquals(6, command(KeyEvent.VK_S, down, forward, -down));
		Beam beam = (Beam) bullets(p1).get(bullets(p1).size() - 1);
		// from count 15 the beam's box is centred midway between the shooter and the right edge
		steps(15);
		int from = (Integer) Frames.get(beam, "targetX");
		// For example, with targetX at 200 the beam centre is 200 + (400 >> 1) = 400.
		assertEquals(from + ((600 - from) >> 1), beam.getX());
		// forward, down, down-forward: the rising attack, the stronger one with the fire pillar
		assertEquals(7, command(KeyEvent.VK_A, forward, -forward, down, forward));
		assertEquals(8, command(KeyEvent.VK_S, forward, -forward, down, forward));
		assertTrue(bullets(p1).get(bullets(p1).size() - 1) instanceof Pillar);
		// forward, down-forward, down, down-back, back: the finisher
		assertEquals(9, command(KeyEvent.VK_Z, forward, down, -forward, KeyEvent.VK_J, -down));
		// the same keys without the sequence give the plain attack
		assertEquals(3, command(KeyEvent.VK_Z, forward, -forward));
	}

	@Test
	void knockOutFliesBouncesInSlowMotionAndTheWinnerIsShown() throws ReflectiveOperationException
	{
		toFight();
		// Energy 1 makes the next hit a knock-out.
		Frames.set(p2, "mEnergy", 1);
		p2.setX(240);
		tap(KeyEvent.VK_A);
		steps(3);
		assertEquals(0, p2.getEnergy());
		steps(3);
		assertTrue(p2.getY() < 300);
		// The knock-out sets timeRag to 200 for the slow motion, and it is back to 0 once phase 5
		// comes.
		assertEquals(200, Frames.get(view, "timeRag"));
		assertEquals(5, Frames.stepsUntilPhase(view, 5, 100));
		assertEquals(0, Frames.get(view, "timeRag"));
		assertTrue(p2.isDead());
	}
}
