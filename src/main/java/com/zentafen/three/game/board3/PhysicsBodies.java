/*
 * Holds a board's list of pooled items and, on disposeAll, frees each one back to libGDX Pools.
 * ResettableCell is one such item: it carries a piece with alpha, scale and a flag. A static
 * switch, read from saved settings, tells whether physics is on.
 */
package com.zentafen.three.game.board3;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;

import java.util.Iterator;
import java.util.LinkedList;

public final class PhysicsBodies {
    /**
     * Read from settings once, when the class is first loaded, and true when the key is absent.
     */
    public static boolean physicsEnabled = MatchThreeGame.getInstance().ensureProgress().settings.getBoolean("physics.enabled", true);
    private GameBoard owner;
    public LinkedList<PoolItem> bodies;

    public PhysicsBodies(GameBoard owner) {
        this.owner = owner;
        this.bodies = new LinkedList();
    }

    public final void disposeAll() {
        Iterator<PoolItem> iterator = this.bodies.iterator();
        while (iterator.hasNext()) {
            PoolItem item = iterator.next();
            // Removing through the iterator avoids a concurrent modification error, and it takes
            // each item out of the list before the pool can reuse it.
            iterator.remove();
            Pools.free(item);
        }

    }

    public static class ResettableCell implements PoolItem {
        private float alpha;
        private Gem tile;
        private float scale;
        private boolean flagged;

        public static float setScale(ResettableCell cell, float scale) {
            return cell.scale = scale;
        }

        public static Gem getTile(ResettableCell cell) {
            return cell.tile;
        }

        public static Gem setTile(ResettableCell cell, Gem tile) {
            return cell.tile = tile;
        }

        @Override
        public final void reset() {
            // Before dropping the piece, reset gives it back a full cellSize width and height.
            this.alpha = this.scale = 0.0F;
            if (this.tile != null) {
                this.tile.setWidth(GameConstants.cellSize);
                this.tile.setHeight(GameConstants.cellSize);
            }

            this.tile = null;
            this.flagged = false;
        }
    }

    /**
     * Adds no members. It marks objects that can be held in bodies and freed through Pools.
     */
    public interface PoolItem extends Pool.Poolable {
    }
}
