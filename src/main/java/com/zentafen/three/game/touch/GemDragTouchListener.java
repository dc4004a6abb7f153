/*
 * Turns touches on the board into gem selections and swaps, tracking up to ten pointers separately
 * by index. On touch down it converts the stage point to a column and row and tries to swap a
 * neighbour into that cell. Failing that, it selects or marks the cell and takes touch focus so
 * drag events follow. On drag it picks one axis once the movement passes 24 units and asks the
 * board to swap that way, at most once per press. Tutorial checks can block both steps, and every
 * board call goes through BoardSwapper.
 */
package com.zentafen.three.game.touch;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.screens.GamePlayScreen;

public final class GemDragTouchListener implements com.badlogic.gdx.scenes.scene2d.EventListener {
    /**
     * Neighbour offsets, tried in this order on touch down: column -1, column +1, row -1, row +1.
     */
    private static final int[] DIRECTION_DX = {-1, 1, 0, 0};
    private static final int[] DIRECTION_DY = {0, 0, -1, 1};

    private static final int MAX_POINTERS = 10;

    /**
     * Pointer that last selected a cell on touch down; only a release from this pointer can clear
     * the selection.
     */
    private int selectPointer;

    /**
     * Per-pointer state indexed by pointer number; each array holds MAX_POINTERS entries, which is
     * why handle rejects higher pointers.
     */
    private int[] pointerStartCol;
    private int[] pointerStartRow;

    private float[] pointerStartX;
    private float[] pointerStartY;

    private boolean[] pointerDragging;
    private boolean[] pointerMoved;

    private BoardSwapper board;

    public GemDragTouchListener(BoardSwapper board) {
        pointerStartCol = new int[MAX_POINTERS];
        pointerStartRow = new int[MAX_POINTERS];

        pointerStartX = new float[MAX_POINTERS];
        pointerStartY = new float[MAX_POINTERS];

        pointerDragging = new boolean[MAX_POINTERS];
        pointerMoved = new boolean[MAX_POINTERS];

        // A null board becomes the shared no-op swapper, so handle never needs a null check.
        this.board = board == null ? NoOpBoardSwapper.getInstance() : board;
    }

    @Override
    public final boolean handle(Event event) {
        if (event instanceof InputEvent) {
            InputEvent inputEvent = (InputEvent) event;
            int pointer = inputEvent.getPointer();
            // Pointers beyond the arrays are ignored rather than used as indexes.
            if (pointer >= MAX_POINTERS) return false;

            float x = inputEvent.getStageX();
            float y = inputEvent.getStageY();

            switch (inputEvent.getType()) {
                case touchDown:
                    // With no moves left, touch down does nothing and returns false.
                    if (GamePlayScreen.getInstance().hasMoves()) {
                        if (GamePlayScreen.getInstance().getTutorial().getFingerClickAnim().isAnimEnabled()) {
                            GamePlayScreen.getInstance().getTutorial().getFingerClickAnim().toggleAnim(false);
                        }

                        float fillLayerX = GamePlayScreen.getInstance().getFillStage().fillLayer.getX();
                        float fillLayerY = GamePlayScreen.getInstance().getFillStage().fillLayer.getY();

                        // Board position plus the fill layer offset gives the grid origin in stage
                        // coordinates; the tutorial test instead takes the point relative to the
                        // fill layer only.
                        float gridX = GamePlayScreen.getInstance().getBoard().getX() + fillLayerX;
                        float gridY = GamePlayScreen.getInstance().getBoard().getY() + fillLayerY;


                        // While the tutorial is shown, touches outside its touchable cells are
                        // dropped.
                        if (!(GamePlayScreen.getInstance().isTutorialVisible() && !GamePlayScreen.getInstance().isCellTouchable(x - fillLayerX, y - fillLayerY))) {
                            pointerDragging[pointer] = false;
                            pointerMoved[pointer] = false;
                            int col = Board.xToColumn(x - gridX);
                            int row = Board.yToRow(y - gridY);

                            // Cells the board will not swap clear the current selection instead.
                            if (board.canSwap(col, row)) {
                                for (int i = 0; i < 4; i++) {
                                    if (board.hasGem(DIRECTION_DX[i] + col, DIRECTION_DY[i] + row)) {
                                        // A successful swap from a neighbour into this cell ends
                                        // the press here, without taking focus, so no drag
                                        // follows.
                                        if (board.trySwap(DIRECTION_DX[i] + col, DIRECTION_DY[i] + row, col, row)) return false;
                                    }
                                }
                                // If hasGem is false, the cell is selected and this pointer is
                                // remembered; if it is true, pointerMoved is set so touch up can
                                // clear the selection.
                                if (!board.hasGem(col, row)) {
                                    board.select(col, row);
                                    selectPointer = pointer;
                                } else {
                                    pointerMoved[pointer] = true;
                                }
                                // hasGem is asked again after select, so its answer may reflect
                                // that select call.
                                if (board.hasGem(col, row)) {
                                    pointerDragging[pointer] = true;
                                    pointerStartX[pointer] = x;
                                    pointerStartY[pointer] = y;
                                    pointerStartCol[pointer] = col;
                                    pointerStartRow[pointer] = row;
                                }
                                // libGDX 1.11 gives drags and releases only to listeners that ask for the touch focus.
                                inputEvent.getStage().addTouchFocus(this, inputEvent.getListenerActor(), inputEvent.getTarget(), pointer, inputEvent.getButton());
                                return true;
                            } else board.clearSelection();
                        }
                    }
                    return false;
                case touchDragged:
                    float fillLayerX = GamePlayScreen.getInstance().getFillStage().fillLayer.getX();
                    float fillLayerY = GamePlayScreen.getInstance().getFillStage().fillLayer.getY();
                    if (pointerDragging[pointer]) {
                        float dx = x - pointerStartX[pointer];
                        float dy = y - pointerStartY[pointer];

                        float ax = dx < 0 ? -dx : dx;
                        float ay = dy < 0 ? -dy : dy;

                        // a drag counts as a swipe once it is longer than 24 units
                        int moveX = 0;
                        int moveY = 0;
                        // Vertical wins only when it is strictly longer, and equal lengths go
                        // horizontal. For example, dx 30, dy -30 gives moveX 1, while dx 10, dy
                        // -30 gives moveY -1.
                        if (ay > ax && ay > 24) {
                            moveY = dy > 0 ? 1 : -1;
                        } else if (ax > 24) {
                            moveX = dx > 0 ? 1 : -1;
                        } else if (ay > 24) {
                            moveY = dy > 0 ? 1 : -1;
                        }

                        // The tutorial check uses the start point shifted 60 units per step toward
                        // the chosen neighbour.
                        if (!(GamePlayScreen.getInstance().isTutorialVisible() && !GamePlayScreen.getInstance().isCellTouchable(pointerStartX[pointer] - fillLayerX + moveX * 60, pointerStartY[pointer] - fillLayerY + moveY * 60))) {
                            // At most one of moveX and moveY is non-zero, so a zero sum means no
                            // swipe yet. A successful swap stops dragging, so later moves in the
                            // same press do nothing.
                            if (moveX + moveY != 0 && board.trySwap(pointerStartCol[pointer], pointerStartRow[pointer], pointerStartCol[pointer] + moveX, pointerStartRow[pointer] + moveY)) {
                                pointerDragging[pointer] = false;
                                pointerMoved[pointer] = false;
                            }
                            // Returns true whenever the tutorial allows the target, whether or not
                            // a swap happened.
                            return true;
                        }
                    }
                    return false;
                case touchUp:
                    // pointerDragging is left as it is; the next touch down on this pointer resets
                    // it.
                    if (selectPointer == pointer && pointerMoved[pointer] && board.hasGem(pointerStartCol[pointer], pointerStartRow[pointer])) {
                        board.clearSelection();
                    }
                    return false;
            }
        }
        return false;
    }
}
