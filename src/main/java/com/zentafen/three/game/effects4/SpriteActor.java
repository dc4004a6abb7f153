/*
 * Draws a TextureRegion tinted by the actor's colour and parentAlpha. It uses a plain stretched
 * draw when there is no scale or rotation and a transformed draw about the origin otherwise. While
 * autoSize is on, setting a region resizes the actor to the region's pixel size.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    private TextureRegion region;
    private boolean clipped;
    private boolean autoSize;

    public SpriteActor() {
        this.region = null;
        this.autoSize = true;
        this.syncSize();
    }

    private void syncSize() {
        if(this.autoSize && this.region != null) {
            this.setWidth(this.region.getRegionWidth());
            this.setHeight(this.region.getRegionHeight());
        }

    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if(this.region != null) {
            // The batch colour is saved here and restored at the end so later draws aren't tinted
            // by this actor.
            float oldColor = batch.getPackedColor();
            com.badlogic.gdx.graphics.Color color = this.getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            float scaleX = this.getScaleX();
            float scaleY = this.getScaleY();
            float rotation = this.getRotation();
            boolean isClipped = false;
            if(this.clipped) {
                // When clipped, blending is switched off for this draw and switched back on only
                // if it was on before.
                isClipped = batch.isBlendingEnabled();
                if(isClipped) {
                    batch.disableBlending();
                }
            }

            if(scaleX == 1.0F && scaleY == 1.0F && rotation == 0.0F) {
                batch.draw(this.region, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            } else {
                batch.draw(this.region, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), scaleX, scaleY, rotation);
            }

            if(isClipped) {
                batch.enableBlending();
            }

            batch.setPackedColor(oldColor);
        }

    }

    public final void disableAutoSize() {
        // Later setRegion calls then keep the current size.
        this.autoSize = false;
        this.syncSize();
    }

    public final void setRegion(TextureRegion region) {
        this.region = region;
        this.syncSize();
    }
}
