/*
 * A click on the pause button asks the game-play screen to push its pause screen.
 */
package com.zentafen.three.game.hud2;

import com.zentafen.three.game.screens.GamePlayScreen;

public final class PauseButton extends ClickableButton {
    public PauseButton() {
        super("pause_btn", PauseButton::pauseGame);
    }

    /**
     * Handles displaying the pause menu
     */
    private static void pauseGame() {
        GamePlayScreen.getInstance().pushPauseScreen();
    }
}
