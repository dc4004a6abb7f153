/*
 * Flags gems that sit in a line of three or more equal colours connected to a locked gem, and
 * spreads the flags outward through crossing lines. Each call first clears every mark and caches
 * which cells are markable. It then sweeps all rows and then all columns, repeating until a full
 * sweep adds no mark. The sweeps only ever add marks, and each repeated sweep adds at least one of
 * at most 64, so the loop ends within 65 passes.
 */
package com.zentafen.three.game.board3;

import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board2.Board;

public final class MatchMarker {
    /**
     * Cache of GameBoard.isMarkable for each cell, refreshed on every call; the scans read the
     * piece of every true cell without a null check.
     */
    private final boolean[][] matched = new boolean[8][8];
    private final Board board;

    public MatchMarker(Board board) {
        this.board = board;
    }

    /**
     * Marks every run of three or more equal gems that already contains a marked or locked gem,
     * repeating until no further gem gets marked.
     */
    public final void markMatches() {
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                Gem gem = this.board.getTile(row, col).piece;
                if (gem != null) {
                    gem.setMarked(false);
                }
            }
        }

        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                this.matched[row][col] = GameBoard.isMarkable(this.board.getTile(row, col));
            }
        }

        boolean changed;
        do {
            changed = false;
            for (int row = 0; row < 8; row++) {
                int col = 0;
                // Runs can only start at columns 0..5. After a run, col points at the first cell
                // past it, or 8, and continue re-examines that cell as a new start without
                // advancing.
                while (col <= 5) {
                    if (this.matched[row][col]) {
                        int color = this.board.getTile(row, col).piece.getColorIndex();
                        int run = 1;
                        // Because every mark was cleared above, only locked gems can seed a run on
                        // the first pass; later passes also build on gems marked by crossing
                        // lines.
                        boolean touchesMarked = this.board.getTile(row, col).piece.isMarked() || this.board.getTile(row, col).piece.isLocked();
                        while (++col < 8 && this.matched[row][col]) {
                            Gem gem = this.board.getTile(row, col).piece;
                            if (gem.getColorIndex() != color) {
                                break;
                            }
                            if (gem.isMarked() || gem.isLocked()) {
                                touchesMarked = true;
                            }
                            run++;
                        }
                        if (run >= 3 && touchesMarked) {
                            // col is one past the run, so col - run walks back over exactly the
                            // run's cells. Example: a run of 3 that starts at column 2 leaves col
                            // = 5 and marks columns 2, 3 and 4.
                            for (; run > 0; run--) {
                                Gem gem = this.board.getTile(row, col - run).piece;
                                if (!gem.isMarked()) {
                                    gem.setMarked(true);
                                    changed = true;
                                }
                            }
                        }
                        continue;
                    }
                    col++;
                }
            }

            // Same scan down each column, so a gem marked by a row run can seed a column run in
            // the same pass.
            for (int col = 0; col < 8; col++) {
                int row = 0;
                while (row <= 5) {
                    if (this.matched[row][col]) {
                        int color = this.board.getTile(row, col).piece.getColorIndex();
                        int run = 1;
                        boolean touchesMarked = this.board.getTile(row, col).piece.isMarked() || this.board.getTile(row, col).piece.isLocked();
                        while (++row < 8 && this.matched[row][col]) {
                            Gem gem = this.board.getTile(row, col).piece;
                            if (gem.getColorIndex() != color) {
                                break;
                            }
                            if (gem.isMarked() || gem.isLocked()) {
                                touchesMarked = true;
                            }
                            run++;
                        }
                        if (run >= 3 && touchesMarked) {
                            for (; run > 0; run--) {
                                Gem gem = this.board.getTile(row - run, col).piece;
                                if (!gem.isMarked()) {
                                    gem.setMarked(true);
                                    changed = true;
                                }
                            }
                        }
                        continue;
                    }
                    row++;
                }
            }
        } while (changed);
    }
}
