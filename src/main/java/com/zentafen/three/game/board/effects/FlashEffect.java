package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.gem.Textures;

/**
 * Plays the flash animation once per start, then keeps showing the last frame set.
 */
public class FlashEffect extends SpriteEffect {

    private float time;
    private boolean active = false;
    public boolean visible;
    private int blendMode;

    /**
     * visible chooses the blend value and whether the sound plays.
     */
    public final void start(boolean visible) {
        time = 0.0F;
        this.visible = visible;
        blendMode = visible ? a_2.a_3.a : a_2.a_3.b;
        active = true;

        if (visible) SoundManager.playSound(83);
    }

    /**
     * Clears all state so a reused instance starts inactive.
     */
    @Override
    public final void a() {
        super.a();
        active = false;
        visible = false;
        time = 0.0F;
    }

    @Override
    public final void draw(b_2 batch) {
        if (active) {
            time += com.badlogic.gdx.g.b.f();
            // Textures.flashAnimation is shared. Its d is changed only around this lookup and then
            // set back.
            Textures.flashAnimation.d = blendMode;
            setSprite((o) Textures.flashAnimation.a(time));
            Textures.flashAnimation.d = a_2.a_3.a;
            // When time reaches c, playback stops and time resets until the next start.
            if (time >= Textures.flashAnimation.c) {
                active = false;
                time = 0.0F;
            }
        }
        super.draw(batch);
    }

    @Override
    public final void load() {
        blendMode = a_2.a_3.a;
        setSprite((o) Textures.flashAnimation.a(0.0F));
    }
}
