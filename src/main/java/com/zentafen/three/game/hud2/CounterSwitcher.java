/*
 * Shows either the moves counter or the time counter, chosen by the current level's limit kind in
 * BoardState. Both labels are created once and reused across calls to show.
 */
package com.zentafen.three.game.hud2;

import com.zentafen.three.game.board3.GameRules.LimitKind;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.screen.board.BoardState;

/**
 * This class determines which label to place on screen, either MovesLabel or TimeLabel.
 */
public final class CounterSwitcher extends GameComponent {
    private TimeLabel timeLabel = new TimeLabel();
    private MovesLabel movesLabel = new MovesLabel();

    public CounterSwitcher() {
        show();
    }

    @Override
    public void show() {
        // The label not in use is removed first, so only one is attached. If the limit kind is
        // neither MOVES nor TIME, nothing changes.
        int limitKind = BoardState.getLevelInfo().limitKind();
        if (limitKind == LimitKind.MOVES) {
            movesLabel.show();
            timeLabel.remove();
            addActor(movesLabel);
        } else if (limitKind == LimitKind.TIME) {
            timeLabel.show();
            movesLabel.remove();
            addActor(timeLabel);
        }
    }
}
