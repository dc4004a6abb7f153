/*
 * Checks whether the grid is still playable, shuffles gems when it is not, and animates gems into
 * place. isPlayable refreshes the droppable cache and then asks the shared SwapResolver to search
 * for a move. shuffleBoard fills the shuffleable and recolor masks and shuffleGems, which
 * reshuffle then consumes and empties. animateFill consumes pendingGems. reshuffle and animateFill
 * set the animating flag, and actions queued on each gem clear it when they finish.
 */
package com.zentafen.three.game.board3;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.stage.action.OnceAction;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board2.Cell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BoardController {
    /**
     * When set, the next animateSettle hides each gem for 0.22 seconds before fading it in;
     * animateSettle clears the flag after each call.
     */
    private boolean useDelay;
    public final GameBoard board;
    /**
     * Gems gathered by shuffleBoard, one for each shuffleable cell, in row-major order; reshuffle
     * deals them out and empties the list before it returns.
     */
    public final List<Gem> shuffleGems = new ArrayList(GameConstants.gridRows * GameConstants.gridLayers);
    /**
     * Cache of GameBoard.isDroppable for each cell, rewritten at the start of every isPlayable
     * call and read only inside it.
     */
    public final boolean[][] droppable = new boolean[GameConstants.gridRows][GameConstants.gridLayers];
    /**
     * Cells whose gem reshuffle replaces from shuffleGems; the number of true entries must not
     * exceed shuffleGems.size(), or the deal runs past the end of the list.
     */
    public final boolean[][] shuffleable;
    /**
     * Cells that reshuffle gives a random colour on each attempt; shuffleBoard sets every entry to
     * false.
     */
    public final boolean[][] recolor;
    /**
     * Gems waiting to fly into the cell with the same indices; animateFill nulls each slot as it
     * takes the gem.
     */
    public final Gem[][] pendingGems;
    /**
     * Set by reshuffle and animateFill, and cleared by the completion actions queued in
     * animateFill and animateSettle.
     */
    public boolean animating;
    public final SwapResolver resolver;

    /**
     * Returns false as soon as a line of three exists; otherwise reports whether a move is available.
     */
    public boolean isPlayable() {
        int x;
        int y;
        for(x = 0; x < 8; ++x) {
            for(y = 0; y < 8; ++y) {
                this.droppable[x][y] = GameBoard.isDroppable(this.board.cellAt(x, y));
            }
        }

        for(x = 0; x < 8; ++x) {
            // Runs can only start at 0..5, because three cells must fit within eight. For example,
            // y = 4 with equal colours at 5 and 6 reaches y2 - y + 1 = 3 at y2 = 6 and returns
            // false.
            for(y = 0; y <= 5; ++y) {
                if (this.droppable[x][y]) {
                    int color = this.board.cellAt(x, y).piece.getColorIndex();

                    for(int y2 = y + 1; y2 < 8 && this.droppable[x][y2] && this.board.cellAt(x, y2).piece.getColorIndex() == color; ++y2) {
                        if (y2 - y + 1 == 3) {
                            return false;
                        }
                    }
                }
            }
        }

        for(x = 0; x < 8; ++x) {
            for(y = 0; y <= 5; ++y) {
                // Same scan with the indices swapped, so here runs are counted along the first
                // index instead of the second.
                if (this.droppable[y][x]) {
                    int color = this.board.cellAt(y, x).piece.getColorIndex();

                    for(int y2 = y + 1; y2 < 8 && this.droppable[y2][x] && this.board.cellAt(y2, x).piece.getColorIndex() == color; ++y2) {
                        if (y2 - y + 1 == 3) {
                            return false;
                        }
                    }
                }
            }
        }

        // Only reached when no line exists; findMatch(true) stops at the first neighbouring swap
        // that would make one, and it clears its own snapshot grids.
        return this.resolver.findMatch(true);
    }

    public boolean reshuffle() {
        // The flag is set on both outcomes and is not cleared anywhere in this method.
        this.animating = true;
        // Nothing is shuffled when isPlayable already holds, and the collected gems are dropped.
        if (this.isPlayable()) {
            this.shuffleGems.clear();
            return false;
        } else {
            long l = 0;
            int total;
            boolean stable;
            // Each attempt shuffles the whole list and redeals every shuffleable cell, retrying
            // until the board is playable or 1000 attempts have run; if every attempt fails, the
            // last deal stays on the board and false is returned.
            do {
                Collections.shuffle(this.shuffleGems, MathUtils.random);
                total = 0;

                for(int row = 0; row < GameConstants.gridRows; ++row) {
                    for(int col = 0; col < GameConstants.gridLayers; ++col) {
                        if (this.recolor[row][col]) {
                            // MathUtils.random(int) is inclusive, so colours fall in
                            // 0..colorCount() - 1.
                            this.board.cellAt(row, col).piece.setColorIndex(MathUtils.random(GameRules.colorCount() - 1));
                        }

                        if (this.shuffleable[row][col]) {
                            Cell curCell = this.board.cellAt(row, col);
                            // total counts the cells dealt so far, so the k-th shuffleable cell in
                            // row-major order receives shuffleGems.get(k - 1) on this attempt.
                            curCell.setPiece(this.shuffleGems.get(total++));
                        }
                    }
                }

                stable = this.isPlayable();
                ++l;
            } while(!stable && l < 1000L);

            this.shuffleGems.clear();
            return stable;
        }
    }

    /**
     * Rebuilds shuffleable from enabled, swappable cells that hold a gem and clears recolor, so no
     * colours change on this path and an empty cell is never dealt to a chained one.
     */
    public void shuffleBoard() {
        for(int x = 0; x < 8; ++x) {
            // The descending inner loop only changes the visiting order; each cell is still
            // written exactly once.
            for(int y = 8; --y >= 0; ) {
                Cell cell = this.board.cellAt(x, y);
                this.recolor[x][y] = false;
                if (cell.enabled && cell.isSwappable() && cell.piece != null) {
                    this.shuffleable[x][y] = true;
                } else {
                    this.shuffleable[x][y] = false;
                }
            }
        }

        // Gems are collected in the same row-major order that reshuffle deals in, one per true
        // entry, so the deal never runs short.
        for(int x = 0; x < 8; ++x) {
            for(int y = 0; y < 8; ++y) {
                if (this.shuffleable[x][y]) {
                    Gem piece = this.board.cellAt(x, y).piece;
                    this.shuffleGems.add(piece);
                }
            }
        }

        // The result of reshuffle is ignored, so the sound plays whether or not a playable layout
        // was found.
        this.reshuffle();
        SoundManager.playSound(40);
    }

    public final void animateFill() {
        this.animating = true;

        for(int x = 0; x < GameConstants.gridRows; ++x) {
            for(int y = 0; y < GameConstants.gridLayers; ++y) {
                Cell dest = this.board.cellAt(x, y);
                // Each slot is cleared as it is read, so a second call moves nothing unless
                // pendingGems is filled again.
                Gem piece = this.pendingGems[x][y];
                this.pendingGems[x][y] = null;
                float duration = 0.5f;
                // The 0.5 value is the Swing curve's overshoot scale, not a duration; the move
                // itself lasts 1.0 second.
                Interpolation.Swing easing = new Interpolation.Swing(duration);
                if (piece != null) {
                    dest.setPiece(piece);
                    // The gem ignores input during the flight; SettleAction undoes this when the
                    // move ends, and unlockInput then clears animating. When no slot holds a gem,
                    // nothing clears the flag set above.
                    piece.interactive = false;
                    piece.setSelected(true);
                    piece.addAction(Actions.sequence(Actions.moveTo(dest.getX(), dest.getY(), 1.0F, easing), new BoardController.SettleAction(), Actions.run(() -> {
                        unlockInput();
                    })));
                }
            }
        }

    }

    private void unlockInput() {
        this.animating = false;
    }

    public final void animateSettle() {
        float duration = this.useDelay ? 0.22F : 0.0F;

        for(int x = 0; x < 8; ++x) {
            for(int y = 0; y < 8; ++y) {
                Cell cell = this.board.cellAt(x, y);
                Gem piece = cell.piece;
                if (piece != null) {
                    // Delayed path: after the wait, the gem snaps to zero scale, zero alpha and
                    // its cell position, becomes interactive again, then grows and fades in over
                    // 0.3 seconds before unlockAfterSwap runs.
                    if (this.useDelay) {
                        piece.interactive = false;
                        piece.setSelected(true);
                        piece.addAction(Actions.sequence(Actions.delay(duration), Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.0F, null), Actions.alpha(0.0F, 0.0F, null), Actions.moveTo(cell.getX(), cell.getY(), 0.0F, null), new BoardController.SettleAction()), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.sineOut), Actions.alpha(1.0F, 0.3F, Interpolation.sineOut)), Actions.run(() -> {
                            this.unlockAfterSwap();
                        })));
                    } else {
                        // Immediate path: only alpha is zeroed and the position snapped. Scale is
                        // not reset, so scaleTo grows from the gem's current scale, and
                        // interactivity is left as it was.
                        piece.getColor().a = 0.0F;
                        piece.setPosition(cell.getX(), cell.getY());
                        piece.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.sineOut), Actions.alpha(1.0F, 0.3F, Interpolation.sineOut)), Actions.run(() -> {
                            this.unlockAfterFill();
                        })));
                    }
                }
            }
        }

        // Cleared after every call, so a delay requested beforehand applies to this one pass only.
        this.useDelay = false;
    }

    private void unlockAfterSwap() {
        this.animating = false;
    }

    private void unlockAfterFill() {
        this.animating = false;
    }

    public BoardController(GameBoard gameBoard, SwapResolver swapResolver) {
        this.shuffleable = new boolean[GameConstants.gridRows][GameConstants.gridLayers];
        this.recolor = new boolean[GameConstants.gridRows][GameConstants.gridLayers];
        this.pendingGems = new Gem[GameConstants.gridRows][GameConstants.gridLayers];
        this.board = gameBoard;
        resolver = swapResolver;
    }

    /**
     * One-shot action that must be attached to a Gem, because run casts its actor; it clears the
     * gem's selection and lets it take input again.
     */
    final class SettleAction extends OnceAction {
        public SettleAction() {
        }

        @Override
        public final void run() {
            ((Gem) super.actor).setSelected(false);
            ((Gem) super.actor).interactive = true;
        }
    }
}
