package com.zentafen.three.game.effects4;

import com.badlogic.gdx.f.a.a.r;

import java.util.HashMap;
import java.util.Map;

public class ResourceLockAction extends r {

    /**
     * Static, so every action with the same key shares one pool for the program's lifetime.
     */
    private static Map<String, IdPool> idPools = new HashMap<>();

    private boolean locked;
    private int lockId;

    private String key;

    public ResourceLockAction() {
        lockId = 0;
        locked = false;
    }

    public static ResourceLockAction create(String key, com.badlogic.gdx.f.a.a_2 action) {
        ResourceLockAction self = com.badlogic.gdx.f.a.a.a_2.a(ResourceLockAction.class);
        self.a(action);
        self.key = key;
        if (!idPools.containsKey(self.key)) {
            idPools.put(self.key, new IdPool());
        }
        return self;
    }

    @Override
    public final boolean a(float delta) {
        // Once locked, the action stays complete until b() clears it.
        if (locked) {
            return true;
        }
        if (!idPools.get(key).hasUsed()) {
            lockId = idPools.get(key).nextFreeId();
        }
        // With lockId 0 the wrapped action does not run.
        if (lockId != 0) {
            locked = super.a(delta);
            if (locked) {
                idPools.get(key).isUsed(lockId);
            }
        }
        return locked;
    }

    @Override
    public final void b() {
        super.b();
        // Clears the lock and id, so the next run starts unlocked.
        locked = false;
        if (lockId != 0) {
            idPools.get(key).isUsed(lockId);
        }
        lockId = 0;
    }

}
