package com.zentafen.three.game.board3;

import com.badlogic.gdx.math.MathUtils;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HintSelector {
    public final GameBoard context;
    public boolean spreadPending;
    public boolean iceHit;
    private final boolean[][] visitedA;
    private final boolean[][] visitedB;
    private final List<Cell> candidates;

    public HintSelector(GameBoard context) {
        this.visitedA = new boolean[8][8];
        this.visitedB = new boolean[8][8];
        this.candidates = new ArrayList(64);
        this.context = context;
    }

    /**
     * Spreads ice by one cell per call. It picks a random free cell beside a cell that
     * already has effect 2 and gives it effect 2. When iceHit is set, one call only clears it
     * and does nothing else. When no cell has effect 2, there is no candidate and no sound plays.
     */
    public final void spreadIce() {
        if (this.iceHit) {
            this.iceHit = false;
        } else {
            int column;
            int row;
            for(column = 0; column < 8; ++column) {
                for(row = 0; row < 8; ++row) {
                    Cell cell = this.context.cellAt(column, row);
                    // visitedA marks cells that already carry effect 2. visitedB marks enabled
                    // cells with effect 0, the only cells that may be chosen.
                    this.visitedA[column][row] = false;
                    if (cell.effect == 2) {
                        this.visitedA[column][row] = true;
                    }

                    this.visitedB[column][row] = false;
                    if (cell.enabled && cell.effect == 0) {
                        this.visitedB[column][row] = true;
                    }
                }
            }

            // Candidates are free cells next to a cell whose effect is already set.
            for(column = 0; column < 8; ++column) {
                for(row = 0; row < 8; ++row) {
                    if (this.visitedB[column][row]
                            && ((column > 0 && this.visitedA[column - 1][row])
                            || (column + 1 < 8 && this.visitedA[column + 1][row])
                            || (row > 0 && this.visitedA[column][row - 1])
                            || (row + 1 < 8 && this.visitedA[column][row + 1]))) {
                        this.candidates.add(this.context.cellAt(column, row));
                    }
                }
            }

            if (!this.candidates.isEmpty()) {
                // Shuffling and taking the first entry gives each candidate the same chance.
                Collections.shuffle(this.candidates, MathUtils.random);
                Cell chosen = this.candidates.get(0);
                if (chosen.effect == 0) {
                    chosen.effect = 2;
                    chosen.pulse.reset();
                    chosen.pulse.setTime(0.0F);
                    // The pulse is attached only when it is not already among the cell's actions,
                    // so it never runs twice on one cell.
                    if (!chosen.getActions().contains(chosen.pulse, true)) {
                        chosen.addAction(chosen.pulse);
                    }

                    BoardListenerRegistry.getInstance().getArcadeListener().onCellsMatched(0, 2, true);
                }

                // Emptied after every use so the next call starts from an empty list.
                this.candidates.clear();
                SoundManager.playSound(74);
            }

        }
    }

    /**
     * Drops both a pending spread and a pending skip.
     */
    public final void reset() {
        this.spreadPending = false;
        this.iceHit = false;
    }
}
