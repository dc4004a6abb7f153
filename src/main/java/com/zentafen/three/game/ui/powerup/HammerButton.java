/*
 * A toggle booster for the hammer. When moves remain and at least one hammer is held, a click
 * flips the button between its off and on images. Turning it on logs a "Powerup_Use" event of type
 * "hammer"; with no hammers left a HammerReward popup opens. Clicking here does not change the
 * hammer count.
 */
package com.zentafen.three.game.ui.powerup;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.store.reward.HammerReward;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.HashMap;
import java.util.Map;

final public class HammerButton extends ToggleBoosterButton {

    public HammerButton() {
        super("hammer_btn", "hammer_on_btn");

        setCount(MatchThreeGame.getProgress().getHammerCount());

        ButtonHelper.addClickAction(this, this::useHammer);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Keeps the badge matched to the stored hammer count every frame.
        setCount(MatchThreeGame.getProgress().getHammerCount());
    }

    private void useHammer() {
        if (GamePlayScreen.getInstance().hasMoves()) {
            if (MatchThreeGame.getInstance().ensureProgress().getHammerCount() > 0) {
                toggle();
                
                // Only switching on is logged; switching off sends no event.
                if (this.isActive()) {
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("type", "hammer");
                    MatchThreeGame.getInstance().logFirebaseEvent("Powerup_Use", eventParams);
                }
                
            } else
                PopupManager.getInstance().push(new HammerReward());
        }
    }

}
