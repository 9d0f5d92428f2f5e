/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

import java.util.ArrayList;

/**
 * A list that may hold nulls; get past the end gives null.
 */
public class SKMArray extends ArrayList<Object>
{
	@Override
	public Object get(int i)
	{
		return i < size() ? super.get(i) : null;
	}

	public Object removeAt(int i)
	{
		return remove(i);
	}
}
