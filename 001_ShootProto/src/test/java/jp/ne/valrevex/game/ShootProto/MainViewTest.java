package jp.ne.valrevex.game.ShootProto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameView;

class MainViewTest
{
	private MainView view;

	@BeforeEach
	void start()
	{
		view = new MainView();
		GameView.startApplication("The Shoot Prototype", view, 300, 400);
	}

	static Object get(Object o, String name) throws ReflectiveOperationException
	{
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				if (c.getSuperclass() == null)
				{
					throw e;
				}
			}
		}
	}

	private int phase() throws ReflectiveOperationException
	{
		return (Integer) get(view, "mPhase");
	}

	private void steps(int n)
	{
		for (int i = 0; i < n; i++)
		{
			view.step();
			view.paint(new SKMGraphics(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB).createGraphics()));
		}
	}

	/** Fires a shot each frame of play until the stage's boss is down. */
	private void beatBoss() throws ReflectiveOperationException
	{
		for (int i = 0; i < 400 && phase() != 2; i++)
		{
			steps(1);
		}
		int stage = (Integer) get(view, "stage");
		for (int i = 0; i < 400 && (Integer) get(view, "stage") == stage; i++)
		{
			view.pressMouse(150, 300, 1);
			steps(1);
		}
	}

	@Test
	void levelCaptionScrollsThenPlayStartsWithTheBossFalling() throws ReflectiveOperationException
	{
		assertEquals(1, phase());
		steps(76);
		assertEquals(1, phase());
		steps(1);
		assertEquals(2, phase());
		int y = (Integer) get(view, "scrollY");
		steps(3);
		assertEquals(y + 6, (Integer) get(view, "scrollY"));
	}

	@Test
	void aPressFiresAndAHitCostsTheBossAndScores() throws ReflectiveOperationException
	{
		steps(77);
		view.pressMouse(150, 300, 1);
		steps(1);
		assertTrue(((int[]) get(view, "bulletY"))[0] != -1);
		for (int i = 0; i < 40 && (Integer) get(view, "score") == 0; i++)
		{
			steps(1);
		}
		assertEquals(1000, (Integer) get(view, "score"));
		assertEquals(0, ((int[]) get(view, "enemyEnergy"))[0]);
	}

	@Test
	void eachBossDownStartsTheNextLevelAndTheFourthClearsTheGame() throws ReflectiveOperationException
	{
		beatBoss();
		assertEquals(2, (Integer) get(view, "stage"));
		assertEquals(1, phase());
		beatBoss();
		beatBoss();
		beatBoss();
		assertEquals(4, phase());
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, (int[]) get(view, "enemyEnergy"));
	}

	@Test
	void theBossReachingTheShipEndsTheGame() throws ReflectiveOperationException
	{
		steps(77);
		for (int i = 0; i < 300 && (Boolean) get(view, "playerAlive"); i++)
		{
			steps(1);
		}
		assertFalse((Boolean) get(view, "playerAlive"));
		steps(9);
		assertEquals(5, phase());
	}
}
