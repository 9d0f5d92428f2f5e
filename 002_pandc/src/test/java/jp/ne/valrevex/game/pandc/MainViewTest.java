/*
 * Drives the intro, play and ending of a game view at 380 by 360 by pressing keys and clicking
 * where its buttons are, and reads its fields by name through Frames. Phase 1 is the intro, 2 is
 * play and 4 is the ending, whose end card shows a retry button. stepsUntilPhase asserts that the
 * phase is reached within 2000 frames, and toEndCard then waits up to 1000 more frames for the
 * retry button to show.
 */
package jp.ne.valrevex.game.pandc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.game.Frames;

class MainViewTest
{
	private MainView view;

	@BeforeEach
	void start()
	{
		view = Frames.start(new MainView(), 380, 360);
	}

	private int phase()
	{
		return Frames.phase(view);
	}

	private void steps(int n)
	{
		Frames.steps(view, n);
	}

	private void stepsUntilPhase(int p)
	{
		assertEquals(p, Frames.stepsUntilPhase(view, p, 2000));
	}

	private void toEndCard() throws ReflectiveOperationException
	{
		stepsUntilPhase(4);
		for (int i = 0; i < 1000 && !((SKMButton) Frames.get(view, "retryButton")).isVisible(); i++)
		{
			steps(1);
		}
	}

	@Test
	void introShowsBalloonsAndCaptionsThenPlayStarts() throws ReflectiveOperationException
	{
		// After 21 frames a speech balloon exists. At 221 frames the game is still in the intro,
		// and by 431 the intro has reached sub-phase 1.
		steps(21);
		assertNotNull(Frames.get(view, "balloon1"));
		steps(200);
		assertEquals(1, phase());
		steps(210);
		assertEquals(1, Frames.get(view, "subPhase"));
		stepsUntilPhase(2);
		// The skip button is hidden once play starts.
		assertFalse(((SKMButton) Frames.get(view, "skipButton")).isVisible());
	}

	@Test
	void sKeyAndSkipButtonSkipOnlyTheIntro() throws ReflectiveOperationException
	{
		steps(5);
		// Pressing S during the intro jumps straight to play on the next frame.
		view.pressKey(KeyEvent.VK_S);
		steps(1);
		assertEquals(2, phase());
		steps(10);
		double touX = (Double) Frames.get(view, "touX");
		// In play S no longer skips. The key is released and pressed again so that the next frame
		// sees a new press, which moves touX by 2.5.
		view.releaseKey(KeyEvent.VK_S);
		view.pressKey(KeyEvent.VK_S);
		steps(1);
		assertEquals(touX + 2.5, (Double) Frames.get(view, "touX"));

		view.reset();
		steps(5);
		// (330, 335) lies on the skip button, which does the same as S.
		view.pressMouse(330, 335, 1);
		steps(1);
		assertEquals(2, phase());
	}

	@Test
	void playerMovesInItsBandCatchesTheFigureAndItSwingsOnTheBigImage() throws ReflectiveOperationException
	{
		view.pressKey(KeyEvent.VK_S);
		view.pressKey(KeyEvent.VK_UP);
		// Ten frames of UP leave playerY at 60. The following 150 frames of DOWN leave it at 180
		// with the figure caught.
		steps(10);
		assertEquals(60.0, (Double) Frames.get(view, "playerY"));
		view.releaseKey(KeyEvent.VK_UP);
		view.pressKey(KeyEvent.VK_DOWN);
		steps(150);
		assertEquals(180.0, (Double) Frames.get(view, "playerY"));
		assertTrue((Boolean) Frames.get(view, "caught"));
		// Waits up to 100 frames for the powered state, which shows "Pow!" without a hit on the
		// big image.
		for (int i = 0; i < 100 && !(Boolean) Frames.get(view, "powered"); i++)
		{
			steps(1);
		}
		assertTrue((Boolean) Frames.get(view, "powered"));
		assertEquals("Pow!", Frames.get(Frames.get(view, "balloon1"), "text"));
		assertFalse((Boolean) Frames.get(view, "bigHit"));
	}

	@Test
	void leavingWithNothingGivesEndingDAndTheEndCard() throws ReflectiveOperationException
	{
		view.pressKey(KeyEvent.VK_S);
		steps(1);
		stepsUntilPhase(4);
		// 41 frames into the ending with nothing caught, the balloon shows the loss line.
		steps(41);
		assertEquals("I lost everything...", Frames.get(Frames.get(view, "balloon1"), "text"));
		toEndCard();
		assertTrue(((SKMButton) Frames.get(view, "retryButton")).isVisible());
		assertFalse((Boolean) Frames.get(view, "caught"));
	}

	@Test
	void retryButtonRestartsTheGameFromTheIntro() throws ReflectiveOperationException
	{
		view.pressKey(KeyEvent.VK_S);
		steps(1);
		toEndCard();
		// (190, 300) lies on the retry button. One frame later the intro is back with its skip
		// button shown.
		view.pressMouse(190, 300, 1);
		steps(1);
		assertEquals(1, phase());
		assertTrue(((SKMButton) Frames.get(view, "skipButton")).isVisible());
	}
}
