package pman;

import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.game.ShotCharacter;

public class BulletSpawner extends ShotCharacter {
	public BulletSpawner(int n, int bt, int p) {
		super(0.0, 0.0, 0);
		mDirection = n;
		mPower = p;
	}

	protected int direction;// 0:右向き、1:左向き
	protected int power;

	@Override
	public boolean isAttacked(GameCharacter ch) {
		if (super.isAttacked(ch)){
			attackEach(ch);
			return true;
		}
		return false;
	}
	
	public GameCharacter getBulletByType(int x, int y, double speedX, double speedY,
			int type, GameCharacter ch, int count) {
		// The ship's own mDirection field picks the side and mPower is its charge.
		return EnemyBullet.create(x, y, mPower, mDirection, type, ch);
	}

}
