/*
 * Static helpers that draw filled circles by centre and radius and transform polygon point arrays
 * in place. translate, rotate and scale overwrite the arrays passed in. rotate turns the points
 * about the origin, does nothing for 0 and rounds the results, while scale truncates to int.
 */
package paro.street;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;

public abstract class ShapeUtil {
	
	public static void drawCircle(SKMGraphics g,int cx,int cy,int r){
		g.fillOval(cx - r, cy - r, r<<1, r<<1);
	}
	
	private static void shift(int[] array,int a){
		for(int i=0;i<array.length;i++){
			array[i] += a;
		}
	}
	
	public static void translate(int[] x,int[] y,int toX,int toY){
		shift(x,toX);
		shift(y,toY);
	}
	
	public static void rotate(int[] x,int[] y,double radian){		
		if(radian == 0){
			return;
		}
		int length = x.length;
		double tx,ty;
		for(int i=0;i < length;i++){
			tx = x[i]*Math.cos(radian) - y[i]*Math.sin(radian);
			ty = x[i]*Math.sin(radian) + y[i]*Math.cos(radian);
			x[i] = (int)Math.round(tx);
			y[i] = (int)Math.round(ty);
		}
	}
	
	public static void scale(int[] x,double times){
		for(int i=0;i<x.length;i++){
			x[i] = (int)(x[i]*times);
		}
	}
	
}
