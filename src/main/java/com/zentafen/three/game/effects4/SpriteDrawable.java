/*
 * Drawable over a TextureRegion that stretches to whatever bounds it is given. scale only sets the
 * minimum size, and the transform variant passes origin, scale and rotation straight to the batch.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class SpriteDrawable extends BaseDrawable implements TransformDrawable {
    protected TextureRegion region;
    protected float scale;

    public SpriteDrawable(TextureRegion region, float scale) {
        this.region = region;
        this.scale = scale;
        // With a null region the minimum size stays at BaseDrawable's default; a 64 by 32 region
        // at scale 0.5 gives 32 by 16.
        if(this.region != null) {
            setMinWidth(this.region.getRegionWidth() * scale);
            setMinHeight(this.region.getRegionHeight() * scale);
        }

    }

    @Override
    public final void draw(Batch batch, float x, float y, float width, float height) {
        batch.draw(this.region, x, y, width, height);
    }

    @Override
    public final void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        batch.draw(this.region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    public final TextureRegion getRegion() {
        return this.region;
    }
}
