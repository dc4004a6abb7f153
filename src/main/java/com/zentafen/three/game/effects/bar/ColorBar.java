/*
 * A pooled bar that can shake, holding a row of colored bubbles. It reports whether a color is
 * still present and draws itself over a background. setBubbles must be called before hasColor or
 * drawBubbles, because both read the bubbles array and reset sets it to null. Every draw position
 * adds the inherited shake offsets offsetX and offsetY.
 */
package com.zentafen.three.game.effects.bar;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Pool;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects.Shaker;
import com.zentafen.three.game.fx.fragment.FragmentSpawner;
import com.zentafen.three.game.effects4.DrawUtils;

public final class ColorBar extends Shaker implements Pool.Poolable {

	public static int[] colorIds = new int[]{0, 1, 2, 3, 4};

	public Bubble[] bubbles;

	public int count;

	public final void setBubbles(Bubble[] bubbles) {
		this.count = bubbles.length;
		this.bubbles = bubbles;
		for (int i = 0; i < this.count; i++) {
			// Bubbles sit 20 units apart starting at 9.5, all at y 11. For example, index 2 lands
			// at x 49.5.
			this.bubbles[i].x = i * 20 + 9.5f;
			this.bubbles[i].y = 11;
		}
	}

	// color id 7 matches any remaining bubble
	public final boolean hasColor(int colorId) {
		// Null entries are skipped, so a bar whose bubbles are all null returns false, even for 7.
		for (Bubble b : bubbles)
			if (b != null && (b.colorId == colorId || colorId == 7)) return true;
		return false;
	}

	public final void drawBubbles(float x, float y, Batch batch, float alpha) {
		DrawUtils.saveProjection(batch);
		batch.setColor(1, 1, 1, alpha);
		// The background covers a square two cells wide and two cells high.
		batch.draw(BarAssets.background, offsetX + x, offsetY + y, GameConstants.cellSize * 2, GameConstants.cellSize * 2);
		for (int i = 0; i < bubbles.length; i++) {
			Bubble c = bubbles[i];
			if (c != null) {
				batch.draw(BarAssets.bubbleSprites[c.colorId], offsetX + x + c.x, offsetY + y + c.y, 21, 98);
			}
		}
		DrawUtils.restoreProjection(batch);
	}

	public static void playPopEffect(float x, float y) {
		SoundManager.playSound(79);
		// The fragments start one cell right of and one cell above x,y.
		FragmentSpawner.spawnAt(BarAssets.regions, x + GameConstants.cellSize, y + GameConstants.cellSize, 7);
	}

	@Override
	public final void reset() {
		count = 0;
		bubbles = null;
	}
}
