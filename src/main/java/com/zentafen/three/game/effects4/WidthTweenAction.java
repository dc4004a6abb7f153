/*
 * An Image that shows a fraction of its drawable, easing toward a target each frame and cropping
 * the texture instead of stretching it.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class WidthTweenAction extends Image {
    private SpriteDrawable source;
    private float startU;
    private float endU;
    private float fullWidth;
    private double current;
    private double target;
    private boolean instant;

    public WidthTweenAction(SpriteDrawable source) {
        super(source);
        this.source = source;
        this.startU = source.getRegion().getU();
        this.endU = source.getRegion().getU2();
        this.fullWidth = this.getPrefWidth();
    }

    public final void setTarget(double target, boolean instant) {
        this.target = target;
        this.instant = instant;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Closes one fifth of the gap each frame unless instant. From 0 toward 1, current goes
        // 0.2, 0.36, 0.488, and with fullWidth 200 the first width is 40.
        double k = this.instant ? this.target : this.current + (this.target - this.current) / 5.0D;
        double curr = this.fullWidth * (this.current = k);
        this.setWidth((float)curr);
        com.badlogic.gdx.graphics.g2d.TextureRegion region = this.source.getRegion();
        k = this.endU - this.startU;
        // Moves the region bound between its original u and u2 by the same fraction.
        region.setU2((float) ((double)this.startU + k * this.current));
        // instant applies to one frame only.
        this.instant = false;
    }
}
