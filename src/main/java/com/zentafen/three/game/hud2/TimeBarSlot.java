package com.zentafen.three.game.hud2;

import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.data.level.mode.LevelInfo;
import com.zentafen.three.game.screen.board.BoardState;

public final class TimeBarSlot extends GameComponent {

    TimeBar timeBar;

    public TimeBarSlot() {
        timeBar = new TimeBar();

        // Called at construction so the slot matches the level loaded at that time.
        show();
    }

    @Override
    public final void show() {
        switch (BoardState.getLevelInfo().getMode()) {
            // Moves mode detaches the bar; time trial refreshes it before attaching; other modes
            // keep whatever state it had.
            case LevelInfo.MODE_MOVES:
                timeBar.remove();
                return;
            case LevelInfo.MODE_TIME_TRIAL:
                timeBar.show();
                addActor(timeBar);
                break;
            default:
                break;
        }
    }
}
