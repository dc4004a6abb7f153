/*
 * Creates beam effects: spawnAt converts a board cell to coordinates, while spawnForPiece uses a
 * gem's center, launches the cascade over the matched pieces and plays sound 53. Both obtain a
 * pooled BeamEffect, reset it, add it to EffectLayer's set for drawing and to cell layer 1 for
 * acting.
 */
package com.zentafen.three.game.effects.spawn;

import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.effects.CascadeAction;
import com.zentafen.three.game.effects.layer.EffectLayer;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.HashSet;

public final class EffectSpawner {

	public static void spawnAt(int column, int row, boolean dominant) {
		spawnAtPosition(Board.columnToX(column), Board.rowToY(row), dominant);
	}

	private static void spawnAtPosition(float x, float y, boolean dominant) {
		BeamEffect effect = Pools.obtain(BeamEffect.class);
		effect.reset(x, y, dominant);
		// EffectLayer must be initialized first, since its set is null before init and after
		// dispose.
		EffectLayer.effects.add(effect);
		GamePlayScreen.getInstance().addToCellLayer(effect, 1);								
	}

	public static void spawnForPiece(Gem pivot, HashSet<Gem> pieces) {
		// Only a type-2 gem gets the rotated beam form.
		spawnAtPosition(pivot.getCenterX(), pivot.getCenterY(), pivot.getType() == 2);
		CascadeAction.launch(pivot, pieces);
		SoundManager.playSound(53);
	}
}
