/*
 * Builds the inherited select-screen content, then fades it in.
 */
package com.zentafen.three.game.screens;

public class LevelSelectScreen extends SelectScreen {
    @Override
    public final void buildContent() {
        super.buildContent();
        this.fadeInContent();
    }
}
