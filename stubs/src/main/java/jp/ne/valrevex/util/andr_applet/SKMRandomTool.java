/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.util.Random;

public class SKMRandomTool
{
	private final Random random;

	public SKMRandomTool()
	{
		random = new Random();
	}

	public SKMRandomTool(long seed)
	{
		random = new Random(seed);
	}

	/**
	 * 0 to n - 1.
	 */
	public int nextInt(int n)
	{
		return random.nextInt(n);
	}

	/**
	 * from to to, both included.
	 */
	public int nextInt(int from, int to)
	{
		return from + random.nextInt(to - from + 1);
	}
}
