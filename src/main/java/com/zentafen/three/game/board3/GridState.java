/*
 * Holds scratch state for one board: an unordered list of MatchResolver actions with initial
 * capacity 16, an 8 by 8 blocked mask, and the board they belong to.
 */
package com.zentafen.three.game.board3;

import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.board2.Board;

public final class GridState {
    public final Array<MatchResolver> actions = new Array<>(false, 16);
    public final boolean[][] blocked = new boolean[8][8];
    public final Board board;

    public GridState(Board board) {
        this.board = board;
    }
}
