/*
 * Handles a press and release on the board. Touch down stores the stage point, and touch up reads
 * a key code to pick a neighbour or, on desktop, to change game state. The stored point is
 * converted to a column and row relative to the board and fill layer. The swap goes ahead only
 * when the board allows swaps at both cells.
 */
package com.zentafen.three.game.touch;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screens.GamePlayScreen;

/**
 * Swaps the gem under the touch-down point with the neighbour chosen by the key code of the
 * touch-up event. Any key code not listed leaves the event unhandled.
 */
public final class GemSwapTouchListener implements com.badlogic.gdx.scenes.scene2d.EventListener {
    /**
     * Stage point of the last touch down; touch up reuses it, so a release with no new press uses
     * the previous point, which is 0, 0 at first.
     */
    private float startX;
    private float startY;

    private BoardSwapper board;

    public GemSwapTouchListener(BoardSwapper board) {
        // Null becomes the shared no-op swapper, so the swap step then never acts.
        this.board = board == null ? NoOpBoardSwapper.getInstance() : board;
    }

    @Override
    public final boolean handle(Event event) {
        if (event instanceof InputEvent) {
            InputEvent inputEvent = (InputEvent) event;
            // Both stay 0 unless one of the four move keys sets them.
            int dx = 0;
            int dy = 0;
            switch (inputEvent.getType()) {
                case touchDown:
                    startX = inputEvent.getStageX();
                    startY = inputEvent.getStageY();
                    return true;
                case touchUp:
                    boolean block = false;
                    // Keys 29, 32, 47 and 51 move the gem at the last touch position;
                    // on desktop, keys 31, 40 and 52 change the game state directly.
                    switch (inputEvent.getKeyCode()) {
                        case 40:
                            if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
                                // Desktop only: sets ProgressTracker.baseline to 6 and
                                // timeRemaining to 5. On other platforms this key just breaks.
                                // Either way dx and dy stay 0 for the swap step below.
                                ProgressTracker.baseline = 6;
                                ProgressTracker.timeRemaining = 5.0F;
                                // Rewriting the key code means anything reading the event afterwards
                                // sees 54 instead of 40.
                                inputEvent.setKeyCode(54);
                            }
                            break;
                        case 47:
                            // Keys 47 and 51 move along rows, and 29 and 32 along columns; each
                            // sets a single step of -1 or 1.
                            dy = -1;
                            break;
                        case 51:
                            dy = 1;
                            break;
                        case 29:
                            dx = -1;
                            break;
                        case 32:
                            dx = 1;
                            break;
                        case 52:
                            if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
                                float gridX = GamePlayScreen.getInstance().getBoard().getX() + GamePlayScreen.getInstance().getFillStage().fillLayer.getX();
                                float gridY = GamePlayScreen.getInstance().getBoard().getY() + GamePlayScreen.getInstance().getFillStage().fillLayer.getY();
                                int col = Board.xToColumn(startX - gridX);
                                int row = Board.yToRow(startY - gridY);
                                // Converts the touch-down point to a cell the same way as the swap
                                // step below, and sets that cell's piece type to 3.
                                GameBoard.getInstance().cellAt(col, row).piece.setType(3);
                                inputEvent.setKeyCode(54);
                                break;
                            }
                            // not on desktop: handled like key 31
                        case 31:
                            // Reached by key 31 and, off desktop, by key 52 falling through; off
                            // desktop this only breaks.
                            if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
                                float gridX = GamePlayScreen.getInstance().getBoard().getX() + GamePlayScreen.getInstance().getFillStage().fillLayer.getX();
                                float gridY = GamePlayScreen.getInstance().getBoard().getY() + GamePlayScreen.getInstance().getFillStage().fillLayer.getY();
                                int col = Board.xToColumn(startX - gridX);
                                int row = Board.yToRow(startY - gridY);
                                // Works like key 52 but sets piece type 2.
                                GameBoard.getInstance().cellAt(col, row).piece.setType(2);
                                inputEvent.setKeyCode(54);
                            }
                            break;
                        default:
                            block = true;
                            break;
                    }
                    if (block) return false;
                    float gridX = GamePlayScreen.getInstance().getBoard().getX() + GamePlayScreen.getInstance().getFillStage().fillLayer.getX();
                    float gridY = GamePlayScreen.getInstance().getBoard().getY() + GamePlayScreen.getInstance().getFillStage().fillLayer.getY();
                    int col = Board.xToColumn(startX - gridX);
                    int row = Board.yToRow(startY - gridY);

                    // Both the touched cell and the neighbour must pass canSwap. The touched cell
                    // is selected before the swap is tried, and true is returned whether or not
                    // trySwap succeeds.
                    if (board.canSwap(col, row) && board.canSwap(col + dx, row + dy)) {
                        board.select(col, row);
                        board.trySwap(col, row, col + dx, row + dy);
                    }
                    return true;
            }
        }
        // Non-input events and other input types, such as drags, are left unhandled.
        return false;
    }
}
