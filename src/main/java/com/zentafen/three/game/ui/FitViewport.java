/*
 * Fits the fixed design area to the screen. On screens at least as tall, relative to width, as the
 * design, the world keeps the design width and takes its height from DrawUtils; on wider screens,
 * it keeps the design height instead. update then scales the world to fill the matching screen
 * axis and centres it.
 */
package com.zentafen.three.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.effects4.DrawUtils;

public final class FitViewport
extends Viewport {
    private float scale;
    private Scaling scaling;

    public FitViewport() {
        if ((float)Gdx.graphics.getHeight() / (float)Gdx.graphics.getWidth() >= GameConstants.designHeight / GameConstants.designWidth) {
            this.setWorldSize(GameConstants.designWidth, DrawUtils.scaleFactorY());
            this.scaling = Scaling.fillX;
            this.scale = (float)Gdx.graphics.getWidth() / GameConstants.designWidth;
        } else {
            this.setWorldSize(DrawUtils.scaleFactorX(), GameConstants.designHeight);
            this.scaling = Scaling.fillY;
            this.scale = (float)Gdx.graphics.getHeight() / GameConstants.designHeight;
        }
        this.setCamera(new OrthographicCamera());
    }

    @Override
    public final void update(int screenWidth, int screenHeight, boolean centerCamera) {
        // Example: a fillX scale of a world 720 units wide onto a 1080-pixel screen multiplies
        // both sides by 1.5, so the aspect ratio is kept.
        Vector2 size = this.scaling.apply(this.getWorldWidth(), this.getWorldHeight(), screenWidth, screenHeight);
        int width = Math.round(size.x);
        int height = Math.round(size.y);
        // Half of the leftover pixels on each axis go to each side, which centres the scaled
        // world.
        this.setScreenBounds((screenWidth - width) / 2, (screenHeight - height) / 2, width, height);
        this.apply(centerCamera);
    }
}
