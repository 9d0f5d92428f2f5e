/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.util.ResourceBundle;

/**
 * Messages from the bundle of a dotted name on the classpath.
 */
public class SKMI18N
{
	private final ResourceBundle bundle;

	public SKMI18N(String name)
	{
		bundle = ResourceBundle.getBundle(name);
	}

	public String getString(String key)
	{
		return bundle.getString(key);
	}
}
