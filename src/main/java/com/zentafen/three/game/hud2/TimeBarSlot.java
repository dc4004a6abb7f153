/*
 * Holds the time bar and shows it only on time-limited levels, re-checking the level's limit kind
 * on each show; the constructor runs show once.
 */
package com.zentafen.three.game.hud2;

import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.board3.GameRules.LimitKind;
import com.zentafen.three.game.screen.board.BoardState;

public final class TimeBarSlot extends GameComponent {

    TimeBar timeBar;

    public TimeBarSlot() {
        timeBar = new TimeBar();

        show();
    }

    @Override
    public final void show() {
        int limitKind = BoardState.getLevelInfo().limitKind();
        // Any other limit kind leaves the bar as it was.
        if (limitKind == LimitKind.MOVES) {
            timeBar.remove();
        } else if (limitKind == LimitKind.TIME) {
            timeBar.show();
            addActor(timeBar);
        }
    }
}
