/*
 * Holds a mutable integer position; the constructor leaves posZ at 0.
 */
package pman;

/*
 *座標を保持するクラス。
 *
 */
public final class Coordinate
{
	public int posX, posY, posZ; // 座標系の位置

	public Coordinate(int x, int y)
	{
		posX = x;
		posY = y;
	}
}
