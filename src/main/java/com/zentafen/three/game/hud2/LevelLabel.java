/*
 * Shows "Level N", centred on x = 0, with N taken from the current progress when built and again
 * on each show.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;

public final class LevelLabel extends GameComponent {

    protected Label levelText;

    public LevelLabel() {
        levelText = MatchThreeGame.createShadowLabel("Level " + MatchThreeGame.getProgress().currentLevel,
            "unified_ui_level_font", Color.valueOf("ffd926"));
        // Alignment 1 centres the text inside the label.
        levelText.setAlignment(1);
        // Shifting by half the width centres the label on the parent's origin. For example, a
        // width of 120 gives x = -60.
        levelText.setPosition((float) (-levelText.getWidth() / 2.0), 0F);
        addActor(levelText);
    }

    @Override
    public void show() {
        if (levelText != null) {
            final int level = MatchThreeGame.getProgress().currentLevel;
            levelText.setText("Level " + level);
            levelText.setAlignment(1);
            // Layout runs before the width is read, so the centring uses the new text's size.
            levelText.layout();
            levelText.setPosition((float) (-levelText.getWidth() / 2.0), 0F);
        }
    }

    @Override
    public void hide() {
        // After hide the label is null, so a later show does nothing.
        remove();
        levelText = null;
    }
}
