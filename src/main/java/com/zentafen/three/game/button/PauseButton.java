/*
 * Pause button. A click asks the game play screen to push its pause screen, and the button keeps
 * no state of its own.
 */
package com.zentafen.three.game.button;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.screens.GamePlayScreen;

public final class PauseButton extends GameButton {

    public PauseButton() {
        // Only the image name and the layout size constant separate this from the other game
        // buttons.
        super("pause-button", GameConstants.uiLayout5);
    }

    @Override
    protected final ClickListener createListener() {
        return new ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                GamePlayScreen.getInstance().pushPauseScreen();
            }
        };
    }
}
