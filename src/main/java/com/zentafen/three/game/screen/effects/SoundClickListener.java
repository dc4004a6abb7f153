package com.zentafen.three.game.screen.effects;

import com.badlogic.gdx.f.a.c.e;
import com.zentafen.three.game.assets.SoundManager;

public final class SoundClickListener extends e {

    /** id of sound */
    public int soundId = 16;

    @Override
    public final void a() {
        // soundId is read at each click, so changing it affects later clicks.
        SoundManager.playSound(soundId);
    }
}
