/*
 * Static helpers for the sprite code. The fill routines take a center point and convert it to the
 * top-left corner that SKMGraphics expects. The array routines shift or scale parallel x and y
 * coordinate arrays in place, so a shape defined around the origin can be mirrored, resized and
 * then moved to its screen position.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

public abstract class DrawUtil{
	public static void fillRectCentered(SKMGraphics g,int x,int y,int w,int h){g.fillRect(x-(w>>1),y-(h>>1),w,h);}
	public static void drawFrame(SKMGraphics g,int x,int y,int s){g.drawRect(x-15,y-15,30,30);}
	public static void fillSquare(SKMGraphics g,int x,int y,int s){g.fillRect(x-(s>>1),y-(s>>1),s,s);}
	public static void fillEllipse(SKMGraphics g,int x,int y,int rx,int ry){g.fillOval(x-rx,y-ry,rx<<1,ry<<1);}
	public static void fillCircle(SKMGraphics g,int x,int y,int r){g.fillOval(x-r,y-r,r<<1,r<<1);}
	public static void fillArcAt(SKMGraphics g,int x,int y,int w,int h,int a,int s){g.fillArc(x-5,y-5,10,10,a,s);}
	public static void shiftArray(int[]a,int v){for(int i=0;i<a.length;i++)a[i]+=v;}
	public static void shiftPoints(int[]x,int[]y,int dx,int dy){shiftArray(x,dx);shiftArray(y,dy);}
	/**
	 * A factor of -1 mirrors the values about 0, which is how Player and ScoreItem flip shapes
	 * before shifting them into place.
	 */
	public static void scaleArray(int[]a,double s){for(int i=0;i<a.length;i++)a[i]=SKMUtil.toInt(a[i]*s);}
	public static void scalePoints(int[]x,int[]y,double s){scaleArray(x,s);scaleArray(y,s);}
}
