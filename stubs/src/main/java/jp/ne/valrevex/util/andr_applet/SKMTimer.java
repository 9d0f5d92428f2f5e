/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

public final class SKMTimer
{
	private SKMTimer()
	{
	}

	/**
	 * Wall-clock time in milliseconds.
	 */
	public static long getTime()
	{
		return System.currentTimeMillis();
	}
}
