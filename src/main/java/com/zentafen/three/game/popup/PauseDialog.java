/*
 * Pause dialog built on BasePopup's image frame, with a title image and three image buttons. The
 * default constructor lets BasePopup call build, so the panel is filled during construction.
 * Resume only dismisses, and restart logs a Level_Restart event, dismisses and resets the level.
 * The menu button changes screen by mode without dismissing.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.input.FadeTouchListener;
import com.zentafen.three.game.screen.input.HapticAction;
import com.zentafen.three.game.screen.input.ItemClickTask;
import com.zentafen.three.game.screens.LevelSelectScreen;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.HashMap;
import java.util.Map;

public final class PauseDialog extends BasePopup {

    @Override
    public final void build(Group panel) {
        // Sizes and centers the panel from the dialog frame. The title and buttons below read its
        // width and height, so this call must come first.
        addFrame("dialog", GameConstants.uiLayout86);

        Image title = new Image(MatchThreeGame.getInstance().createAnimation("ui", "pause-text", GameConstants.uiLayout138));
        // The title is centered on the panel plus a horizontal offset, with its top held
        // uiLayout136 below the panel top.
        title.setX(panel.getWidth()  / 2 - title.getWidth() / 2 + GameConstants.uiLayout137);
        title.setY(panel.getHeight() - title.getHeight() - GameConstants.uiLayout136);

        Actor resume = createButton("resume-button", "PauseDialogResumeBtn", this::restoreLevel);
        Actor restart = createButton("restart-button", "PauseDialogRestartBtn", this::showAdThenRestart);
        Actor exit = createButton("menu-button", "PauseDialogMenuBtn", PauseDialog::onHideDone);

        // createButton sets only x, so these moves give each button its vertical place and a
        // horizontal nudge.
        resume.moveBy(GameConstants.uiLayout140, GameConstants.uiLayout141);
        restart.moveBy(GameConstants.uiLayout142, GameConstants.uiLayout143);
        exit.moveBy(GameConstants.uiLayout144, GameConstants.uiLayout145);

        // Children added later draw on top and receive hits first, so this order decides what
        // shows where images overlap.
        panel.addActor(title);
        panel.addActor(restart);
        panel.addActor(resume);
        panel.addActor(exit);
    }

    private void restoreLevel() {
        PopupManager.getInstance().dismiss(this);
    }

    private static void onHideDone() {
        // Arcade progress leads to LevelSelectScreen and a session timer restart; anything else
        // leads to NewMenuScreen.
        if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode()) {
            MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
            MatchThreeGame.getInstance().sessionTimer.restart();
        } else {
            MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
        }
    }

    private void showAdThenRestart() {
        Map<String, String> params = new HashMap<>();
        // Only Arcade mode fills the parameter map; other modes log an empty one.
        if (MatchThreeGame.gameState.mode == GameRules.GameMode.Arcade) {
            params.put("Score", ProgressTracker.arcadeScore + "");
            params.put("LeftMoves", ProgressTracker.baseline + "");
            params.put("LeftTime", ProgressTracker.timeRemaining + "");
            params.put("LevelType", BoardState.getLevelInfo().name());
            params.put("StartLimit", BoardState.getStartLimit() + "");
        }
        MatchThreeGame.getInstance().logFirebaseEvent("Level_Restart", params);
        PopupManager.getInstance().dismiss(this);
        GamePlayScreen.getInstance().resetLevel();
        // After the reset, Arcade restarts the session timer and Time sends a show.interstitial
        // analytics event. Other modes do nothing more.
        switch (MatchThreeGame.gameState.mode) {
            case Arcade:
                MatchThreeGame.getInstance().sessionTimer.restart();
                break;
            case Time:
                MatchThreeGame.getInstance().analytics.onEvent("show.interstitial", null);
                break;
        }
    }

    /**
     * Reads the panel field, which BasePopup assigns before build runs, to center the button
     * horizontally. y stays 0 until the caller moves it.
     */
    private Actor createButton(String text, String itemId, Runnable callback) {
        Image btnResume = new Image(MatchThreeGame.getInstance().createAnimation("ui", text, GameConstants.uiLayout139));
        btnResume.setX((panel.getWidth() - btnResume.getWidth()) / 2);
        // Listeners are added in this order, so the click listener that runs the callback is
        // registered last and fires on each click.
        btnResume.addListener(new FadeTouchListener());
        btnResume.addListener(new HapticAction());
        btnResume.addListener(new ItemClickTask(itemId));
        btnResume.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                callback.run();
            }
        });
        return btnResume;
    }
}
