/*
 * Holds a board and a grid of booleans, gridRows by gridLayers, that starts all false.
 */
package com.zentafen.three.game.board3;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board2.Board;

public final class BoardMask {
    public final Board board;
    private final boolean[][] cells;

    public BoardMask(Board board) {
        this.board = board;
        this.cells = new boolean[GameConstants.gridRows][GameConstants.gridLayers];
    }
}
