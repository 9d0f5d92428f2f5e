/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.awt.Font;

/**
 * Font with the AWT style constants (PLAIN, BOLD, ITALIC) and family names (SERIF, MONOSPACED).
 */
public class SKMFont extends Font
{
	public SKMFont(int size)
	{
		this(PLAIN, size);
	}

	public SKMFont(int style, int size)
	{
		this(DIALOG, style, size);
	}

	public SKMFont(String name, int style, int size)
	{
		super(name, style, size);
	}
}
