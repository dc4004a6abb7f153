package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.effects4.DrawUtils;

/**
 * Base for effects attached to one gem. gem must be set before load or draw; reset clears it so the
 * instance can be reused.
 */
public abstract class AbstractEffect implements Pool.Poolable {
    public Gem gem;

    protected final void drawRegion(Batch batch, TextureRegion region, float x, float y, float width, float height) {
        // Every effect draws through DrawUtils with its owning gem.
        DrawUtils.drawActor(batch, gem, region, x, y, width, height);
    }

    public abstract void draw(Batch batch);

    @Override
    public void reset() {
        gem = null;
    }

    public abstract void load();
}
