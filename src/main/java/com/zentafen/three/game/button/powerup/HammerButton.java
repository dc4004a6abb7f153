/*
 * Hammer powerup button. A click with hammers available toggles the button's highlighted, grayed
 * state rather than spending a hammer, and this class never lowers the hammer count itself. With
 * no hammers the store opens instead. Clicks are ignored when the screen has no moves. act
 * refreshes the count each frame from progress.
 */
package com.zentafen.three.game.button.powerup;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.store.reward.StoreDialog;

import java.util.HashMap;
import java.util.Map;

public final class HammerButton extends PowerupButton {

    public HammerButton() {
        super("hammer-button");

        setCount(MatchThreeGame.getInstance().ensureProgress().getHammerCount());
    }

    @Override
    public final com.badlogic.gdx.scenes.scene2d.utils.ClickListener createListener() {
        return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                if (GamePlayScreen.getInstance().hasMoves()) {
                    if (MatchThreeGame.getInstance().ensureProgress().getHammerCount() > 0) {
                        // A second click clears the highlight, and a Powerup_Use event is logged
                        // on every toggle, whether turning it on or off.
                        setHighlighted(!highlighted);
                        Map<String,String> params = new HashMap<String,String>();
                        params.put("type", "hammer");
                        MatchThreeGame.getInstance().logFirebaseEvent("Powerup_Use", params);
                    } else {
                        PopupManager.getInstance().push(new StoreDialog("store-hammer-icon"));
                    }
                }
            }
        };
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setCount(MatchThreeGame.getInstance().ensureProgress().getHammerCount());
    }
}
