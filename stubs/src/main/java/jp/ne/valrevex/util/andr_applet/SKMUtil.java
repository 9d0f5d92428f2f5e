/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

public final class SKMUtil
{
	private SKMUtil()
	{
	}

	/**
	 * Truncates toward zero, as a cast does.
	 */
	public static int toInt(double d)
	{
		return (int) d;
	}

	public static int toInt(long l)
	{
		return (int) l;
	}

	public static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
