/*
 * A screen with no content of its own. Its only work is the given task, passed through runTask so
 * that it runs one frame later.
 */
package com.zentafen.three.game.screens;

import engine.app.ui.scene.screen.base.BaseScreen;

/**
 * Screen between two graphics designs. It is drawn for a frame, then runs onReady, which sets the
 * next screen.
 */
public class TemporalGfxTransfer extends BaseScreen {
    private final Runnable onReady;

    public TemporalGfxTransfer(final Runnable onReady) {
        this.onReady = onReady;
    }

    @Override
    public void buildContent() {
        runTask(onReady);
    }
}
