/*
 * Hands out gem sets from a static free list seeded with eight empty sets, and records each
 * handed-out set in usedSets until releaseSet or releaseAll takes it back. All state is static and
 * shared by every caller.
 */
package com.zentafen.three.game.board3;

import com.zentafen.three.game.board.gem.Gem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Pool of reusable HashSet&lt;Gem&gt; instances; sets handed out are tracked until released.
 */
public final class SetPool {
    private static LinkedList<HashSet<Gem>> freeSets = new LinkedList<>();
    private static LinkedList<HashSet<Gem>> usedSets = new LinkedList<>();
    /**
     * Limits the free list in releaseSet only; obtainSet creates new sets without limit once the
     * free list is empty.
     */
    private static int poolLimit = 8;

    static {
        for (int i = 0; i < poolLimit; i++) {
            freeSets.add(new HashSet<>());
        }
    }

    public static HashSet<Gem> obtainSet() {
        HashSet<Gem> result;
        if (freeSets.size() <= 0) {
            result = new HashSet<>();
        } else {
            result = freeSets.pop();
        }
        usedSets.add(result);
        return result;
    }

    public static void releaseSet(HashSet<Gem> toReturn) {
        // Matching is by identity rather than equals, because two cleared HashSets compare equal.
        // A null or untracked set is ignored. Sets returned while the free list is full are
        // cleared and then dropped.
        if (toReturn != null && usedSets.removeIf(set -> set == toReturn)) {
            toReturn.clear();
            if (freeSets.size() < poolLimit) {
                freeSets.add(toReturn);
            }
        }
    }

    /**
     * Removes the gem from every set still handed out, so no holder sees it afterwards.
     */
    public static void removeGem(Gem gem) {
        Iterator<HashSet<Gem>> it = usedSets.iterator();
        while (it.hasNext()) {
            HashSet<Gem> set = it.next();
            set.remove(gem);
        }
    }

    /**
     * Clears and reclaims every handed-out set at once; earlier holders must not use their sets
     * after this.
     */
    public static void releaseAll() {
        Iterator<HashSet<Gem>> it = usedSets.iterator();
        while (it.hasNext()) {
            HashSet<Gem> set = it.next();
            set.clear();
            if (!freeSets.contains(set)) {
                freeSets.add(set);
            }
        }
        usedSets.clear();
    }
}
