/*
 * Contract for objects that report a vertical position and render themselves.
 */
package paro.sprite;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;

public interface Drawable
{
	public double getY();
	public void draw(SKMGraphics g);
}
