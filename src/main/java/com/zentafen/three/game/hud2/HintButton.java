/*
 * A click on the hint button asks the game-play screen to finish its countdown and logs a "Hint"
 * event through MatchThreeGame.
 */
package com.zentafen.three.game.hud2;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.GamePlayScreen;

public final class HintButton extends ClickableButton {
    public HintButton() {
        super("hint_btn", HintButton::useHint);
    }

    /**
     * In-game Hint click
     */
    private static void useHint() {
        final GamePlayScreen screen = GamePlayScreen.getInstance();
        screen.tryFinishCountdown();
        MatchThreeGame.getInstance().logFirebaseEvent("Hint", null);
    }
}
