/*
 * A toggle booster for swapping. When moves remain and at least one swapper is held, a click flips
 * the button between its off and on images, and switching on logs a "Powerup_Use" event of type
 * "swap". With none held, a SwapperReward popup opens. Clicking does not change the swapper count
 * in this class.
 */
package com.zentafen.three.game.ui.powerup;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.store.reward.SwapperReward;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.HashMap;
import java.util.Map;

final public class SwapButton extends ToggleBoosterButton {

    public SwapButton() {
        super("swap_btn", "swap_on_btn");

        setCount(MatchThreeGame.getProgress().getSwapperCount());

        ButtonHelper.addClickAction(this, this::useSwap);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Keeps the badge matched to the stored swapper count every frame.
        setCount(MatchThreeGame.getProgress().getSwapperCount());
    }

    private void useSwap() {
        if (GamePlayScreen.getInstance().hasMoves()) {
            if (MatchThreeGame.getInstance().ensureProgress().getSwapperCount() > 0) {
                toggle();
                // The event fires only when the toggle has just switched on.
                if (this.isActive()) {
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("type", "swap");
                    MatchThreeGame.getInstance().logFirebaseEvent("Powerup_Use", eventParams);
                }
            } else
                PopupManager.getInstance().push(new SwapperReward());
        }
    }

}
