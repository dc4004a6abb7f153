package com.zentafen.three.game.board2;

import com.zentafen.three.game.effects.slots.SlotBoard;

/**
 * Links the four pieces of a bonus tile so that they share one slot effect.
 */
public final class ComboManager implements TileListener {
    /**
     * the current instance of the ComboManager
     */
    static ComboManager instance;

    /**
     * whether this tile listener is enabled
     */
    boolean enabled = false;

    /**
     * check if the tile listener is active
     *
     * @return true if the tile listener is active, false otherwise
     */
    @Override
    public final boolean isActive() {
        return enabled;
    }

    /**
     * reset the tile listener
     */
    @Override
    public final void reset() {
        enabled = false;
    }

    /**
     * handle a tile change event
     *
     * @param cell the cell that changed
     */
    @Override
    public final void onTileChanged( Cell cell ) {
        // Effect 24 marks the anchor piece. The other three must sit at row+1, col+1 and the
        // diagonal, each holding a BonusTile, or the casts fail.
        if ( enabled && cell.effect == 24 ) {
            BonusTile tile1 = (BonusTile) cell.controller;
            // One fresh SlotBoard is shared by all four pieces. This makes BonusTile.matches treat
            // them as one block, and a hit on any piece takes from the same count.
            tile1.effect = new SlotBoard();
            int col = cell.col;
            int row = cell.row;
            Board board = cell.board;
            Cell upCell = board.getTile( col, row + 1 );
            Cell rightCell = board.getTile( col + 1, row );
            Cell diagonalCell = board.getTile( col + 1, row + 1 );
            BonusTile tile2 = (BonusTile) upCell.controller;
            BonusTile tile3 = (BonusTile) rightCell.controller;
            BonusTile tile4 = (BonusTile) diagonalCell.controller;
            tile2.effect = tile1.effect;
            tile3.effect = tile1.effect;
            tile4.effect = tile1.effect;
            // Each piece lists the other three as its neighbours.
            tile1.setNeighbors( tile2, tile3, tile4 );
            tile2.setNeighbors( tile1, tile3, tile4 );
            tile3.setNeighbors( tile2, tile1, tile4 );
            tile4.setNeighbors( tile2, tile3, tile1 );
        }
    }
}
