package com.zentafen.three.game.effects4;

import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.c.p;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.o;

public final class SpriteDrawable extends c implements p {
    protected o region;
    protected float scale;

    public SpriteDrawable(o region, float scale) {
        this.region = region;
        this.scale = scale;
        if(this.region != null) {
            // Scaled region dimensions, e.g. 64 at scale 0.5 gives 32. With a null region the
            // inherited fields keep their defaults.
            f = this.region.E * scale;
            g_3 = this.region.F * scale;
        }

    }

    @Override
    public final void a(b_2 batch, float x, float y, float width, float height) {
        // Scale is not applied here. The caller's width and height are used as given.
        batch.a(this.region, x, y, width, height);
    }

    @Override
    public final void a(b_2 batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        batch.a(this.region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    public final o getRegion() {
        return this.region;
    }
}
