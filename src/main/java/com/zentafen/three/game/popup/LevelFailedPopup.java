/*
 * Framed popup shown when a level is failed. It builds itself in its constructor and logs a
 * Level_Fail event. It adds a star rating and a replay button. It may add one rewarded button,
 * chosen by the progress's rewarded fail count, ad availability and the gameplay screen's move
 * count. Plain replay dismisses, resets and restarts the session timer. Each rewarded action shows
 * an ad and acts only inside its onRewarded callback: restore with a hint, pass 5 to onMoveMade,
 * or add a diamond with 3 and a hint. Back returns to level select in arcade mode, and to the menu
 * otherwise.
 */
package com.zentafen.three.game.popup;

import com.ads.RewardedAds;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board3.GameRules.GameMode;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.LevelSelectScreen;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.popup2.StarRating;
import com.zentafen.three.game.hud2.ClickableButton;

import java.util.HashMap;
import java.util.Map;

public final class LevelFailedPopup extends FramedPopup {

    public LevelFailedPopup() {
        super("small_popup", "Level Failed");
        // Runs after the superclass constructor so that panel exists when build lays content into
        // it.
        build(panel);
    }

    @Override
    public void build(Group root) {
        // The frame is built first, and the content below is placed on top of it.
        super.build(root);

        int score = ProgressTracker.arcadeScore;

        Map<String, String> map = new HashMap<>();
        map.put("Score", String.valueOf(score));
        if (MatchThreeGame.gameState.mode == GameMode.Arcade) {
            map.put("LevelType", BoardState.getLevelInfo().name() + "");
            map.put("StartLimit", BoardState.getStartLimit() + "");
        }
        MatchThreeGame.getInstance().logFirebaseEvent("Level_Fail", map);

        StarRating starRating = new StarRating();
        // Centred horizontally at y 190, drawn at 0.8 scale.
        starRating.setPosition(root.getWidth() / 2, 190);
        starRating.setScale(0.8f);
        root.addActor(starRating);

        final LevelFailedPopup self = this;
        ClickableButton replayButton = new ClickableButton(defaultFolder, "replay_btn", () -> {
            self.clearClosing();
        });

        // a second, rewarded button is offered depending on the fail count and the move state
        if (MatchThreeGame.getProgress().getRewardedFailCount() != 0 && RewardedAds.isAvailable()) {
            if (MatchThreeGame.getProgress().getRewardedFailCount() == 1 || MatchThreeGame.getProgress().getRewardedFailCount() >= 4 && GamePlayScreen.getInstance().getMoveCount() == 2) {
                ClickableButton replayAdButton = new ClickableButton(defaultFolder, "replay_ad", () -> {
                    self.restoreLevel();
                });
                // With two buttons, replay ends 22 units left of centre and the rewarded button
                // starts 10 units right of it, both 30 units up.
                replayButton.setPosition(root.getWidth() / 2 - replayButton.getWidth() - 22, 30);
                replayAdButton.setPosition(root.getWidth() / 2 - 10, 30);

                root.addActor(replayAdButton);
            } else if (MatchThreeGame.getProgress().getRewardedFailCount() >= 2 && GamePlayScreen.getInstance().getMoveCount() == 0) {
                ClickableButton add5MovesButton = new ClickableButton(defaultFolder, "add_5_moves", () -> {
                    self.showAdThenRestart();
                });
                replayButton.setPosition(root.getWidth() / 2 - replayButton.getWidth() - 22, 30);
                add5MovesButton.setPosition(root.getWidth() / 2 - 10, 30);

                root.addActor(add5MovesButton);
            } else if (MatchThreeGame.getProgress().getRewardedFailCount() >= 3 && GamePlayScreen.getInstance().getMoveCount() == 1) {
                ClickableButton diamondAndMovesButton = new ClickableButton(defaultFolder, "add_diamond_and_3_moves", () -> {
                    self.onHideDone();
                });
                replayButton.setPosition(root.getWidth() / 2 - replayButton.getWidth() - 22, 30);
                diamondAndMovesButton.setPosition(root.getWidth() / 2 - 10, 30);

                root.addActor(diamondAndMovesButton);
            } else {
                replayButton.setPosition(root.getWidth() / 2 - replayButton.getWidth() / 2, 30);
            }
        } else {
            replayButton.setPosition(root.getWidth() / 2 - replayButton.getWidth() / 2, 30);
        }
        // Added last in every branch, after it has been positioned.
        root.addActor(replayButton);
    }

    private void clearClosing() {
        // Dismisses first, then resets the level and restarts the session timer.
        PopupManager.getInstance().dismiss(this);
        GamePlayScreen.getInstance().resetLevel();
        MatchThreeGame.getInstance().sessionTimer.restart();
    }

    private void restoreLevel() {
        // Nothing happens unless the reward callback fires. The level is then reset and a hint is
        // shown.
        RewardedAds.show(new RewardedAds.RewardCallback() {
            @Override
            public void onRewarded() {
                PopupManager.getInstance().dismiss(LevelFailedPopup.this);
                GamePlayScreen.getInstance().resetLevel();
                GameBoard.getInstance().hint();
            }
        });
    }

    private void showAdThenRestart() {
        RewardedAds.show(new RewardedAds.RewardCallback() {
            @Override
            public void onRewarded() {
                PopupManager.getInstance().dismiss(LevelFailedPopup.this);
                // Passes 5, matching the add_5_moves button that leads here.
                GamePlayScreen.getInstance().onMoveMade(5);
            }
        });
    }

    private void onHideDone() {
        RewardedAds.show(new RewardedAds.RewardCallback() {
            @Override
            public void onRewarded() {
                PopupManager.getInstance().dismiss(LevelFailedPopup.this);
                // Read-modify-write that adds one diamond before passing 3 to onMoveMade and
                // showing a hint.
                MatchThreeGame.getProgress().setDiamondCount(MatchThreeGame.getProgress().getDiamondCount() + 1);
                GamePlayScreen.getInstance().onMoveMade(3);
                GameBoard.getInstance().hint();
            }
        });
    }

    @Override
    public void onBack() {
        // Same back navigation as the fail score dialog: level select plus a timer restart in
        // arcade mode, the menu otherwise.
        super.onBack();
        if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode()) {
            MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
            MatchThreeGame.getInstance().sessionTimer.restart();
        } else {
            MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
        }
    }
}
