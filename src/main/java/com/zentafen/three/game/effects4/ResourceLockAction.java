/*
 * Runs a sequence only while it holds the single lock for its key, so actions sharing a key play
 * one at a time. The static pool for each key is shared by every instance, and an action without
 * an id waits, returning false.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.HashMap;
import java.util.Map;

public class ResourceLockAction extends SequenceAction {

    private static Map<String, IdPool> idPools = new HashMap<>();

    private boolean finished;
    private int lockId;

    private String key;

    public ResourceLockAction() {
        lockId = 0;
        finished = false;
    }

    public static ResourceLockAction create(String key, com.badlogic.gdx.scenes.scene2d.Action action) {
        ResourceLockAction self = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(ResourceLockAction.class);
        self.addAction(action);
        self.key = key;
        if (!idPools.containsKey(self.key)) {
            idPools.put(self.key, new IdPool());
        }
        return self;
    }

    @Override
    public final boolean act(float delta) {
        // Once finished, the action stays complete until restart() clears it.
        if (finished) {
            return true;
        }
        // A pool with no used ids means there is no holder, so this action claims an id. While
        // another action holds one, lockId stays 0 and act makes no progress.
        if (!idPools.get(key).hasUsed()) {
            lockId = idPools.get(key).nextFreeId();
        }
        if (lockId != 0) {
            finished = super.act(delta);
            if (finished) {
                idPools.get(key).release(lockId);
            }
        }
        return finished;
    }

    @Override
    public final void restart() {
        super.restart();
        finished = false;
        // Releasing here keeps a restarted holder from blocking the key.
        if (lockId != 0) {
            idPools.get(key).release(lockId);
        }
        lockId = 0;
    }

}
