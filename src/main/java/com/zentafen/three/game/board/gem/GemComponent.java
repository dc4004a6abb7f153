/*
 * Base for per-frame gem behaviors: Gem.setEffect attaches one through setGem, Gem.act calls
 * update each frame, and recycle returns it to one shared pool.
 */
package com.zentafen.three.game.board.gem;

import com.badlogic.gdx.utils.Pools;

public abstract class GemComponent {
    protected Gem gem;

    public void setGem(Gem gem) {
        this.gem = gem;
    }

    public void recycle() {
        Pools.get(GemComponent.class, 64).free(this);
    }

    public static void resetPool() {
        Pools.get(GemComponent.class).clear();
    }

    public void update() {
    }

}
