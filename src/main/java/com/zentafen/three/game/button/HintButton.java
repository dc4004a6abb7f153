/*
 * Hint button. A click asks the game play screen to finish its countdown, then logs a Hint
 * analytics event with the current world name and level, plus a Firebase event with no parameters.
 */
package com.zentafen.three.game.button;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.Map;

public final class HintButton extends GameButton {

    public HintButton() {
        super("hint-button", GameConstants.uiLayout51);
    }

    @Override
    protected final ClickListener createListener() {
        return new ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                GamePlayScreen.getInstance().tryFinishCountdown();

                // World and level are read from progress at click time, so the event records the
                // level actually being played.
                String property = MatchThreeGame.getInstance().ensureProgress().currentWorld.name;
                int level = MatchThreeGame.getInstance().ensureProgress().currentLevel;

                MatchThreeGame.getInstance().logEvent("Hint", property, String.valueOf(level));
                Map<String,String> params = null;
                MatchThreeGame.getInstance().logFirebaseEvent("Hint", params);
            }
        };
    }
}
