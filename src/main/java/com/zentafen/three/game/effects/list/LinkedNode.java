/*
 * Base node for NodeList; reset() unlinks it before a pool reuses it.
 */
package com.zentafen.three.game.effects.list;

import com.badlogic.gdx.utils.Pool;

public abstract class LinkedNode implements Pool.Poolable {
    public LinkedNode prev;
    public LinkedNode next;

    @Override
    public void reset() {
        prev = next = null;
    }

}
