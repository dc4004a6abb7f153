/*
 * Resolves one group of matched pieces. A caller obtains a pooled instance, adds pieces with
 * addTile, then calls resolve once. resolve scores and animates the group and returns the instance
 * to the pool. A group of exactly three runs as one line: each piece bounces, shrinks and fades,
 * or is collected in Arcade mode. Larger groups are placed on a local grid and split into column
 * and row runs of three or more; each piece either keeps a new stage or slides into a kept piece
 * and fades. The per-cell arrays outlive each use, so resolveMatches empties what it fills.
 */
package com.zentafen.three.game.board3;

import com.common.util.Pair;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.stage.action.TransitionAction;
import com.zentafen.three.game.effects.TimedSprite;
import com.zentafen.three.game.effects2.CollectEffects;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.scoring.ScoreManager;
import com.zentafen.three.game.board.gem.Gem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class MatchResolver implements Pool.Poolable {
    public static float flipDelay = 0.22F;
    public static float moveDelay = 0.1F;
    public static float fallDelay = 0.2F;
    public static float bounceScale = 0.04F;
    public static float bounceMax = 1.15F;
    /**
     * These are set once in the static block. Changing flipDelay, bounceScale, shiftTime or
     * collectTime later does not update them.
     */
    public static float shrinkTime;
    public static float pivotScale;
    public static float fadeDelay;
    public static float fadeOffset;
    public static float flipTime;
    public static float shiftTime;
    public static float popTime;
    public static float collectTime;
    public static float slideTime;
    public final LinkedList<Gem> tiles;
    private final Set<Pair<Gem, Gem>> registered;
    /**
     * Counts how many runs of three or more cover each cell. resolveMatches zeroes it after
     * reading.
     */
    private final byte[][] marks;
    /**
     * Pieces of the group, indexed by column then row. It is filled and emptied within one
     * resolveMatches call.
     */
    private final Gem[][] grid;
    /**
     * The stage each cell's piece keeps: 1 for a crossing, 2 for a column of four, 3 for a row of
     * four, and 4 for five or more. Zero means the piece slides away.
     */
    private final int[][] flags;
    /**
     * True when any piece of the group is highlighted. Set by checkBusy and passed to
     * computeBonus.
     */
    private boolean busy;
    private static final int[] DIRS_ROW;
    private static final int[] DIRS_COL;

    static {
        // Derived timings: shrinkTime and fadeDelay are 0.22 - 0.04 = 0.18, fadeOffset is 0.22 -
        // 0.18 = 0.04, and slideTime is 0.34 - 0.1 = 0.24.
        shrinkTime = flipDelay - bounceScale;
        pivotScale = 0.382F;
        fadeDelay = flipDelay - bounceScale;
        fadeOffset = flipDelay - fadeDelay;
        flipTime = 0.37F;
        shiftTime = 0.34F;
        popTime = 0.1F;
        collectTime = 0.1F;
        slideTime = shiftTime - collectTime;
        // Entry i of the two tables is added to column and row respectively, so the search order
        // is row - 1, column - 1, column + 1, then row + 1.
        DIRS_ROW = new int[]{0, -1, 1, 0};
        DIRS_COL = new int[]{-1, 0, 0, 1};
    }

   public MatchResolver() {
        this.tiles = new LinkedList();
        this.registered = new HashSet();
        this.marks = new byte[8][8];
        this.grid = new Gem[8][8];
        this.flags = new int[8][8];
    }

    /**
     * resolve hands the instance back to Pools itself.
     */
    public static MatchResolver obtain() {
        return Pools.obtain(MatchResolver.class);
    }

    public static void release(MatchResolver resolver) {
        Pools.free(resolver);
    }

    // Runs longer than five are split in halves so each effect covers three to five cells.
    private static void spawnEffects(int column, int row, int width, int height) {
        // Example: a column run of 7 spawns 3 by recursion and continues with 4 from row + 3. A
        // run of 11 gives 5, then 6, which becomes 3 and 3. A 1 by 1 box fails the height check. A
        // box with neither side 1 skips the loop and reaches the final AssertionError.
        while(width == 1 || height == 1) {
            if (width == 1) {
                if (height < 3) {
                    throw new AssertionError();
                }

                if (height > 5) {
                    int half = height / 2;
                    spawnEffects(column, row, 1, half);
                    row += half;
                    width = 1;
                    height -= half;
                    continue;
                }
            } else {
                if (width < 3) {
                    throw new AssertionError();
                }

                if (width > 5) {
                    int half = width / 2;
                    spawnEffects(column, row, half, 1);
                    column += half;
                    width -= half;
                    height = 1;
                    continue;
                }
            }

            // Uses the animation for the run's length, lasts 0.17, is centred on the run's box and
            // is turned 90 degrees for column runs.
            TimedSprite.spawn(EffectSprites.frameFor(width == 1 ? height : width), 0.17F, Board.columnOrigin(column) + (float)width * GameConstants.cellSize * 0.5F, Board.rowOrigin(row) + (float)height * GameConstants.cellSize * 0.5F, width == 1 ? 90.0F : 0.0F);
            return;
        }

        throw new AssertionError();
    }

    /**
     * Returns true at the first piece that isMarked. An empty list gives false.
     */
    private boolean hasMarkedTile() {
        Iterator<Gem> iterator = this.tiles.iterator();

        Gem tile;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            tile = iterator.next();
        } while(!tile.isMarked());

        return true;
    }

    /**
     * All scans stay inside the bounding box of the group's pieces, so only that part of the
     * arrays is read or cleared.
     */
    private void resolveMatches() {
        int maxColumn = -1;
        int maxRow = -1;
        int minColumn = 8;
        int minRow = 8;

        for (Gem tile : this.tiles) {
            int column = tile.getColumn();
            minColumn = Math.min(column, minColumn);
            maxColumn = Math.max(column, maxColumn);
            int row = tile.getRow();
            minRow = Math.min(row, minRow);
            maxRow = Math.max(row, maxRow);
            this.grid[tile.getColumn()][tile.getRow()] = tile;
        }

        // Last index at which a run of three can still start.
        int lastColumnStart = maxColumn + 1 - 3;
        int lastRowStart = maxRow + 1 - 3;

        // Count how many runs each cell belongs to; a count of two marks a crossing.
        for (int column = minColumn; column <= maxColumn; ++column) {
            // The while moves row past the run, and the loop's ++row then skips the cell that
            // ended it, which is empty or past maxRow. Example: pieces at rows 2 to 4 and none at
            // 5 give length 3, and rows 5-3, 5-2 and 5-1 are counted.
            for (int row = minRow; row <= lastRowStart; ++row) {
                if (this.grid[column][row] != null) {
                    int length = 1;
                    while (++row <= maxRow && this.grid[column][row] != null) {
                        ++length;
                    }

                    if (length >= 3) {
                        for (; length > 0; --length) {
                            this.marks[column][row - length] += 1;
                        }
                    }
                }
            }
        }

        // The same scan along rows: column advances past each run, and cells column - length to
        // column - 1 are counted.
        for (int row = minRow; row <= maxRow; ++row) {
            for (int column = minColumn; column <= lastColumnStart; ++column) {
                if (this.grid[column][row] != null) {
                    int length = 1;
                    while (++column <= maxColumn && this.grid[column][row] != null) {
                        ++length;
                    }

                    if (length >= 3) {
                        for (; length > 0; --length) {
                            this.marks[column - length][row] += 1;
                        }
                    }
                }
            }
        }

        for (int column = minColumn; column <= maxColumn; ++column) {
            for (int row = minRow; row <= maxRow; ++row) {
                // Only a cell covered by exactly two runs becomes a crossing. Zeroing marks here
                // leaves it clean for the next pooled use.
                if (this.marks[column][row] == 2) {
                    this.flags[column][row] = 1;
                } else {
                    this.flags[column][row] = 0;
                }

                this.marks[column][row] = 0;
            }
        }

        int score = ScoreManager.computeBonus(this.tiles.size(), this.busy);

        // Runs longer than three keep one piece on the board with a new stage.
        for (int column = minColumn; column <= maxColumn; ++column) {
            for (int row = minRow; row <= lastRowStart; ++row) {
                if (this.grid[column][row] != null) {
                    int length = 1;
                    while (++row <= maxRow && this.grid[column][row] != null) {
                        ++length;
                    }

                    if (length >= 3) {
                        int start = row - length;
                        spawnEffects(column, start, 1, length);
                        // Column runs are handled first. findSwapTarget skips flagged cells, so a
                        // crossing keeps stage 1 and a row run can't take a piece already kept by
                        // a column run.
                        if (length > 3) {
                            Gem target = this.findSwapTarget(column, column, start, row - 1);
                            if (target != null) {
                                this.flags[target.getColumn()][target.getRow()] = length == 4 ? 2 : 4;
                            }
                        }

                        score += ScoreManager.bonusForCount(length);
                    }
                }
            }
        }

        for (int row = minRow; row <= maxRow; ++row) {
            for (int column = minColumn; column <= lastColumnStart; ++column) {
                if (this.grid[column][row] != null) {
                    int length = 1;
                    while (++column <= maxColumn && this.grid[column][row] != null) {
                        ++length;
                    }

                    if (length >= 3) {
                        int start = column - length;
                        spawnEffects(start, row, length, 1);
                        if (length > 3) {
                            Gem target = this.findSwapTarget(start, column - 1, row, row);
                            if (target != null) {
                                this.flags[target.getColumn()][target.getRow()] = length == 4 ? 3 : 4;
                            }
                        }

                        score += ScoreManager.bonusForCount(length);
                    }
                }
            }
        }

        // Shared by every piece of this group. Pieces whose stage changes are added by their
        // delayed action.
        HashSet affected = SetPool.obtainSet();

        for (int column = minColumn; column <= maxColumn; ++column) {
            for (int row = minRow; row <= maxRow; ++row) {
                Gem tile = this.grid[column][row];
                if (tile != null) {
                    tile.startRelease();
                    tile.addDelayedActionClass(popTime, TransitionAction.class);
                    int stage = this.flags[column][row];
                    if (stage != 0) {
                        // addRef is paired with the removeRef inside the delayed action, around
                        // the stage change.
                        tile.addRef();
                        tile.addDelayedAction(flipTime, com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> {
                            tile.setStage(stage);
                            tile.removeRef();
                            affected.add(tile);
                        }));
                    } else {
                        // Slide into the nearest piece that stays on the board.
                        Gem target = null;

                        // Distances grow from 1. At each distance the four directions are tried in
                        // table order, and the first flagged cell inside the box wins. Example: a
                        // piece at (3,5) with a kept piece at (3,3) finds it at distance 2. With
                        // no kept piece in line within seven cells, an AssertionError is thrown.
                        for (int distance = 1; target == null; ++distance) {
                            if (distance >= 8) {
                                throw new AssertionError();
                            }

                            for (int direction = 0; direction < 4; ++direction) {
                                int targetColumn = column + DIRS_ROW[direction] * distance;
                                int targetRow = row + DIRS_COL[direction] * distance;
                                if (targetColumn >= minColumn && targetColumn <= maxColumn && targetRow >= minRow && targetRow <= maxRow && this.flags[targetColumn][targetRow] != 0) {
                                    target = this.grid[targetColumn][targetRow];
                                    break;
                                }
                            }
                        }

                        Math.sqrt((double)((tile.getX() - target.getX()) * (tile.getX() - target.getX()) + (tile.getY() - target.getY()) * (tile.getY() - target.getY())));
                        // Waits collectTime, 0.1, then moves over slideTime, 0.24, so the slide
                        // ends at 0.34, the shiftTime passed to retainAndFade.
                        tile.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(collectTime, com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(target.getX(), target.getY(), slideTime, Interpolation.sineIn)));
                        tile.retainAndFade(shiftTime);
                    }

                    tile.getCell().updateAndPropagate(collectTime, null);
                    tile.getCell().propagate(collectTime, tile);
                    tile.addMatchEffect(collectTime, null, affected);
                    score += ScoreManager.scoreForMatch(tile);
                }
            }
        }

        // Clearing the bounding box empties every cell that was filled at the start.
        for (int column = minColumn; column <= maxColumn; ++column) {
            for (int row = minRow; row <= maxRow; ++row) {
                this.grid[column][row] = null;
            }
        }

        // Placed at the box's midpoint scaled by 60. Example: columns 2 to 4 give (2 + 4 + 1) * 30
        // = 210. The colour comes from the first piece added.
        ScoreManager.showScorePopup(score, (minColumn + maxColumn + 1) * 30, (minRow + maxRow + 1) * 30, this.tiles.get(0).getColorIndex());
        SoundManager.playSound(49);
    }

    private void resolveLineMatch() {
        // A line of three scores the group bonus plus the three-piece bonus before the per-piece
        // scores.
        int score = ScoreManager.computeBonus(3, this.busy) + ScoreManager.bonusForCount(3);

        for (Gem tile : this.tiles) {
            // In Arcade mode a collectable piece skips the bounce and fade. Its cell propagates
            // after moveDelay instead of fallDelay.
            if (MatchThreeGame.gameState.mode == GameRules.GameMode.Arcade && CollectEffects.canCollect(tile)) {
                CollectEffects.collect(this.tiles, tile);
                tile.getCell().updateAndPropagate(moveDelay, null);
                tile.getCell().propagate(moveDelay, tile);
                score += ScoreManager.scoreForMatch(tile);
                continue;
            }

            // Grows to 1.15 over 0.04, then shrinks to 0.382, while alpha drops to 0 during the
            // last 0.04.
            ScaleToAction bounce = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(bounceMax, bounceMax, bounceScale, Interpolation.sineOut);
            // bounceScale plus shrinkTime, and bounceScale plus fadeDelay, both equal flipDelay
            // (0.04 + 0.18 = 0.22), the time passed to retainAndFade.
            tile.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(bounce, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(bounceScale, com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(pivotScale, pivotScale, shrinkTime, Interpolation.sineIn)), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(fadeDelay, com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.0F, fadeOffset, Interpolation.sineOut))));
            tile.retainAndFade(flipDelay);
            tile.getCell().updateAndPropagate(fallDelay, null);
            tile.getCell().propagate(fallDelay, tile);
            tile.triggerMatch(null);
            tile.startRelease();
            score += ScoreManager.scoreForMatch(tile);
        }

        // The popup sits on the second piece in insertion order.
        Gem middle = this.tiles.get(1);
        ScoreManager.showScorePopup(score, middle.getCenterX(), middle.getCenterY(), middle.getColorIndex());
        SoundManager.playSound(48);
    }

    /**
     * Chooses the piece of a run that stays on the board. Only cells with flag 0 are considered. A
     * piece whose swap partner is itself wins at once. Otherwise the last piece with a swap is
     * chosen, and failing that the one with the largest getElapsed, with later ties winning.
     * Returns null when every cell in the range is flagged.
     */
    private Gem findSwapTarget(int fromColumn, int toColumn, int fromRow, int toRow) {
        Gem linked = null;
        Gem oldest = null;
        float bestElapsed = Float.NEGATIVE_INFINITY;

        for(int column = fromColumn; column <= toColumn; ++column) {
            for(int row = fromRow; row <= toRow; ++row) {
                if (this.flags[column][row] == 0) {
                    Gem candidate;
                    if ((candidate = this.grid[column][row]) == null) {
                        // Every unflagged cell inside a run must hold a piece of the group.
                        throw new AssertionError();
                    }

                    if (candidate.swap != null) {
                        // This return also beats any linked piece found earlier in the scan.
                        if (candidate.swap.firstGem == candidate) {
                            return candidate;
                        }

                        linked = candidate;
                    } else if (bestElapsed == -1.0F || candidate.getElapsed() >= bestElapsed) {
                        bestElapsed = candidate.getElapsed();
                        oldest = candidate;
                    }
                }
            }
        }

        return linked != null ? linked : oldest;
    }

    /**
     * Stops at the first highlighted piece and stores the answer in busy.
     */
    private boolean checkBusy() {
        Iterator<Gem> iterator = this.tiles.iterator();

        Gem tile;
        do {
            if (!iterator.hasNext()) {
                this.busy = false;
                return this.busy;
            }

            tile = iterator.next();
        } while(!tile.isHighlighted());

        this.busy = true;
        return this.busy;
    }

    /**
     * A piece joins at most one resolver at a time. Its resolver marks the owner until resolve
     * clears it.
     */
    public final void addTile(Gem tile) {
        // A piece already owned by any resolver, this one included, is ignored, so it can't appear
        // twice in tiles.
        if (tile.resolver == null) {
            tile.resolver = this;
            this.tiles.add(tile);
        }

    }

    public final void resolve() {
        // A group needs at least three pieces.
        if (this.tiles.size() < 3) {
            throw new AssertionError();
        }

        // checkBusy always runs first, so busy is set before any scoring. hasMarkedTile is
        // consulted only when nothing is highlighted.
        if (this.checkBusy() || !this.hasMarkedTile()) {
            // Exactly three pieces take the single-line path, and four or more go through the
            // grid.
            if (this.tiles.size() == 3) {
                this.resolveLineMatch();
            } else {
                this.resolveMatches();
            }

            // Push the pieces around each matched piece away from it.
            for(int index = 0; index < this.tiles.size(); ++index) {
                Gem tile = this.tiles.get(index);
                Gem current = this.tiles.get(index);
                // A set, so a piece is pushed at most once per matched piece. A piece beside two
                // matched pieces is pushed twice.
                Set<Gem> neighbors = new HashSet<>();
                Cell cell = current.getCell();
                if (cell != null) {
                    Board board = cell.board;
                    if (board.hasActiveTile(cell.col, cell.row - 1) && board.getTile(cell.col, cell.row - 1).piece != null) {
                        neighbors.add(board.getTile(cell.col, cell.row - 1).piece);
                    }

                    if (board.hasActiveTile(cell.col - 1, cell.row) && board.getTile(cell.col - 1, cell.row).piece != null) {
                        neighbors.add(board.getTile(cell.col - 1, cell.row).piece);
                    }

                    if (board.hasActiveTile(cell.col + 1, cell.row) && board.getTile(cell.col + 1, cell.row).piece != null) {
                        neighbors.add(board.getTile(cell.col + 1, cell.row).piece);
                    }

                    if (board.hasActiveTile(cell.col, cell.row + 1) && board.getTile(cell.col, cell.row + 1).piece != null) {
                        neighbors.add(board.getTile(cell.col, cell.row + 1).piece);
                    }
                }

                // Pieces of the group itself are not pushed.
                neighbors.removeAll(this.tiles);

                for (Gem neighbor : neighbors) {
                    if (neighbor.canMove()) {
                        float x = neighbor.getX();
                        float y = neighbor.getY();
                        // Adds 30 along the unit vector from the matched piece to the neighbour.
                        // Example: a neighbour 60 to the right gets velocityX += 60 / 60 * 30 =
                        // 30.
                        float distance = (float)Math.sqrt((double)((x - tile.getX()) * (x - tile.getX()) + (y - tile.getY()) * (y - tile.getY())));
                        neighbor.velocityX += (x - tile.getX()) / distance * 30.0F;
                        neighbor.velocityY += (y - tile.getY()) / distance * 30.0F;
                    }
                }
            }
        }

        // Clearing resolver lets each piece join a later resolver.
        while(this.tiles.size() > 0) {
            this.tiles.pop().resolver = null;
        }

        // Pools.free runs reset, which empties tiles and registered. The instance must not be used
        // after resolve returns.
        Pools.free(this);
    }

    @Override
    public final void reset() {
        // grid, marks and flags are not touched here, because resolveMatches already empties the
        // parts it used.
        this.tiles.clear();
        this.registered.clear();
    }
}
