/*
 * Static drawing helpers over SKMGraphics. The shape helpers take a centre with radii, or a
 * centred width and height, and convert them to the bounding box that fillOval, drawArc and
 * similar calls expect. The point helpers change parallel x and y arrays in place: transformPoints
 * rotates them about (0,0) and then offsets them. EnemyBullet relies on this order to spin its
 * outlines around the bullet's position.
 */
package pman;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

public abstract class GraphicsUtil {

	public static void fillCenteredRect(SKMGraphics g, int x, int y, int w, int h) {
		// Halving with >>1 rounds down, so an odd width of 5 sits 2 left of x and 3 right.
		g.fillRect(x - (w >> 1), y - (h >> 1), w, h);
	}

	/**
	 * dx and dy are radii, so the box is twice each one in size.
	 */
	public static void fillEllipse(SKMGraphics g, int x, int y, int dx, int dy) {
		g.fillOval(x - dx, y - dy, dx << 1, dy << 1);
	}

	public static void drawCircle(SKMGraphics g, int x, int y, int r) {
		g.drawOval(x - r, y - r, r << 1, r << 1);
	}

	public static void fillCircle(SKMGraphics g, int x, int y, int r) {
		g.fillOval(x - r, y - r, r << 1, r << 1);
	}

	public static void drawArcAt(SKMGraphics g, int x, int y, int dx, int dy, int start, int end) {
		g.drawArc(x - dx, y - dy, dx << 1, dy << 1, start, end);
	}

	public static void fillArcAt(SKMGraphics g, int x, int y, int dx, int dy, int start, int end) {
		g.fillArc(x - dx, y - dy, dx << 1, dy << 1, start, end);
	}

	/**
	 * 今のフォントの状態で文字列を幅200の中央に置くx座標を返す
	 */
	public static int centerTextX(String s, SKMGraphics g, int windowSMSize) {
		// Centres within a fixed width of 200. Text wider than 200 gives a negative x.
		int w = 200 - g.stringWidth(s);
		return w >> 1;
	}

	public static void offsetArray(int[] array, int offset) {
		for(int i = 0; i < array.length; i++) {
			array[i] += offset;
		}
	}
	public static void offsetPoints(int[] x, int[] y, int offsetX, int offsetY) {
		offsetArray(x, offsetX);
		offsetArray(y, offsetY);
	}

	public static void rotatePoints(int[] x, int[] y, double rot) {
		// A zero angle returns the points unchanged, with no rounding applied.
		if(0 == rot) {
			return;
		}
		int l = x.length;
		for(int i = 0; i < l; i++) {
			// A standard rotation about (0,0), rounded per point; for example, (10,0) rotated by
			// π/2 becomes (0,10).
			double xd = x[i] * Math.cos(rot) - (y[i] * Math.sin(rot));
			double yd = x[i] * Math.sin(rot) + (y[i] * Math.cos(rot));
			x[i] = SKMUtil.toInt(Math.round(xd));
			y[i] = SKMUtil.toInt(Math.round(yd));
		}
	}

	public static void transformPoints(int[] x, int[] y, int offsetX, int offsetY, double rot) {
		// Rotation comes first so the shape turns about its own origin; offsetting first would
		// make it swing around the screen origin.
		GraphicsUtil.rotatePoints(x, y, rot);
		GraphicsUtil.offsetPoints(x, y, offsetX, offsetY);
	}

	private static void scaleArray(int[] array, double scale) {
		for(int i=0; i<array.length; i++) {
			array[i]= SKMUtil.toInt(array[i] * scale);
		}
	}

	public static void scalePoints(int[] x, int[]y, double size) {
		scaleArray(x, size);
		scaleArray(y, size);
	}
}
