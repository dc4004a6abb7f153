/*
 * Hands out nonzero ints that are not currently held, counting up from a random start, and takes
 * them back on release. usedIds is the set of held ids, and nextFreeId skips any id still in it.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

public final class IdPool {
    private int nextId;
    public final IntArray usedIds;

    public IdPool() {
        this.nextId = MathUtils.random.nextInt();
        this.usedIds = new IntArray(false, 8);
    }

    public final boolean release(int id) {
        return this.usedIds.removeValue(id);
    }

    public final boolean hasUsed() {
        return this.usedIds.size > 0;
    }

    private boolean isFree(int id) {
        // Zero is never free, so nextFreeId never returns it and callers can use 0 to mean no id.
        if(id!=0) {
            IntArray usedIds = this.usedIds;
            int i = usedIds.size - 1;
            int[] items = usedIds.items;

            boolean found;
            do {
                if (i < 0) {
                    found = false;
                    break;
                }

                int index = i--;
                if (items[index] != id) {
                    continue;
                }

                found = true;
                break;
            } while (true);

            return !found;
        } else {
            return false;
        }
    }

    public final int nextFreeId() {
        int k;
        do {
            k = this.nextId;
            // The counter wraps from Integer.MAX_VALUE to Integer.MIN_VALUE on overflow, so the
            // search carries on through negative ids.
            this.nextId = k + 1;
        } while(!this.tryReserve(k));

        return k;
    }

    private boolean tryReserve(int id) {
        boolean result = this.isFree(id);
        if(result) {
            this.usedIds.add(id);
        }

        return result;
    }
}
