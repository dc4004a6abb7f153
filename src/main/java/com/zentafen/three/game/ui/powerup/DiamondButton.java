/*
 * A booster button for diamonds whose badge follows the diamond count held in progress. When moves
 * remain, a click either spends one diamond, asks the board for a hint and logs a "Powerup_Use"
 * event, or opens a DiamondReward popup when none are left.
 */
package com.zentafen.three.game.ui.powerup;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.store.reward.DiamondReward;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.HashMap;
import java.util.Map;

final public class DiamondButton extends BoosterButton {

    public DiamondButton() {
        super("diamond_item");

        setCount(MatchThreeGame.getProgress().getDiamondCount());

        ButtonHelper.addClickAction(this, this::useDiamond);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Reading the count every frame keeps the badge in step with changes made elsewhere;
        // setCount ignores unchanged values.
        setCount(MatchThreeGame.getProgress().getDiamondCount());
    }

    private void useDiamond() {
        // With no moves left the click does nothing.
        if (GamePlayScreen.getInstance().hasMoves()) {
            // A count of zero opens the reward popup instead of giving a hint.
            if (MatchThreeGame.getInstance().ensureProgress().getDiamondCount() > 0) {
                MatchThreeGame.getInstance().ensureProgress().setDiamondCount(
                        MatchThreeGame.getInstance().ensureProgress().getDiamondCount() -
                                1
                );

                // The badge is refreshed at once rather than waiting for the next act.
                setCount(MatchThreeGame.getProgress().getDiamondCount());

                GamePlayScreen.getInstance().getBoard().hint();
                
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("type", "diamond");
                MatchThreeGame.getInstance().logFirebaseEvent("Powerup_Use", eventParams);
            } else
                PopupManager.getInstance().push(new DiamondReward());
        }
    }

}
