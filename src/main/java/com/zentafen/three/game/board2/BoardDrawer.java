package com.zentafen.three.game.board2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.effects4.DrawUtils;

/**
 * Actor that draws the tile effects of every cell whose piece is on stage.
 */
public final class BoardDrawer extends com.badlogic.gdx.scenes.scene2d.Actor {

	private final Board board;

	public BoardDrawer(Board board) {
		this.board = board;
	}

	/**
	 * Resets the batch to opaque white first. Effects are drawn only over gems not raised above the board that are
	 * not above the cell's top edge.
	 */
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		DrawUtils.saveProjection(batch);
		batch.setColor(1, 1, 1, 1);
		for (int row = 0; row < GameConstants.gridRows; row++) {
			for (int col = 0; col < GameConstants.gridLayers; col++) {
				if (board.getTile(row, col).piece != null && !board.getTile(row, col).piece.onStage && board.getTile(row, col).piece.getY()<=board.getTile(row, col).getTop())
					board.getTile(row, col).drawStage(batch, parentAlpha);
			}
		}

		DrawUtils.restoreProjection(batch);
	}
	
}
