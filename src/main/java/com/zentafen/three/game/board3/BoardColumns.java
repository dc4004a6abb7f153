/*
 * Keeps pooled sprite slots for each of the eight board columns, one slot per row whose piece can
 * fall. refresh reads each row's cell from the board and obtains, updates or frees that row's
 * slot. rebuildPool then links the existing slots into the column's list in row order. releaseAll
 * empties every list and returns every slot to the libGDX Pools.
 */
package com.zentafen.three.game.board3;

import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.effects.list.LinkedNode;
import com.zentafen.three.game.effects.list.NodeList;

public final class BoardColumns {
    /**
     * One entry per column, indexes 0 to 7, each built with the same board.
     */
    public final ColumnSlots[] columns;

    public BoardColumns(GameBoard board) {
        this.columns = new ColumnSlots[8];

        for(int column = 0; column < 8; ++column) {
            this.columns[column] = new ColumnSlots(board, column);
        }

    }

    public final void releaseAll() {
        for(int column = 0; column < 8; ++column) {
            this.columns[column].releaseAll();
        }

    }

    public final class ColumnSlots {
        public final SpriteSlot[] sprites;
        /**
         * Holds this column's slots in row order. It is refilled only by rebuildPool and emptied
         * by releaseAll.
         */
        public final NodeList<SpriteSlot> pool;
        public final GameBoard context;
        public final int index;

        public ColumnSlots(GameBoard context, int index) {
            // Indexed by row. A null entry means that row has no slot.
            this.sprites = new SpriteSlot[GameConstants.gridLayers * 2];
            this.pool = new NodeList<>();
            this.context = context;
            this.index = index;
        }

        public final Cell getCell(int row) {
            return this.context.cellAt(this.index, row);
        }

        /**
         * Rebuilt from scratch, so the list matches the slots as they are at this call. A later
         * refresh can leave it out of step until the next rebuild.
         */
        public final void rebuildPool() {
            this.pool.clear();

            for(int row = 0; row < 8; ++row) {
                if (this.sprites[row] != null) {
                    this.pool.addLast(this.sprites[row]);
                }
            }

        }

        /**
         * A row keeps a slot only while its cell has a piece and that piece canFall. An existing
         * slot is reused and pointed at the current piece. Otherwise the slot is freed, which
         * resets it, and the entry is set to null.
         */
        public final void refresh() {
            for(int row = 0; row < 8; ++row) {
                Gem piece;
                if ((piece = this.getCell(row).piece) != null && piece.canFall()) {
                    if (this.sprites[row] == null) {
                        this.sprites[row] = Pools.obtain(SpriteSlot.class);
                    }

                    this.sprites[row].tile = piece;
                    this.sprites[row].context = this.context;
                } else if (this.sprites[row] != null) {
                    Pools.free(this.sprites[row]);
                    this.sprites[row] = null;
                }
            }

        }

        public final void releaseAll() {
            // The list is emptied before the slots go back to the pool, so it never holds slots
            // that the pool may hand out again.
            this.pool.clear();

            for(int row = 0; row < 8; ++row) {
                if (this.sprites[row] != null) {
                    Pools.free(this.sprites[row]);
                    this.sprites[row] = null;
                }
            }

        }
    }

    /**
     * Extends LinkedNode so it can be linked into a NodeList. It is pooled through Pools, so reset
     * runs when it is freed.
     */
    public static class SpriteSlot extends LinkedNode {
        public Gem tile;
        public float startScale;
        public GameBoard context;
        public float endScale;

        public static float getStartScale(SpriteSlot slot) {
            return slot.startScale;
        }

        public static float setStartScale(SpriteSlot slot, float startScale) {
            return slot.startScale = startScale;
        }

        @Override
        public final void reset() {
            super.reset();
            this.tile = null;
            // Both scales return to zero and the references are dropped, so a reused slot carries
            // nothing from its last row.
            this.endScale = this.startScale = 0.0F;
            this.context = null;
        }
    }
}
