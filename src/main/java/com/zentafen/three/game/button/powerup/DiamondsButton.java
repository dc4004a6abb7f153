/*
 * Powerup button that spends one diamond per click to show a board hint, or opens the diamond
 * store when none are left. Clicks are ignored while the game screen reports no moves. act
 * re-reads the diamond count from progress every frame, so changes made elsewhere also reach the
 * label.
 */
package com.zentafen.three.game.button.powerup;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.store.reward.StoreDialog;

import java.util.HashMap;
import java.util.Map;

public final class DiamondsButton extends PowerupButton {

    public DiamondsButton() {
        super("diamonds-button");

        setCount(MatchThreeGame.getInstance().ensureProgress().getDiamondCount());
    }

    @Override
    public final com.badlogic.gdx.scenes.scene2d.utils.ClickListener createListener() {
        return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                if (GamePlayScreen.getInstance().hasMoves()) {
                    // A click with 0 diamonds never reaches the decrement; it pushes the store
                    // dialog instead.
                    if (MatchThreeGame.getInstance().ensureProgress().getDiamondCount() > 0) {
                        // The count is saved to progress first and then passed to setCount.
                        // Example: 3 becomes 2, the label shows "2", and because the value
                        // dropped, setCount also logs the usage.
                        MatchThreeGame.getInstance().ensureProgress().setDiamondCount(MatchThreeGame.getInstance().ensureProgress().getDiamondCount() - 1);
                        setCount(MatchThreeGame.getInstance().ensureProgress().getDiamondCount());

                        GamePlayScreen.getInstance().getBoard().hint();

                        Map<String,String> params = new HashMap<String,String>();
                        params.put("type", "diamond");
                        MatchThreeGame.getInstance().logFirebaseEvent("Powerup_Use", params);
                    } else {
                        PopupManager.getInstance().push(new StoreDialog("store-diamond-icon"));
                    }
                }
            }
        };
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Polling is cheap when nothing changed, because setCount only touches the label when the
        // value differs.
        setCount(MatchThreeGame.getInstance().ensureProgress().getDiamondCount());
    }
}
