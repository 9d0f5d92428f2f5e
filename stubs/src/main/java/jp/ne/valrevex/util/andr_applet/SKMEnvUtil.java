/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.util.Locale;

public final class SKMEnvUtil
{
	private SKMEnvUtil()
	{
	}

	/**
	 * The platform's language code, such as "en" or "ja".
	 */
	public static String getLanguage()
	{
		return Locale.getDefault().getLanguage();
	}
}
