/*
 * Shows one atlas region as an image child and sizes the component to the image's scaled bounds.
 * The scale given at construction is kept as a base that later setScale calls multiply.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;

public class ScaledImage extends GameComponent {

    public static String atlas = "in_game_ui";

    public Image image;
    public float scale = 1;

    public ScaledImage(String region) {
        this(atlas, region, 0.6667f, -1);
    }

    public ScaledImage(com.badlogic.gdx.graphics.g2d.TextureRegion sprite, float scale) {
        image = new Image(sprite);
        image.setScale(scale);
        this.scale = scale;

        addActor(image);
        setSize(image.getWidth()*image.getScaleX(), image.getHeight()*image.getScaleY());
    }

    public ScaledImage(String atlas, String region, int index) {
        this(atlas, region, 1, index);
    }

    public ScaledImage(String atlas, String region, float scale, int index) {
        // An index of -1 picks the region by name alone; any other value asks for the indexed
        // region of that name.
        if (index == -1) {
            image = new Image(MatchThreeGame.findRegion(atlas, region));
        } else {
            image = new Image(MatchThreeGame.getIndexedRegion(atlas, region, index));
        }
        image.setScale(scale);
        this.scale = scale;

        addActor(image);
        setSize(image.getWidth()*image.getScaleX(), image.getHeight()*image.getScaleY());
    }

    @Override
    public void setScale(float value) {
        // Multiplies by the base scale instead of replacing it, then resizes; e.g. base 0.6667
        // with setScale(1.5) gives an image scale of about 1.0.
        image.setScale(value * scale);
        setSize(image.getWidth()*image.getScaleX(), image.getHeight()*image.getScaleY());
    }

    public final void setImage(Drawable drawable) {
        image.setDrawable(drawable);
    }

}
