package com.zentafen.three.game.button;

import com.badlogic.gdx.f.a.c.e;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.screens.GamePlayScreen;

/**
 * Keeps no state of its own. Each tap pushes the pause screen.
 */
public final class PauseButton extends GameButton {

    public PauseButton() {
        super("pause-button", GameConstants.uiLayout5);
    }

    @Override
    protected final e createListener() {
        return new e() {
            @Override
            public void a() {
                GamePlayScreen.getInstance().pushPauseScreen();
            }
        };
    }
}
