/*
 * Holds the idle-hint countdown for one board. start leaves 2 seconds, and reset leaves none; both
 * set an 8-second duration. setActive resets the timer only when it changes from inactive to
 * active.
 */
package com.zentafen.three.game.ui;

import com.zentafen.three.game.board.GameBoard;

public final class HintTimer {
    public float duration;
    public float timeLeft;
    public boolean active;
    public GameBoard board;

    public HintTimer(GameBoard gameBoard) {
        this.board = gameBoard;
    }

    public final void start() {
        this.timeLeft = 2.0f;
        this.duration = 8.0f;
    }

    public final void reset() {
        this.timeLeft = 0.0f;
        this.duration = 8.0f;
    }

    public final void setActive(boolean active) {
        if (this.active != active && active) {
            this.reset();
        }
        this.active = active;
    }
}
