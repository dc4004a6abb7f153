/*
 * An arcade screen that reports itself as not time-based and, on a level win, adds the old win
 * dialog on top of the parent's handling.
 */
package com.zentafen.three.game.screens;

import com.zentafen.three.game.popup.LevelWinDialog;
import com.zentafen.three.game.popup.PopupManager;

/**
 * Old-design arcade screen: the world's own background, the old end and pause dialogs, and the
 * old-design HUD.
 */
public class OldArcadeGamePlayScreen extends ArcadeGamePlayScreen {
    /**
     * In GamePlayScreen.buildContent() this picks LegacyHudFramePanel when no arcade HUD is cached.
     */
    @Override
    public final boolean isTimeBased() {
        return false;
    }

    @Override
    public final void showLevelComplete() {
        // The parent's handling runs first, so the dialog is pushed after it.
        super.showLevelComplete();
        PopupManager.getInstance().push(new LevelWinDialog());
    }
}
