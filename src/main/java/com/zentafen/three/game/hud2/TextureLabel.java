/*
 * Wraps one image from an atlas region, by default the in-game UI atlas, in a component sized to
 * that image so it can be placed like any HUD widget.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;

public final class TextureLabel extends GameComponent {

    public static String atlas = "in_game_ui";

    public Image label;

    public TextureLabel(String region) {
        this(atlas, region);
    }

    private TextureLabel(String atlas, String region) {
        label = new Image(MatchThreeGame.findRegion(atlas, region));

        addActor(label);
        setSize(label.getWidth(), label.getHeight());
    }
}
