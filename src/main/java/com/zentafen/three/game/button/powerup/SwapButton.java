/*
 * Swap powerup button. A click with swappers available toggles the highlighted, grayed state
 * rather than spending one, and this class never lowers the swapper count itself. With none left
 * the store opens instead. Clicks are ignored when the screen has no moves. act refreshes the
 * count each frame from progress.
 */
package com.zentafen.three.game.button.powerup;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.store.reward.StoreDialog;

import java.util.HashMap;
import java.util.Map;

public final class SwapButton extends PowerupButton {

    public SwapButton() {
        super("swap-gems-button");

        setCount(MatchThreeGame.getInstance().ensureProgress().getSwapperCount());
    }

    @Override
    public final com.badlogic.gdx.scenes.scene2d.utils.ClickListener createListener() {
        return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                if (GamePlayScreen.getInstance().hasMoves()) {
                    if (MatchThreeGame.getInstance().ensureProgress().getSwapperCount() > 0) {
                        // Each click flips the highlight, and Powerup_Use is logged on every
                        // toggle, including the click that turns it off.
                        setHighlighted(!highlighted);
                        Map<String,String> params = new HashMap<String,String>();
                        params.put("type", "swap");
                        MatchThreeGame.getInstance().logFirebaseEvent("Powerup_Use", params);
                    } else {
                        PopupManager.getInstance().push(new StoreDialog("store-swapper-icon"));
                    }
                }
            }
        };
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setCount(MatchThreeGame.getInstance().ensureProgress().getSwapperCount());
    }
}
