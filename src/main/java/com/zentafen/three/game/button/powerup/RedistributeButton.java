/*
 * Redistribute powerup button. A click shuffles the board for one charge, or opens the
 * redistribute store when none remain. Clicks are ignored when the screen has no moves, and also
 * while the board's shuffler is animating. act refreshes the count each frame from progress.
 */
package com.zentafen.three.game.button.powerup;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.store.reward.StoreDialog;

import java.util.HashMap;
import java.util.Map;

public final class RedistributeButton extends PowerupButton {

    public RedistributeButton() {
        super("redistribute-gems-button");

        setCount(MatchThreeGame.getInstance().ensureProgress().getRedistributingCount());
    }

    @Override
    public final com.badlogic.gdx.scenes.scene2d.utils.ClickListener createListener() {
        return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                if (GamePlayScreen.getInstance().hasMoves()) {
                    if (MatchThreeGame.getInstance().ensureProgress().getRedistributingCount() > 0) {

                        // A click during a running shuffle is dropped silently, so it neither
                        // spends a charge nor opens the store.
                        if (!GamePlayScreen.getInstance().getBoard().shuffler.animating) {
                            GamePlayScreen.getInstance().getBoard().tryShuffle();
                            // The charge is taken after tryShuffle is called. Example: 1 becomes
                            // 0, setCount logs the drop, and the next click opens the store.
                            MatchThreeGame.getInstance().ensureProgress().setRedistributingCount(MatchThreeGame.getInstance().ensureProgress().getRedistributingCount() - 1);
                            setCount(MatchThreeGame.getInstance().ensureProgress().getRedistributingCount());

                            Map<String,String> params = new HashMap<String,String>();
                            params.put("type", "redestibute");
                            MatchThreeGame.getInstance().logFirebaseEvent("Powerup_Use", params);
                        }
                    } else {
                        PopupManager.getInstance().push(new StoreDialog("store-redistribute-icon"));
                    }
                }
            }
        };
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setCount(MatchThreeGame.getInstance().ensureProgress().getRedistributingCount());
    }
}
