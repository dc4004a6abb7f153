/*
 * Steps from a start position in one direction over the game board and yields the next cell
 * holding a piece, passing over missing or empty tiles. start sets the position and direction.
 * next then advances the stored position and remembers the returned cell, while findNext runs the
 * same search on local copies and only reports whether next would succeed. A special tile is
 * passed over when its item matches that of the last returned special tile. reset clears the
 * remembered cell and direction for pooling.
 */
package com.zentafen.three.game.board2;

import com.badlogic.gdx.utils.Pool;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;

public final class CellWalker implements Pool.Poolable {
    /**
     * The current position; next leaves it on each cell it returns, and reset does not clear it.
     */
    private int row, column;
    /**
     * The last cell returned by next; it is null after start or reset, so the first piece found is
     * never passed over.
     */
    private Cell lastCell;
    private int direction;

    public final void start(int column, int row, int direction) {
        this.row = row;
        this.column = column;
        this.direction = direction;
        lastCell = null;
    }

    /**
     * findNext reads lastCell but never writes it or the position, so calling it any number of
     * times leaves the walk unchanged.
     */
    public final boolean findNext(int dimension, int initiallyEvenTileCount) {
        int column = this.column, row = this.row;
        // The first step happens before any check, so the start position itself is never examined.
        // Limits are inclusive: moving right, a column equal to initiallyEvenTileCount is still
        // visited and one beyond stops, and vertical moves treat dimension the same way for rows.
        // For example, a start at column 2 going right with limit 4 visits columns 3 and 4, then
        // stops.
        switch (direction) {
            case Direction.RIGHT:
                column += 1;
                if (column > initiallyEvenTileCount)
                    return false;
                break;
            case Direction.LEFT:
                column -= 1;
                if (column < initiallyEvenTileCount)
                    return false;
                break;
            case Direction.DOWN:
                row += 1;
                if (row > dimension)
                    return false;
                break;
            case Direction.UP:
                row -= 1;
                if (row < dimension)
                    return false;
                break;
            default:
                column = 0;
                row = 0;
                break;
        }

        // Beyond the direction limit, the position must also lie inside the grid, with columns 0
        // to gridLayers - 1 and rows 0 to gridRows - 1.
        if (column > GameConstants.gridLayers - 1 || column < 0 || row > GameConstants.gridRows - 1 || row < 0)
            return false;

        for (; ; ) {
            if (hasPiece(row, column)) {
                Cell cell = GameBoard.getInstance().cellAt(row, column);
                // A cell with a piece is accepted unless both it and the last returned cell are
                // special tiles whose items match. Such a cell is passed over and the walk
                // continues, so a run of matching special tiles yields only its first.
                if (lastCell == null || !TileTypes.isSpecialTile(lastCell) || !TileTypes.isSpecialTile(cell)
                        || !BoardItem.areMatching(cell.controller, lastCell.controller)) {
                    return true;
                }
            }


            // This is the same step and limits as before the loop, repeated each time a position
            // is passed over.
            switch (direction) {
                case Direction.RIGHT:
                    column += 1;
                    if (column > initiallyEvenTileCount)
                        return false;
                    break;
                case Direction.LEFT:
                    column -= 1;
                    if (column < initiallyEvenTileCount)
                        return false;
                    break;
                case Direction.DOWN:
                    row += 1;
                    if (row > dimension)
                        return false;
                    break;
                case Direction.UP:
                    row -= 1;
                    if (row < dimension)
                        return false;
                    break;
                default:
                    break;
            }

            if (column >= GameConstants.gridLayers || row >= GameConstants.gridRows || column < 0 || row < 0)
                return false;
        }
    }

    /**
     * Mirrors findNext step for step but moves the fields themselves, so the walker ends on the
     * returned cell. Null means a limit or the grid edge came first, with the position left on the
     * last one checked.
     */
    public final Cell next(int dimension, int initiallyEvenTileCount) {
        switch (direction) {
            case Direction.RIGHT:
                column += 1;
                if (column > initiallyEvenTileCount)
                    return null;
                break;
            case Direction.LEFT:
                column -= 1;
                if (column < initiallyEvenTileCount)
                    return null;
                break;
            case Direction.DOWN:
                row += 1;
                if (row > dimension)
                    return null;
                break;
            case Direction.UP:
                row -= 1;
                if (row < dimension)
                    return null;
                break;
            default:
                break;
        }

        if (column > GameConstants.gridLayers - 1 || column < 0 || row > GameConstants.gridRows - 1 || row < 0)
            return null;

        for (; ; ) {
            if (hasPiece(row, column)) {
                Cell cell = GameBoard.getInstance().cellAt(row, column);

                if (lastCell == null || !TileTypes.isSpecialTile(lastCell) || !TileTypes.isSpecialTile(cell)
                        || !BoardItem.areMatching(cell.controller, lastCell.controller)) {
                    // Recording the cell here is what lets the following call pass over a matching
                    // special tile.
                    lastCell = cell;
                    return cell;
                }
            }

            switch (direction) {
                case Direction.RIGHT:
                    column += 1;
                    if (column > initiallyEvenTileCount)
                        return null;
                    break;
                case Direction.LEFT:
                    column -= 1;
                    if (column < initiallyEvenTileCount)
                        return null;
                    break;
                case Direction.DOWN:
                    row += 1;
                    if (row > dimension)
                        return null;
                    break;
                case Direction.UP:
                    row -= 1;
                    if (row < dimension)
                        return null;
                    break;
                default:
                    break;
            }

            if (column >= GameConstants.gridLayers || row >= GameConstants.gridRows || column < 0 || row < 0)
                return null;
        }
    }

    /**
     * A position counts only if the board has a tile there and its cell has a nonzero effect or
     * drop count.
     */
    private static boolean hasPiece(int row, int column) {
        if (!GameBoard.getInstance().hasTile(row, column))
            return false;

        Cell cell = GameBoard.getInstance().cellAt(row, column);

        return cell.effect != 0 || cell.dropCount != 0;
    }

    @Override
    public final void reset() {
        lastCell = null;
        // Direction 0 matches none of the constants, so start has to set a direction before the
        // walker is reused.
        direction = 0;
    }

    /**
     * Integer direction constants; values returns a copy, so callers cannot alter the shared
     * array.
     */
    public static final class Direction
    {
        public static final int RIGHT = 1;
        public static final int LEFT = 2;
        public static final int DOWN = 3;
        public static final int UP = 4;
        private static final int[] VALUES = new int[]{RIGHT, LEFT, DOWN, UP};

        public static int[] values()
        {
            return VALUES.clone();
        }

        protected Direction()
        {
        }
    }
}
