/*
 * Keeps one static set of gems shared by every caller. untrack removes a gem by equals and
 * hashCode, and does nothing when the gem is absent.
 */
package com.zentafen.three.game.board.logic;

import com.zentafen.three.game.board.gem.Gem;

import java.util.HashSet;
import java.util.Set;

/**
 * Gems being tracked. A gem going back to its pool is dropped, so a reused gem is never tracked
 * from its earlier life.
 */
public final class GemTracker {
    private static final Set<Gem> tracked = new HashSet<Gem>();

    public static void untrack(final Gem gem) {
        tracked.remove(gem);
    }
}
