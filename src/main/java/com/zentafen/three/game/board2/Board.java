/*
 * Builds a square group, screenWidth on each side, holding one Cell actor per grid position. It
 * also offers static conversions between grid indices and pixel coordinates, plus bounds and
 * adjacency checks. Rows run over gridRows and columns over gridLayers, and the same indices
 * address tiles and the coordinate helpers.
 */
package com.zentafen.three.game.board2;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;

/**
 * Group holding one cell actor per grid position.
 */
public final class Board extends com.badlogic.gdx.scenes.scene2d.Group {

    public final GameBoard level;

    public final Cell[][] tiles;

    /**
     * Tile side is the board width divided by the row count. With a side of 80, columnToX(2) is
     * 2*80+40=200, the tile centre, while columnOrigin(2) is 160, its lower-left corner.
     */
    public static final float TILE_SIZE = GameConstants.screenWidth /
            GameConstants.gridRows;
    public static final float HALF_TILE = TILE_SIZE / 2;
    /**
     * Off while a tutorial step waits on the board; ArcadeGamePlayScreen turns it back on with the
     * next move.
     */
    public static boolean inputEnabled = true;

    public static void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public static boolean isAdjacent(int row1, int col1, int row2, int col2) {
        // Manhattan distance of exactly one, so only orthogonal neighbours count; diagonals and
        // the same cell give false.
        return Math.abs(row1 - row2) + Math.abs(col1 - col2) == 1;
    }

    public static float columnToX(int column) {
        return (column * TILE_SIZE) + HALF_TILE;
    }
    public static float rowToY(int row) {
        return (row * TILE_SIZE) + HALF_TILE;
    }

    public static int xToColumn(float x) {
        // Uses floor rather than a plain cast, so a negative x such as -10 maps to column -1
        // rather than 0, and isInBounds then rejects it.
        return (int) Math.floor(x / TILE_SIZE);
    }
    public static int yToRow(float y) {
        return (int) Math.floor(y / TILE_SIZE);
    }

    public static float columnOrigin(int column) {
        return (column * TILE_SIZE);
    }
    public static float rowOrigin(int row) {
        return (row * TILE_SIZE);
    }

    public Board(GameBoard level) {
        this.level = level;

        setSize(GameConstants.screenWidth, GameConstants.screenWidth);
        tiles = new Cell[GameConstants.gridRows][GameConstants.gridLayers];

        Cell tile;
        for (int r = 0; r < GameConstants.gridRows; r++) {
            for (int c = 0; c < GameConstants.gridLayers; c++) {
                tile = new Cell(this, r, c);

                tiles[r][c] = tile;
                addActor(tile);
            }
        }
    }

    public final Cell getTile(int row, int column) {
        return tiles[row][column];
    }

    public static boolean isInBounds(int row, int col) {
        return row >= 0 && row < GameConstants.gridRows && col >= 0 &&
                col < GameConstants.gridLayers;
    }
    
    public final boolean hasActiveTile(int row, int column) {
        // Bounds are checked first, so an out-of-range position yields false instead of indexing
        // past the array.
        return isInBounds(row, column) && tiles[row][column].enabled;
    }

    /**
     * Calls clearState on every cell.
     */
    public final void clearAllTiles() {
        for (int r = 0; r < GameConstants.gridRows; r += 1) {
            for (int c = 0; c < GameConstants.gridLayers; c += 1) {
                tiles[r][c].clearState();
            }
        }
    }
}
