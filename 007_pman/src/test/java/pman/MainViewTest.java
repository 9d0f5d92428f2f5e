/*
 * Drives a real MainView through Frames, which starts it, advances it, and reads or sets private
 * fields by reflection. Together the tests follow title, select, intro, fight, knock-out and back
 * to select, and check throws, blocks, charge, the special cut-in and each character's special
 * bullet. Input goes through pressKey and releaseKey, and each game step is counted as two frames.
 * Several tests set private fields such as mCount or mEnergy to skip waiting or to force an
 * outcome.
 */
package pman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.ne.valrevex.util.andr_applet.SKMFlowString;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.Frames;

import pman.effect.AimedShot;
import pman.effect.Cart;
import pman.effect.Chaser;
import pman.effect.FadeOut;
import pman.effect.Mine;
import pman.enemy.RedWingEnemy;
import pman.enemy.TrailEnemy;
import pman.event.CharSelect;

class MainViewTest
{
	private MainView view;

	@BeforeEach
	void start()
	{
		view = Frames.start(new MainView(), 400, 400);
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

	/** Holds key for the given game steps (two frames each), then lets go. */
	private void hold(int key, int gameSteps)
	{
		view.pressKey(key);
		steps(2 * gameSteps);
		view.releaseKey(key);
	}

	/** From the title, 1P picks Trail and 2P Red Wing, and the intro plays to the fight. */
	private PlayerShip[] toFight()
	{
		// SPACE leaves the title, and two steps let the select screen open. Starting from index 0,
		// A twice moves 1P to 2 (Trail) and K three times moves 2P to 3 (Red Wing); S and L lock
		// them, and four steps let run call setupMatch.
		tap(KeyEvent.VK_SPACE);
		steps(2);
		tap(KeyEvent.VK_A);
		tap(KeyEvent.VK_A);
		tap(KeyEvent.VK_K);
		tap(KeyEvent.VK_K);
		tap(KeyEvent.VK_K);
		tap(KeyEvent.VK_S);
		tap(KeyEvent.VK_L);
		steps(4);
		// Waits for phase 2, the fight, for at most 500 steps.
		assertEquals(2, Frames.stepsUntilPhase(view, 2, 500));
		return view.getFighters();
	}

	@Test
	void titleWaitsForAKeyThenTheSelectScreenOpens() throws ReflectiveOperationException
	{
		// Ten steps on the title leave the view in phase 0; any key, here UP, moves it to phase 1
		// with the select event in place.
		steps(10);
		assertEquals(0, view.currentPhase());
		assertTrue(view.getEventManager().hasEvent());
		tap(KeyEvent.VK_UP);
		steps(2);
		assertEquals(1, view.currentPhase());
		assertTrue(view.getEventManager().hasEvent());
	}

	@Test
	void eachPlayerPicksWithTheirTwoKeysAndTheMatchIsSetUp() throws ReflectiveOperationException
	{
		tap(KeyEvent.VK_SPACE);
		steps(2);
		tap(KeyEvent.VK_A);
		tap(KeyEvent.VK_A);
		tap(KeyEvent.VK_S);
		steps(4);
		assertTrue(view.getEventManager().hasEvent());
		// This A comes after 1P has locked, so 1P stays on 2 while 2P's three K presses reach 3:
		// Trail against Red Wing.
		tap(KeyEvent.VK_A);
		tap(KeyEvent.VK_K);
		tap(KeyEvent.VK_K);
		tap(KeyEvent.VK_K);
		tap(KeyEvent.VK_L);
		steps(4);
		assertFalse(view.getEventManager().hasEvent());
		assertTrue(view.getFighters()[0] instanceof TrailEnemy);
		assertTrue(view.getFighters()[1] instanceof RedWingEnemy);
		// The stage variant is read by reflection and must be 0, 1 or 2.
		int variant = (Integer) Frames.get(view, "mStageVar");
		assertTrue(0 <= variant && variant <= 2);
		// resetSelection puts both cursors back on 0, so locking at once gives index 0, Gradient,
		// on the 2P side.
		CharSelect.resetSelection();
		view.reset();
		tap(KeyEvent.VK_SPACE);
		tap(KeyEvent.VK_S);
		tap(KeyEvent.VK_L);
		steps(4);
		assertTrue(view.getFighters()[1] instanceof pman.enemy.GradientEnemy);
	}

	@Test
	void introSlidesInShowsTheNamesVersusAndFight() throws ReflectiveOperationException
	{
		tap(KeyEvent.VK_SPACE);
		steps(2);
		tap(KeyEvent.VK_S);
		tap(KeyEvent.VK_L);
		steps(4);
		// mCount is set to 0 so the checks below count from a known step: within 20 steps fighter
		// 0 has moved, at step 90 the first message is the 1P name, 40 steps later the third is
		// V.S., and 40 after that the first reads FIGHT!!.
		Frames.set(view, "mCount", 0);
		int y = view.getFighters()[0].getY();
		int x = view.getFighters()[0].getX();
		steps(20);
		assertTrue(y != view.getFighters()[0].getY() || x != view.getFighters()[0].getX());
		steps(2 * 90 - 20);
		SKMFlowString[] messages = (SKMFlowString[]) Frames.get(view, "mMessages");
		assertEquals("Gradient", Frames.get(messages[0], "text"));
		steps(2 * 40);
		assertEquals("V.S.", Frames.get(messages[2], "text"));
		steps(2 * 40);
		assertEquals("FIGHT!!", Frames.get(messages[0], "text"));
		assertEquals(2, Frames.stepsUntilPhase(view, 2, 60));
		// A sway round after a bobbing round, which left the shared flag the other way round.
		BackgroundMap map = (BackgroundMap) Frames.get(view, "mMap");
		// Sets stage type 2 with mTileY at 3 and mUp false; after ten steps the tile offset must
		// stay within plus or minus 3.
		map.setStageType(2);
		Frames.set(map, "mTileY", 3);
		Frames.set(map, "mUp", false);
		steps(2 * 10);
		assertTrue(Math.abs((Integer) Frames.get(map, "mTileY")) <= 3);
	}

	@Test
	void throwsArcTowardsTheOpponentSparksBlockAndHitsCostEnergyAndGiveCharge()
			throws ReflectiveOperationException
	{
		PlayerShip[] f = toFight();
		// 2P holds L for 40 steps and 1P holds S for 3, so 2P's throw is the strong one: it flies
		// left (negative x speed) and faster than 1P's weak throw flies right.
		hold(KeyEvent.VK_L, 40);
		hold(KeyEvent.VK_S, 3);
		steps(2 * 7);
		EnemyBullet weak = (EnemyBullet) f[0].getBullets().get(0);
		EnemyBullet strong = (EnemyBullet) f[1].getBullets().get(0);
		assertTrue(weak.getSpeedX() > 0);
		assertTrue(strong.getSpeedX() < 0);
		assertTrue(Math.abs(strong.getSpeedX()) > weak.getSpeedX());

		// Moving the strong throw onto 1P makes it hit on the next step: 1P's energy drops below
		// 70 and 2P gains charge.
		strong.setXY(f[0].getX(), f[0].getY());
		steps(2);
		assertTrue(f[0].getEnergy() < 70);
		assertTrue(f[1].getCharge() > 0);

		steps(2 * 5);
		// A held briefly gives 1P an effect (the block); moving 2P's next throw onto it must add
		// exactly 2 to 2P's charge and leave that bullet's energy at 0.
		hold(KeyEvent.VK_A, 2);
		steps(2 * 7);
		assertNotNull(f[0].getEffect());
		hold(KeyEvent.VK_L, 2);
		steps(2 * 6);
		EnemyBullet blocked = (EnemyBullet) f[1].getBullets().get(f[1].getBullets().size() - 1);
		blocked.setXY(f[0].getEffect().getX(), f[0].getEffect().getY());
		int charge = f[1].getCharge();
		steps(2);
		assertEquals(charge + 2, f[1].getCharge());
		assertEquals(0, blocked.getEnergy());

		// Held past 60, the charge glows at the hands.
		view.pressKey(KeyEvent.VK_S);
		// Steps one frame at a time until mPower is exactly 61, giving up after 300 frames, then
		// paints 1P alone and expects pure yellow 20 pixels left of and 24 above its position.
		for (int i = 0; i < 300 && (Integer) Frames.get(f[0], "mPower") != 61; i++)
		{
			steps(1);
		}
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		f[0].paint(new SKMGraphics(image.createGraphics()));
		assertEquals(0xffff00, image.getRGB(f[0].getX() - 20, f[0].getY() - 24) & 0xffffff);
	}

	@Test
	void aFullGaugeHeldPastTheTopStartsTheCutInTheBannerAndTheSpecial()
			throws ReflectiveOperationException
	{
		PlayerShip[] f = toFight();
		// A full gauge of 70 and L held for 125 steps start the KO cut-in. 31 steps later the
		// cut-in is over but mKoPainting is still on, and after 10 more steps Red Wing's aimed
		// shot is out with the down timer running.
		f[1].setCharge(70);
		hold(KeyEvent.VK_L, 125);
		steps(2 * 2);
		assertTrue(view.isKoActive());
		steps(2 * 31);
		assertFalse(view.isKoActive());
		assertTrue((Boolean) Frames.get(view, "mKoPainting"));
		steps(2 * 10);
		assertTrue(f[1].getBullets().get(0) instanceof AimedShot);
		assertTrue(f[1].getDownTimer() > 0);
	}

	@Test
	void eachCharacterFiresItsOwnSpecial()
	{
		toFight();
		// Ordered by character index: 0 Gradient mine, 1 Yellow cart, 2 Trail fade-out, 3 Red Wing
		// aimed shot, 4 White chaser. setupMatch(i, i) gives both sides character i.
		Class<?>[] specials = { Mine.class, Cart.class, FadeOut.class, AimedShot.class, Chaser.class };
		for (int i = 0; i < specials.length; i++)
		{
			view.setupMatch(i, i);
			PlayerShip ship = view.getFighters()[0];
			// Placed as after the intro's slide-in, which this match skips.
			ship.setXY(100, 240);
			view.getFighters()[1].setXY(300, 240);
			ship.setCharge(70);
			hold(KeyEvent.VK_S, 125);
			// Waits up to 60 steps for the first bullet, then lets 80 steps pass before the next
			// match.
			for (int j = 0; j < 60 && ship.getBullets().isEmpty(); j++)
			{
				steps(2);
			}
			assertTrue(specials[i].isInstance(ship.getBullets().get(0)), specials[i].getSimpleName());
			steps(2 * 80);
		}
	}

	@Test
	void aKnockOutShowsTheWinnerThenTheLoserThenTheSelectScreen() throws ReflectiveOperationException
	{
		PlayerShip[] f = toFight();
		// With 2P's energy set to 1, one hit from 1P's short throw knocks 2P out. Phase 3 then
		// shows 1P WINS!, 130 steps later 2P LOSES..., and the view returns to phase 1 with the
		// select event.
		Frames.set(f[1], "mEnergy", 1);
		hold(KeyEvent.VK_S, 3);
		steps(2 * 8);
		EnemyBullet b = (EnemyBullet) f[0].getBullets().get(0);
		b.setXY(f[1].getX(), f[1].getY());
		steps(2);
		assertEquals(0, f[1].getEnergy());
		assertEquals(3, Frames.stepsUntilPhase(view, 3, 200));
		steps(4);
		SKMFlowString[] messages = (SKMFlowString[]) Frames.get(view, "mMessages");
		assertEquals("1P WINS!", Frames.get(messages[0], "text"));
		steps(2 * 130);
		assertEquals("2P LOSES...", Frames.get(messages[0], "text"));
		assertEquals(1, Frames.stepsUntilPhase(view, 1, 400));
		assertTrue(view.getEventManager().hasEvent());
	}

	@Test
	void theQuitKeyShowsTheGoodbye()
	{
		// ESC and one frame later, the painted top-left pixel must be black.
		tap(KeyEvent.VK_ESCAPE);
		steps(1);
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		view.paint(new SKMGraphics(image.createGraphics()));
		assertEquals(0, image.getRGB(5, 5) & 0xffffff);
	}
}
