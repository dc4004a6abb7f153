/*
 * Pause menu on the large framed panel with four stacked buttons. Resume closes the popup through
 * PopupManager, and restart logs a Level_Restart event and resets the level. The menu button
 * switches screen depending on whether progress is in arcade mode. Settings opens a SettingsPopup
 * above this one.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.LevelSelectScreen;
import com.zentafen.three.game.screens.NewMenuScreen;

import java.util.HashMap;
import java.util.Map;

public final class BigPausePopup extends FramedPopup {

    public BigPausePopup() {
        super("big_popup", "Pause");
        // Called here because FramedPopup skips build during construction, so the panel stays
        // empty until this point.
        build(panel);
    }

    @Override
    public final void build(Group panel) {
        super.build(panel);

        ClickableButton resume = new ClickableButton(defaultFolder, "resume_btn", this::clearClosing);
        ClickableButton restart = new ClickableButton(defaultFolder, "restart_btn", this::restoreLevel);
        ClickableButton menu = new ClickableButton(defaultFolder, "menu_btn", BigPausePopup::showAdThenRestart);
        ClickableButton settings = new ClickableButton(defaultFolder, "settings_btn", BigPausePopup::onHideDone);

        // Each button is centered horizontally, and the rows step down by 100 from y 355 to y 55.
        resume.setPosition(panel.getWidth() / 2 - resume.getWidth() / 2, 355);
        restart.setPosition(panel.getWidth() / 2 - restart.getWidth() / 2, 255);
        menu.setPosition(panel.getWidth() / 2 - menu.getWidth() / 2, 155);
        settings.setPosition(panel.getWidth() / 2 - settings.getWidth() / 2, 55);

        panel.addActor(resume);
        panel.addActor(restart);
        panel.addActor(menu);
        panel.addActor(settings);
    }

    private void clearClosing() {
        PopupManager.getInstance().dismiss(this);
    }

    /**
     * Only Arcade mode fills the parameter map; every other mode logs the event with an empty map.
     */
    private void restoreLevel() {
        Map<String, String> params = new HashMap<>();
        if (MatchThreeGame.gameState.mode == GameRules.GameMode.Arcade) {
            params.put("Score", ProgressTracker.arcadeScore + "");
            params.put("LeftMoves", ProgressTracker.baseline + "");
            params.put("LeftTime", ProgressTracker.timeRemaining + "");
            params.put("LevelType", BoardState.getLevelInfo().name());
            params.put("StartLimit", BoardState.getStartLimit() + "");
        }
        MatchThreeGame.getInstance().logFirebaseEvent("Level_Restart", params);
        // The popup leaves the stack before the level resets, while hide's delayed sequence
        // finishes removing it from the screen.
        PopupManager.getInstance().dismiss(this);
        GamePlayScreen.getInstance().resetLevel();
        // After the reset, Arcade restarts the session timer and Time sends a show.interstitial
        // analytics event. Any other mode does nothing more.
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
     * Switches screen without dismissing the popup. Arcade progress goes to LevelSelectScreen and
     * restarts the session timer; anything else goes to NewMenuScreen.
     */
    private static void showAdThenRestart() {
        if (MatchThreeGame.getProgress().isArcadeMode()) {
            MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
            MatchThreeGame.getInstance().sessionTimer.restart();
        } else {
            MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
        }
    }

    /**
     * Settings is pushed on top, so this popup stays on the stack beneath it.
     */
    private static void onHideDone() {
        PopupManager.getInstance().push(new SettingsPopup());
    }
}
