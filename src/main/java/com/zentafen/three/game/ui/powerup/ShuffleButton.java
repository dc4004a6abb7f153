/*
 * A booster button for shuffling whose badge follows the redistributing count in progress. When
 * moves remain and at least one is held, a click shuffles the board only if the board reports
 * being stuck and its shuffler is not animating. It then spends one, refreshes the badge and logs
 * a "Powerup_Use" event. With none held, a RedistributeReward popup opens.
 */
package com.zentafen.three.game.ui.powerup;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.store.reward.RedistributeReward;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.HashMap;
import java.util.Map;

final public class ShuffleButton extends BoosterButton {

    public ShuffleButton() {
        super("shuffle_btn");

        setCount(MatchThreeGame.getProgress().getRedistributingCount());

        ButtonHelper.addClickAction(this, this::useShuffle);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Keeps the badge matched to the stored count every frame.
        setCount(MatchThreeGame.getProgress().getRedistributingCount());
    }

    private void useShuffle() {
        if (GamePlayScreen.getInstance().hasMoves()) {
            if (MatchThreeGame.getInstance().ensureProgress().getRedistributingCount() > 0) {
                // If the board is not stuck, or a shuffle is still animating, the click does
                // nothing and no count is spent.
                if (
                        !GameBoard.instance.shuffler.animating &&
                                GameBoard.instance.isStuck()
                ) {
                    GameBoard.instance.tryShuffle();

                    // The count drops by one after tryShuffle is called, whatever that call's
                    // outcome.
                    MatchThreeGame.getInstance().ensureProgress().setRedistributingCount(
                            MatchThreeGame.getInstance().ensureProgress().getRedistributingCount() -
                                    1
                    );

                    setCount(MatchThreeGame.getInstance().ensureProgress().getRedistributingCount());
                    
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("type", "redestibute");
                    MatchThreeGame.getInstance().logFirebaseEvent("Powerup_Use", eventParams);
                }
            } else
                PopupManager.getInstance().push(new RedistributeReward());
        }
    }

}
