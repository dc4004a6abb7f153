/*
 * Its only behaviour is the task handed to the parent: a lambda that looks up the game singleton
 * when it runs and sets NewMenuScreen by class.
 */
package com.zentafen.three.game.screens;

import com.zentafen.three.game.MatchThreeGame;

/**
 * Moves from the old design to the new one: after one frame it opens the new-design menu.
 */
public class TransferScreen extends TemporalGfxTransfer {
    public TransferScreen() {
        super(() -> MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class));
    }
}
