package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.w;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.effects4.DrawUtils;

/**
 * Base for effects attached to one gem. gem must be set before load or draw; a() clears it so the
 * instance can be reused.
 */
public abstract class AbstractEffect implements w.a_2 {
    public Gem gem;

    protected final void drawRegion(b_2 batch, o region, float x, float y, float width, float height) {
        // Every effect draws through DrawUtils with its owning gem.
        DrawUtils.drawRegion(batch, gem, region, x, y, width, height);
    }

    public abstract void draw(b_2 batch);

    @Override
    public void a() {
        gem = null;
    }

    public abstract void load();
}
