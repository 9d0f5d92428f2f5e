/*
 * Checks a ball game on an 800 by 600 view: the two teams, charging a kick with clicks and keys,
 * the ball's flight and the walls, the results, and the panel buttons. subPhase reads the view's
 * own phase field, which is separate from the Frames phase. In it, 0 is waiting, 1 is charging, 2
 * is the ball in flight, 3 is a goal, 4 is out and 9 is the time-out result. kick clicks the field
 * to start charging and taps space one frame later, with no presses in between.
 */
package paro.sprite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.game.Frames;

class MainViewTest
{
	private MainView view;

	@BeforeEach
	void start()
	{
		view = Frames.start(new MainView(), 800, 600);
	}

	private int subPhase() throws ReflectiveOperationException
	{
		return (Integer) Frames.get(view, "phase");
	}

	private int power() throws ReflectiveOperationException
	{
		return (Integer) Frames.get(view, "power");
	}

	private Bird ball() throws ReflectiveOperationException
	{
		return (Bird) Frames.get(view, "ball");
	}

	private void kick()
	{
		view.pressMouse(200, 300, 1);
		Frames.steps(view, 1);
		view.pressKey(KeyEvent.VK_SPACE);
		view.releaseKey(KeyEvent.VK_SPACE);
		Frames.steps(view, 1);
	}

	@Test
	void fieldTeamsPanelAndClockAtTheStart() throws ReflectiveOperationException
	{
		Customer[] players = (Customer[]) Frames.get(view, "players");
		// There are 22 players, 11 a side, and the second side, from index 11, is drawn mirrored.
		assertEquals(22, players.length);
		assertFalse(players[0].isMirrored());
		assertTrue(players[11].isMirrored());
		assertEquals(185, (int) players[0].getX());
		// Pixel (5, 5) of the first frame image is blue in frames but not in altFrames.
		assertNotEquals(SKMColor.BLUE.getRGB(), Customer.altFrames[0].getImage().getRGB(5, 5));
		assertEquals(SKMColor.BLUE.getRGB(), Customer.frames[0].getImage().getRGB(5, 5));
		assertEquals(0, subPhase());
		Frames.steps(view, 3);
		// While the game waits, the phase start time keeps pace with the current time, so the
		// clock does not run.
		assertEquals(Frames.get(view, "phaseStartTime"), Frames.get(view, "currentTime"));
	}

	@Test
	void aClickStartsTheChargeWherePressesAndKeysAddPowerThatDrains()
			throws ReflectiveOperationException
	{
		view.pressMouse(200, 300, 1);
		Frames.steps(view, 1);
		assertEquals(1, subPhase());
		int angle = (Integer) Frames.get(view, "angle");
		view.pressMouse(200, 300, 3);
		Frames.steps(view, 1);
		// A right-button press adds 46 power and key A adds another 46. Three idle frames then
		// take the power from 92 to 80, a drain of 4 a frame.
		assertEquals(46, power());
		view.pressKey(KeyEvent.VK_A);
		Frames.steps(view, 1);
		assertEquals(92, power());
		Frames.steps(view, 3);
		assertEquals(80, power());
		// Over the five frames since the click, the angle grows by 75, which is 15 a frame.
		assertEquals(angle + 75, (Integer) Frames.get(view, "angle"));
	}

	@Test
	void spaceKicksTheBallFromTheKeeperAndWallsSendItBack() throws ReflectiveOperationException
	{
		view.pressMouse(200, 300, 1);
		for (int i = 0; i < 20; i++)
		{
			view.pressMouse(200, 300, 3);
			Frames.steps(view, 1);
		}
		view.pressKey(KeyEvent.VK_SPACE);
		Frames.steps(view, 1);
		assertEquals(2, subPhase());
		Bird ball = ball();
		assertTrue(ball.getSpeed() > 5);
		// A ball at x 5 flying left (angle PI) is pushed back to x 12 by the wall and turned to a
		// rightward heading in one frame.
		ball.setX(5);
		ball.setY(250);
		ball.setAngle(Math.PI);
		Frames.steps(view, 1);
		assertEquals(12.0, ball.getX());
		assertTrue(ball.getAngle() < Math.PI / 2 || ball.getAngle() > 3 * Math.PI / 2);
	}

	@Test
	void aGoalWinsWithItsBonusAndOutStoppedOrSlowLoses() throws ReflectiveOperationException
	{
		kick();
		Customer[] players = (Customer[]) Frames.get(view, "players");
		for (int i = 11; i < 22; i++)
		{
			// The other side's players, 11 to 21, are sent jumping with jump(0, 0) before the ball
			// is put above the top edge.
			players[i].jump(0, 0);
		}
		ball().setY(-60);
		Frames.steps(view, 1);
		assertEquals(3, subPhase());
		// The test expects goalsScored to become 1101.
		assertEquals(1101, Frames.get(view, "goalsScored"));

		view.reset();
		kick();
		// A ball below the bottom edge is out, giving sub-phase 4.
		ball().setY(610);
		Frames.steps(view, 1);
		assertEquals(4, subPhase());

		view.reset();
		view.pressMouse(200, 300, 1);
		Frames.steps(view, 1);
		// Moving the phase start back by 61000 runs the time out on the next frame, giving
		// sub-phase 9.
		Frames.set(view, "phaseStartTime", (Long) Frames.get(view, "phaseStartTime") - 61000);
		Frames.steps(view, 1);
		assertEquals(9, subPhase());
	}

	@Test
	void resetDrawsNewFormationsAndQuitStopsTheGame() throws ReflectiveOperationException
	{
		Object before = ((Customer[]) Frames.get(view, "players"))[1];
		// (590, 340) hits the reset button, which creates new player objects. (690, 340) quits,
		// which hides the reset button; after that, a click on the field leaves the game waiting.
		view.pressMouse(590, 340, 1);
		Frames.steps(view, 1);
		assertNotSame(before, ((Customer[]) Frames.get(view, "players"))[1]);
		view.pressMouse(690, 340, 1);
		Frames.steps(view, 1);
		assertFalse(((SKMButton) Frames.get(view, "resetButton")).isVisible());
		view.pressMouse(200, 300, 1);
		Frames.steps(view, 3);
		assertEquals(0, subPhase());
	}
}
