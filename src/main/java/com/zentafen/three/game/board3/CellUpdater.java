/*
 * Clears one grid cell and reports whether anything happened there.
 */
package com.zentafen.three.game.board3;

import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.fx.fragment.FragmentSpawner;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board2.TileTypes;

public final class CellUpdater {
    public GameBoard game;

    public CellUpdater(GameBoard gameBoard) {
        game = gameBoard;
    }

    /**
     * If TileTypes.isEnabled accepts the cell's effect, the cell is only marked dead and its gem
     * is left alone. Otherwise a swappable, matchable gem fades, then either triggers as a bomb
     * with no partner or spawns fragments, and the cell propagates the update. A nonzero dropCount
     * marks the cell dead in any case.
     */
    public final boolean updateCell(int row, int layer) {
        Cell cell = game.cellAt(row, layer);
        Gem piece = cell.piece;

        boolean effect = TileTypes.isEnabled(cell.effect);
        if (effect) {
            cell.markDead();
        } else if ((piece != null) && (piece.canSwap()) && (GemTypes.isMatchable(piece))) {
            piece.retainAndFade(0.05f);
            if (GemTypes.isBomb(piece)) {
                piece.triggerMatch((Gem) null);
            } else {
               FragmentSpawner.spawnFragments(piece);
            }

            cell.updateAndPropagate(0.0F, null);
            // Gems of a locked type or of type 4 are not released.
            if (!GemTypes.isLockedType(piece) && piece.getType() != 4) {
               piece.startRelease();
            }

            effect = true;
        }
        if (cell.dropCount != 0) {
            cell.markDead();
           effect = true;
        }
        return effect;
    }
}
