package com.zentafen.three.game.screens;

public class LevelSelectScreen extends SelectScreen {
    @Override
    public final void e() {
        super.e();
        // Content is built only after the superclass setup has run.
        this.initContent();
    }
}
