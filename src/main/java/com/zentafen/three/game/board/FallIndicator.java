/*
 * Draws a bobbing fall-position marker in each column of an 8 by 8 board while the game is active
 * and progress scores exist for keys 14 or 15. The marker sits just off the first enabled tile
 * found in each column. A private timer drives the bob, and it advances only on frames that
 * actually draw.
 */
package com.zentafen.three.game.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.MapUtils;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.effects4.DrawUtils;

/**
 * Marks the fall position above the first enabled tile of each column.
 */
public final class FallIndicator extends Actor {

	private float time;

	private final Board board;

	public TextureRegion fallRegion;

	public FallIndicator(Board board) {
		this.board = board;
		fallRegion = MatchThreeGame.findRegion("in_game", "fall_position");
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (MatchThreeGame.gameState.isActive()) {
			// Keys 14 and 15 each count as 0 when absent, so the markers show only once either
			// entry holds a positive score.
			int total = MapUtils.getOrDefault(ProgressTracker.scoresByLevel, 14, 0) +
					MapUtils.getOrDefault(ProgressTracker.scoresByLevel, 15, 0);

			if (total > 0) {
				time += Gdx.graphics.getDeltaTime();

				// Wraps the timer into one 1.5 s cycle, e.g. 1.6 becomes 0.1; a value of exactly
				// 1.5 is kept, which gives the same sine as 0.
				if (time > 1.5f) {
					time = time % 1.5f;
				}

				// One full sine wave per 1.5 s, scaled to ±2 units: at time 0.375 the angle is
				// 90°, giving +2.
				float yOffset = MathUtils.sinDeg((time / 1.5f) * 360) * 2;

				DrawUtils.saveProjection(batch);

				batch.setColor(1, 1, 1, 1);

				// i walks columns and j walks rows; the break ends the row scan at the first
				// enabled tile, so each column gets at most one marker and a column with no
				// enabled tile gets none.
				for (int i = 0; i < 8; i ++) {
					for (int j = 0; j < 8; j ++) {
						if (board.getTile(i, j).enabled) {
							DrawUtils.drawRegion(batch, fallRegion, Board.columnToX(i), Board.rowOrigin(j) + -13.0f + yOffset);

							break;
						}
					}
				}

				DrawUtils.restoreProjection(batch);
			}
		}
	}
}
