/*
 * Searches the grid for swaps that would produce a line of three, either stopping at the first or
 * gathering the gems involved. findMatch copies the board into startGrid and gems and tries every
 * pair of neighbours through trySwap. trySwap swaps inside the gems copy, tests both ends with
 * hasLineAt and swaps back. findMatch then clears both copies, so they are all null between calls.
 * hasPossibleMove is a separate check that first requires some colour to have at least three
 * counted gems and then looks for swap patterns over the matchCandidates and specialCells masks.
 */
package com.zentafen.three.game.board3;

import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.edges.EdgeOverlay;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board2.TileTypes;

public final class SwapResolver {
    public final Board board;
    private final EdgeOverlay rules;
    /**
     * Filled only by findMatch(false): the board pieces at every position that trySwap flagged.
     */
    public final Array toRemove;
    /**
     * Copy of swappable pieces; both ends need a non-null entry before a swap is tried.
     */
    public final Gem[][] startGrid;
    /**
     * Copy of droppable pieces used for line checks; trySwap swaps entries here temporarily.
     */
    public final Gem[][] gems;
    /**
     * Positions whose gem would take part in a productive swap; reset by snapshotGrids and
     * accumulated over every trySwap of one findMatch call.
     */
    public final boolean[][] markedForRemoval;
    /**
     * Per-colour tallies for hasTripleColor, indexed by colour index.
     */
    private final int[] colorCounts;
    /**
     * Set by hasPossibleMove where a cell holds a gem and TileTypes.isBlocking accepts the cell's
     * effect.
     */
    private final boolean[][] specialCells;
    /**
     * Set by hasPossibleMove where GemTypes.isPowerup accepts the cell's gem.
     */
    private final boolean[][] matchCandidates;
    public Gem selected;

    public SwapResolver(Board board, EdgeOverlay rules) {
        this.board = board;
        this.rules = rules;
        this.toRemove = new Array<>(GameConstants.gridRows * GameConstants.gridLayers);
        this.startGrid = new Gem[GameConstants.gridRows][GameConstants.gridLayers];
        this.gems = new Gem[GameConstants.gridRows][GameConstants.gridLayers];
        this.markedForRemoval = new boolean[GameConstants.gridRows][GameConstants.gridLayers];
        this.colorCounts = new int[GameConstants.gridColumns - 1];
        this.specialCells = new boolean[GameConstants.gridRows][GameConstants.gridLayers];
        this.matchCandidates = new boolean[GameConstants.gridRows][GameConstants.gridLayers];
    }

    /**
     * When GemTypes.canSwapGems returns false, the move is tested on the copy: a line at (x1, y1)
     * means the gem from (x2, y2) formed it, so (x2, y2) is flagged, and the same holds the other
     * way round. When canSwapGems returns true, both ends are flagged unless either is type 4, in
     * which case only the type-4 ends are flagged. The result is whether either end is flagged.
     */
    public final boolean trySwap(int x1, int y1, int x2, int y2) {
        if (this.startGrid[x1][y1] != null && this.startGrid[x2][y2] != null) {
            if (this.rules.canMove(x1, y1, x2, y2)) {
                int firstType = this.startGrid[x1][y1].getType();
                int secondType = this.startGrid[x2][y2].getType();
                if (!GemTypes.canSwapGems(this.startGrid[x1][y1], this.startGrid[x2][y2])) {
                    this.swapGems(x1, y1, x2, y2);
                    if (this.hasLineAt(x1, y1)) {
                        this.markedForRemoval[x2][y2] = true;
                    }

                    if (this.hasLineAt(x2, y2)) {
                        this.markedForRemoval[x1][y1] = true;
                    }

                    // Swapping back restores the copy, so later checks see the real layout.
                    this.swapGems(x1, y1, x2, y2);
                } else if (firstType != 4 && secondType != 4) {
                    this.markedForRemoval[x1][y1] = true;
                    this.markedForRemoval[x2][y2] = true;
                } else {
                    if (firstType == 4) {
                        this.markedForRemoval[x1][y1] = true;
                    }

                    if (secondType == 4) {
                        this.markedForRemoval[x2][y2] = true;
                    }
                }

                return this.markedForRemoval[x1][y1] || this.markedForRemoval[x2][y2];
            }
        }
        return false;
    }

    /**
     * Counts equal colours outward from (x, y), with each side starting at 1 for the cell itself,
     * so the line length is left + right - 1. Example: matching gems at x - 1 and x + 1 only give
     * left = 2 and right = 2, a length of 3. The second axis is checked only when the first falls
     * short.
     */
    private boolean hasLineAt(int x, int y) {
        if (this.gems[x][y] == null) {
            return false;
        } else {
            int color = this.gems[x][y].getColorIndex();
            int left = 1;
            while (x - left >= 0 && this.sameGemAt(x - left, y, color)) {
                ++left;
            }

            int right = 1;
            while (x + right < 8 && this.sameGemAt(x + right, y, color)) {
                ++right;
            }

            if (left + right - 1 >= 3) {
                return true;
            } else {
                int up = 1;
                while (y - up >= 0 && this.sameGemAt(x, y - up, color)) {
                    ++up;
                }

                int down = 1;
                while (y + down < 8 && this.sameGemAt(x, y + down, color)) {
                    ++down;
                }

                return up + down - 1 >= 3;
            }
        }
    }

    /**
     * Writes only swappable or droppable entries and leaves the rest untouched, so it relies on
     * clearGrids having nulled both grids after the previous search. It also resets every removal
     * flag.
     */
    private void snapshotGrids() {
        for(int x = 0; x < 8; ++x) {
            for(int y = 0; y < 8; ++y) {
                Cell cell = this.board.getTile(x, y);
                if (GameBoard.isSwappable(cell)) {
                    this.startGrid[x][y] = cell.piece;
                }

                if (GameBoard.isDroppable(cell)) {
                    this.gems[x][y] = cell.piece;
                }

                this.markedForRemoval[x][y] = false;
            }
        }
    }

    public final void clearGrids() {
        for(int x = 0; x < 8; ++x) {
            for(int y = 0; y < 8; ++y) {
                this.startGrid[x][y] = null;
                this.gems[x][y] = null;
            }
        }
    }

    private boolean sameGemAt(int x, int y, int color) {
        return this.gems[x][y] != null && this.gems[x][y].getColorIndex() == color;
    }

    /**
     * True when both cells are in specialCells, the first (moving) cell is a match candidate, and
     * the rules allow the move from the first cell to the second.
     */
    private boolean isPotentialSwap(int x1, int y1, int x2, int y2) {
        return this.specialCells[x1][y1] && this.specialCells[x2][y2] && this.matchCandidates[x1][y1] && this.rules.canMove(x1, y1, x2, y2);
    }

    /**
     * Checks only that both cells are match candidates; any adjacency comes from the coordinates
     * the callers pass.
     */
    private boolean isPairAdjacent(int x1, int y1, int x2, int y2) {
        return this.matchCandidates[x1][y1] && this.matchCandidates[x2][y2];
    }

    /**
     * Tries every neighbouring swap. With stopAtFirst set it returns on the first productive swap,
     * otherwise it collects the gems of all productive swaps into toRemove.
     */
    public final boolean findMatch(boolean stopAtFirst) {
        this.snapshotGrids();

        for(int x = 1; x < 8; ++x) {
            for(int y = 0; y < 8; ++y) {
                // trySwap runs before stopAtFirst is tested, so in collecting mode every pair
                // still gets its flags.
                if (this.trySwap(x - 1, y, x, y) && stopAtFirst) {
                    this.clearGrids();
                    return true;
                }
            }
        }

        for(int x = 0; x < 8; ++x) {
            for(int y = 1; y < 8; ++y) {
                if (this.trySwap(x, y - 1, x, y) && stopAtFirst) {
                    this.clearGrids();
                    return true;
                }
            }
        }

        // In collecting mode the method always returns false; callers read toRemove, which takes
        // each piece from the live board at every flagged position.
        if (!stopAtFirst) {
            this.toRemove.clear();

            for(int x = 0; x < 8; ++x) {
                for(int y = 0; y < 8; ++y) {
                    if (this.markedForRemoval[x][y]) {
                        Cell cell = this.board.getTile(x, y);
                        this.toRemove.add(cell.piece);
                    }
                }
            }
        }

        this.clearGrids();
        return false;
    }

    /**
     * Changes only the gems copy, never the board.
     */
    private void swapGems(int x1, int y1, int x2, int y2) {
        Gem temp = this.gems[x1][y1];
        this.gems[x1][y1] = this.gems[x2][y2];
        this.gems[x2][y2] = temp;
    }

    /**
     * Counts, per colour, the gems that GemTypes.isMovableType rejects, and reports whether any
     * colour reaches 3; each counted gem's colour index must be below gridColumns - 1 to fit
     * colorCounts.
     */
    private boolean hasTripleColor() {
        boolean found = false;

        int index;
        for(index = 0; index < GameConstants.gridColumns - 1; ++index) {
            this.colorCounts[index] = 0;
        }

        for(index = 0; index < GameConstants.gridRows; ++index) {
            for(int col = 0; col < GameConstants.gridLayers; ++col) {
                Gem piece;
                if ((piece = this.board.getTile(index, col).piece) != null && !GemTypes.isMovableType(piece)) {
                    ++this.colorCounts[piece.getColorIndex()];
                }
            }
        }

        for(index = 0; index < GameConstants.gridColumns - 1; ++index) {
            if (this.colorCounts[index] >= 3) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Colours are compared only through the count in hasTripleColor; the patterns below test the
     * masks alone.
     */
    public final boolean hasPossibleMove() {
        if (!this.hasTripleColor()) {
            return false;
        } else {
            int x;
            int y;
            // Both masks are rebuilt for every cell before any pattern is tested.
            for(x = 0; x < GameConstants.gridRows; ++x) {
                for(y = 0; y < GameConstants.gridLayers; ++y) {
                    Cell cell = this.board.getTile(x, y);
                    Gem piece = cell.piece;
                    this.matchCandidates[x][y] = false;
                    if (GemTypes.isPowerup(piece)) {
                        this.matchCandidates[x][y] = true;
                    }

                    this.specialCells[x][y] = false;
                    if (piece != null && TileTypes.isBlocking(cell.effect)) {
                        this.specialCells[x][y] = true;
                    }
                }
            }

            // Each (x, y) names a triple along the first index: (x, y), (x + 1, y), (x + 2, y). A
            // pattern holds when a swap can bring a candidate into one slot while the other two
            // are candidates. The swap can come from x - 1 into x, from x + 3 into x + 2, or from
            // the neighbouring line y - 1 or y + 1 into any of the three slots. Example: x = 2, y
            // = 3 tests (1, 3) moving into (2, 3), with (3, 3) and (4, 3) as the pair.
            for(x = 0; x < GameConstants.gridRows - 2; ++x) {
                for(y = 0; y < GameConstants.gridLayers; ++y) {
                    if (x > 0 && this.isPotentialSwap(x - 1, y, x, y) && this.isPairAdjacent(x + 1, y, x + 2, y)) {
                        return true;
                    }

                    if (x + 3 < GameConstants.gridRows && this.isPotentialSwap(x + 3, y, x + 2, y) && this.isPairAdjacent(x, y, x + 1, y)) {
                        return true;
                    }

                    if (y > 0) {
                        if (this.isPotentialSwap(x, y - 1, x, y) && this.isPairAdjacent(x + 1, y, x + 2, y)) {
                            return true;
                        }

                        if (this.isPotentialSwap(x + 1, y - 1, x + 1, y) && this.isPairAdjacent(x, y, x + 2, y) || this.isPotentialSwap(x + 2, y - 1, x + 2, y) && this.isPairAdjacent(x, y, x + 1, y)) {
                            return true;
                        }
                    }

                    if (y + 1 < GameConstants.gridLayers) {
                        if (this.isPotentialSwap(x, y + 1, x, y) && this.isPairAdjacent(x + 1, y, x + 2, y)) {
                            return true;
                        }

                        if (this.isPotentialSwap(x + 1, y + 1, x + 1, y) && this.isPairAdjacent(x, y, x + 2, y) || this.isPotentialSwap(x + 2, y + 1, x + 2, y) && this.isPairAdjacent(x, y, x + 1, y)) {
                            return true;
                        }
                    }
                }
            }

            // Same patterns with the coordinates transposed: here x runs along the second index
            // and y along the first, so the triple is (y, x), (y, x + 1), (y, x + 2).
            for(x = 0; x < 8 - 2; ++x) {
                for(y = 0; y < 8; ++y) {
                    if (x > 0 && this.isPotentialSwap(y, x - 1, y, x) && this.isPairAdjacent(y, x + 1, y, x + 2)) {
                        return true;
                    }

                    if (x + 3 < 8 && this.isPotentialSwap(y, x + 3, y, x + 2) && this.isPairAdjacent(y, x, y, x + 1)) {
                        return true;
                    }

                    if (y > 0) {
                        if (this.isPotentialSwap(y - 1, x, y, x) && this.isPairAdjacent(y, x + 1, y, x + 2)) {
                            return true;
                        }

                        if (this.isPotentialSwap(y - 1, x + 1, y, x + 1) && this.isPairAdjacent(y, x, y, x + 2) || this.isPotentialSwap(y - 1, x + 2, y, x + 2) && this.isPairAdjacent(y, x, y, x + 1)) {
                            return true;
                        }
                    }

                    if (y + 1 < 8) {
                        if (this.isPotentialSwap(y + 1, x, y, x) && this.isPairAdjacent(y, x + 1, y, x + 2)) {
                            return true;
                        }

                        if (this.isPotentialSwap(y + 1, x + 1, y, x + 1) && this.isPairAdjacent(y, x, y, x + 2) || this.isPotentialSwap(y + 1, x + 2, y, x + 2) && this.isPairAdjacent(y, x, y, x + 1)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }
}
