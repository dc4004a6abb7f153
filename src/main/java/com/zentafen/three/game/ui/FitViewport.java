package com.zentafen.three.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.effects4.DrawUtils;

public final class FitViewport
extends Viewport {
    private float scale;
    private Scaling scaling;

    /**
     * If the ratio of the two graphics values is at least designHeight/designWidth, the design
     * width is kept and scaling fills along X. Otherwise the design height is kept and scaling
     * fills along Y.
     */
    public FitViewport() {
        if ((float)Gdx.graphics.c() / (float)Gdx.graphics.b() >= GameConstants.designHeight / GameConstants.designWidth) {
            this.a(GameConstants.designWidth, DrawUtils.scaleFactorY());
            this.scaling = Scaling.fillX;
            this.scale = (float)Gdx.graphics.b() / GameConstants.designWidth;
        } else {
            this.a(DrawUtils.scaleFactorX(), GameConstants.designHeight);
            this.scaling = Scaling.fillY;
            this.scale = (float)Gdx.graphics.c() / GameConstants.designHeight;
        }
        this.camera = new j();
    }

    @Override
    public final void update(int screenWidth, int screenHeight, boolean centerCamera) {
        // The scaled size is rounded to whole pixels and centered. Integer division drops an odd
        // leftover pixel, so a 1000 wide screen with a 997 wide view gets an offset of 1.
        Vector2 size = this.scaling.apply(this.worldWidth, this.worldHeight, screenWidth, screenHeight);
        int width = Math.round(size.x);
        int height = Math.round(size.y);
        this.setScreenBounds((screenWidth - width) / 2, (screenHeight - height) / 2, width, height);
        this.apply(centerCamera);
    }
}
