/*
 * Plays the sound whose id is held in soundId, 16 unless changed, each time the actor it listens
 * on is clicked.
 */
package com.zentafen.three.game.screen.effects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zentafen.three.game.assets.SoundManager;

public final class SoundClickListener extends ClickListener {

    /** id of sound */
    public int soundId = 16;

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound(soundId);
    }
}
