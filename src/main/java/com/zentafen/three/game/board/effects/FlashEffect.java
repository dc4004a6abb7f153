package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.gem.Textures;

/**
 * Plays the flash animation once per start, then keeps showing the last frame set.
 */
public class FlashEffect extends SpriteEffect {

    private float time;
    private boolean active = false;
    public boolean visible;
    private Animation.PlayMode playMode;

    /**
     * visible chooses the play mode and whether the sound plays.
     */
    public final void start(boolean visible) {
        time = 0.0F;
        this.visible = visible;
        playMode = visible ? Animation.PlayMode.NORMAL : Animation.PlayMode.REVERSED;
        active = true;

        if (visible) SoundManager.playSound(83);
    }

    /**
     * Clears all state so a reused instance starts inactive.
     */
    @Override
    public final void reset() {
        super.reset();
        active = false;
        visible = false;
        time = 0.0F;
    }

    @Override
    public final void draw(Batch batch) {
        if (active) {
            time += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
            // Textures.shellTransformAnimation is shared. Its play mode is changed only around this
            // lookup and then set back.
            Textures.shellTransformAnimation.setPlayMode(playMode);
            setSprite((TextureRegion) Textures.shellTransformAnimation.getKeyFrame(time));
            Textures.shellTransformAnimation.setPlayMode(Animation.PlayMode.NORMAL);
            // When time reaches the duration, playback stops and time resets until the next start.
            if (time >= Textures.shellTransformAnimation.getAnimationDuration()) {
                active = false;
                time = 0.0F;
            }
        }
        super.draw(batch);
    }

    @Override
    public final void load() {
        playMode = Animation.PlayMode.NORMAL;
        setSprite((TextureRegion) Textures.shellTransformAnimation.getKeyFrame(0.0F));
    }
}
