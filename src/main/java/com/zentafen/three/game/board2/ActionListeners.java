/*
 * Keeps a set of tile listeners and forwards a cell only to those that report themselves active. A
 * single shared instance is created lazily by getInstance, and Gem registers ChainListener into
 * it.
 */
package com.zentafen.three.game.board2;

import java.util.HashSet;

/**
 * Registry of tile listeners; passes cells on to the active ones.
 */
public final class ActionListeners {

    private static ActionListeners instance;

    /**
     * A HashSet, so adding the same listener twice keeps one entry, and dispatch order is
     * unspecified.
     */
    public HashSet<TileListener> listeners;

    public static ActionListeners getInstance() {
        if (instance == null) {
            instance = new ActionListeners();
        }
        return instance;
    }

    public ActionListeners() {
        this.listeners = new HashSet<TileListener>();
    }

    public final void addListener(TileListener listener) {
        this.listeners.add(listener);
    }

    public final boolean hasActiveListener() {
        if(listeners.isEmpty()) return false;
        for (TileListener listener : listeners) {
            if(listener.isActive()) return true;
        }
        return false;
    }

    public final void dispatchTile(Cell tile) {
        if(listeners.isEmpty()) return;
        for (TileListener listener : listeners) {
            if(listener.isActive()) listener.onTileChanged(tile);
        }
    }
}
