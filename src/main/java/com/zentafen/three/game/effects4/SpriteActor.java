package com.zentafen.three.game.effects4;

import com.badlogic.gdx.graphics.g2d.o;

public class SpriteActor extends com.badlogic.gdx.f.a.b_2 {
    private o region;
    private boolean clipped;
    private boolean autoSize;

    public SpriteActor() {
        this.region = null;
        this.autoSize = true;
        this.syncSize();
    }

    /**
     * Copies region size only while autoSize is on. Disabling it keeps the current size.
     */
    private void syncSize() {
        if(this.autoSize && this.region != null) {
            this.setWidth(this.region.E);
            this.setHeight(this.region.F);
        }

    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        if(this.region != null) {
            // This value is written back after drawing, so this actor's color does not carry over
            // to later draws.
            float batchAlpha = batch.e();
            com.badlogic.gdx.graphics.b_2 color = this.getColor();
            batch.a(color.J, color.K, color.L, color.M * parentAlpha);
            float scaleX = this.getScaleX();
            float scaleY = this.getScaleY();
            float rotation = this.getRotation();
            boolean isClipped = false;
            if(this.clipped) {
                isClipped = batch.l();
                if(isClipped) {
                    batch.g();
                }
            }

            // Origin, scale and rotation are needed only when the sprite is transformed.
            if(scaleX == 1.0F && scaleY == 1.0F && rotation == 0.0F) {
                batch.a(this.region, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            } else {
                batch.a(this.region, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), scaleX, scaleY, rotation);
            }

            // Runs only when the earlier call ran, keeping the two paired.
            if(isClipped) {
                batch.h();
            }

            batch.a(batchAlpha);
        }

    }

    public final void disableAutoSize() {
        this.autoSize = false;
        this.syncSize();
    }

    /**
     * A null region keeps the old size, and draw then skips drawing.
     */
    public final void setRegion(o region) {
        this.region = region;
        this.syncSize();
    }
}
