/*
 * Wraps a label built from the given text, font and color in a component whose size copies the
 * packed label, so layout code can measure it like any other component.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;

public final class ColoredLabel extends GameComponent {

    public Label label;

    public ColoredLabel(String text, String font, Color color, int align) {
        label = MatchThreeGame.createLabel(text, font, color);
        label.setAlignment(align);
        label.pack();

        addActor(label);
        setSize(label.getWidth(), label.getHeight());
    }
}
