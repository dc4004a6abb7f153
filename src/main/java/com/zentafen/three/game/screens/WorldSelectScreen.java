/*
 * Builds the shared level-select content, then immediately pushes the worlds dialog on top of it.
 */
package com.zentafen.three.game.screens;

import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.WorldsDialog;

public class WorldSelectScreen extends SelectScreen {

    @Override
    public final void buildContent() {
        super.buildContent();
        PopupManager.getInstance().push(new WorldsDialog());
    }
}
