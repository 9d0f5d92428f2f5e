/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

public interface ButtonCallback
{
	void pressed();
}
