/*
 * A pooled board that can shake, holding nine slots stacked as a pyramid of rows of 4, 3 and 2
 * that are knocked out one at a time. takeSlot removes a random remaining slot from the highest
 * non-empty row and decrements count. It then shakes the board, spawns debris, a spark particle
 * and a burst at the slot, and returns the slot. drawSlots paints the background over a square two
 * cells wide and a front sprite for each remaining slot.
 */
package com.zentafen.three.game.effects.slots;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects.Debris;
import com.zentafen.three.game.effects.Shaker;
import com.zentafen.three.game.fx.burst.BurstEffect;
import com.zentafen.three.game.effects.pool.EffectRegions;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.effects4.DrawUtils;

public final class SlotBoard extends Shaker implements Pool.Poolable {
	/**
	 * Counts the remaining slots; takeSlot returns null once this reaches 0.
	 */
	public int count = 9;

	// row 0 holds 2 slots, row 1 holds 3, row 2 holds 4
	protected Slot[][] slots = {
			new Slot[2],
			new Slot[3],
			new Slot[4]
	};

	/**
	 * Rows are built bottom-up, 27 units apart horizontally and 30 vertically. Each row starts 14
	 * further right (8, 22, 36) so it centers over the row below.
	 */
	public SlotBoard() {
		float x = 8;
		float y = 8;
		for (int i = 0; i < 4; i++) {
			slots[2][i] = new Slot();
			slots[2][i].owner = this;
			slots[2][i].x = x;
			slots[2][i].y = y;
			x += 27;
		}
		x = 22;
		y = 38;
		for (int i = 0; i < 3; i++) {
			slots[1][i] = new Slot();
			slots[1][i].owner = this;
			slots[1][i].x = x;
			slots[1][i].y = y;
			x += 27;
		}
		x = 36;
		y = 68;
		for (int i = 0; i < 2; i++) {
			slots[0][i] = new Slot();
			slots[0][i].owner = this;
			slots[0][i].x = x;
			slots[0][i].y = y;
			x += 27;
		}
	}

	public final Slot takeSlot(float x, float y) {
		if (count > 0) {
			for (Slot[] s : slots) {
				// h counts filled entries from the row's start and stops at the first null.
				// Removal keeps the filled slots packed at the front, so h is the row's fill
				// count.
				int h = 0;
				int i = 0;
				for (Slot ignored : s) {
					if (i < s.length && s[i] != null) h++;
					else break;
					i++;
				}
				if (h != 0) {
					// take a random filled slot and move the last filled one into its place
					int row = h - 1;
					// MathUtils.random(row) includes row, so any filled slot can be taken. For
					// example, with 3 filled, col is 0 to 2, the slot at index 2 moves into col,
					// and index 2 is cleared.
					int col = MathUtils.random(row);
					Slot slot = s[col];
					s[col] = s[row];
					s[row] = null;
					count--;
					shake();
					// Effects sit 11.5 right of and 17 above the slot's corner, the middle of its
					// 23 by 34 front sprite, shifted by the board position x,y passed in.
					Debris d = Debris.spawnMoving(SlotSprites.highlight,
							slot.x + x + 11.5f, slot.y + y + 17,
							MathUtils.random(-260, 260),
							MathUtils.random(480, 640),
							MathUtils.random(-200, 200),
							1);
					// The shadow is placed 15 units left of and below the highlight's start and is
					// given the debris d just spawned.
					Debris.spawnCopy(SlotSprites.shadow,
							slot.x + x + 11.5f - 15, slot.y + y + 17 - 15, d);
					ParticleEffectPool.PooledEffect sparkEffect = EffectRegions.sparkEffects.obtain();
					sparkEffect.setPosition(slot.x + x + 11.5f, slot.y + y + 17);
					sparkEffect.start();
					BurstEffect burstEffect = BurstEffect.create(MatchThreeGame.findRegion("particles", "spark"));
					burstEffect.setPosition(slot.x + x + 11.5f, slot.y + y + 17);
					GamePlayScreen.getInstance().getEffectLayer().addEffect(sparkEffect, null, 0);
					GamePlayScreen.getInstance().addToCellLayer(burstEffect, 0);
					SoundManager.playSound(78);
					return slot;
				}
			}
		}
		return null;
	}

	public final void drawSlots(float x, float y, Batch batch, float alpha) {
		DrawUtils.saveProjection(batch);
		batch.setColor(1, 1, 1, alpha);
		batch.draw(SlotSprites.cellBack, x + offsetX, y + offsetY, GameConstants.cellSize * 2, GameConstants.cellSize * 2);
		// Rows are drawn from the bottom row upward, so the higher rows are painted over the lower
		// ones.
		for (int row = slots.length - 1; row >= 0; row--) {
			Slot[] s = slots[row];
			for (Slot g : s) if (g != null)
				batch.draw(SlotSprites.cellFront, offsetX + x + g.x, offsetY + y + g.y, 23, 34);
		}
		DrawUtils.restoreProjection(batch);
	}


	@Override
	public final void update(float delta) {
		super.update(delta);
	}

	@Override
	public final void reset() {

	}
}
