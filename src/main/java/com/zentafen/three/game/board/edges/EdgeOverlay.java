/*
 * Keeps two grids of walls between neighbouring board cells and fills them from BoardState
 * orientation bits. It uses them to decide whether a move between two adjacent cells crosses a
 * wall, and draws each wall with its texture. loadEdges must run before canMove or draw reflect a
 * level, and clearEdges empties both grids.
 */
package com.zentafen.three.game.board.edges;

import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.screen.board.BoardState;

import java.util.Arrays;

public final class EdgeOverlay extends com.badlogic.gdx.scenes.scene2d.Actor {

	/**
	 * Seven gaps along the first index and eight along the second; horizontalEdges is the
	 * transpose.
	 */
	private final boolean[][] verticalEdges   = new boolean[7][8]; // [col][row] — wall between col and col+1
	private final boolean[][] horizontalEdges = new boolean[8][7]; // [col][row] — wall between row and row+1

	/**
	 * Non-adjacent pairs return false before any lookup, which keeps the indices in range. For
	 * example, (2,3) to (3,3) checks verticalEdges[2][3], while (2,3) to (2,4) checks
	 * horizontalEdges[2][3].
	 */
	public final boolean canMove(int rA, int cA, int rB, int cB) {
		if (!Board.isAdjacent(rA, cA, rB, cB)) return false;

		if (rA != rB) {
			int col = Math.min(rA, rB);
			int row = cA;
			return !verticalEdges[col][row];
		}

		int col  = rA;
		int row  = Math.min(cA, cB);
		return !horizontalEdges[col][row];
	}

	@Override
	public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);

		// walls between two adjacent columns
		for (int col = 0; col < 7; col++) {
			for (int row = 0; row < 8; row++) {
				if (verticalEdges[col][row]) {
					// The wall is drawn at the start of column col+1, the shared boundary, shifted
					// 2 units down and left.
					float px = Board.columnOrigin(col + 1) - 2f;
					float py = Board.rowOrigin(row)        - 2f;
					batch.draw(EdgeTextures.horizontalRegion, px, py);
				}
			}
		}

		// walls between two adjacent rows
		for (int row = 0; row < 7; row++) {
			// This counts columns down from 7 to 0; the order does not change which walls are
			// drawn.
			for (int col = 8; --col >= 0; ) {
				if (horizontalEdges[col][row]) {
					float px = Board.columnOrigin(col) - 2f;
					float py = Board.rowOrigin(row + 1) - 2f;
					batch.draw(EdgeTextures.verticalRegion, px, py);
				}
			}
		}
	}

	public final void loadEdges() {
		for (int col = 0; col < 7; col++)
			for (int row = 0; row < 8; row++)
				verticalEdges[col][row] = (BoardState.getOrientation(col, row) & 1) != 0;

		for (int row = 0; row < 7; row++)
			for (int col = 0; col < 8; col++)
				horizontalEdges[col][row] = (BoardState.getOrientation(col, row) & 2) != 0;
	}

	public final void clearEdges() {
		for (boolean[] b : verticalEdges)   Arrays.fill(b, false);
		for (boolean[] v : horizontalEdges)  Arrays.fill(v, false);
	}
}
