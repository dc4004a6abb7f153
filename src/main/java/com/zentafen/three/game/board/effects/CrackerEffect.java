/*
 * Draws the gem's colour-indexed base sprite, then a fixed cracker image and the current frame of
 * the shared cracker animation, timed by frame deltas added up across draws.
 */
package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Textures;

public class CrackerEffect extends GemBaseEffect {
    private float time;
    private TextureRegion frame;
    private Animation animation;
    /**
     * Reused on every draw so no rectangle is allocated per frame; its fields are overwritten with
     * the same fixed box each time.
     */
    private Rectangle bounds = new Rectangle();

    CrackerEffect() {
    }

    @Override
    public final void draw(Batch batch) {
        super.draw(batch);
        // time only grows here and is reset only by reset().
        time += com.badlogic.gdx.Gdx.graphics.getDeltaTime();

        Rectangle r = bounds;
        r.x = 7.0F;
        r.y = 10.0F;
        r.width = 44.0F;
        r.height = 33.0F;
        drawRegion(batch, frame, r.x, bounds.y, bounds.width, bounds.height);
        // Box for the animation frame: x 1, y 26, 15 by 15, in the same units as the cracker image
        // above it.
        drawRegion(batch, (TextureRegion) animation.getKeyFrame(time), 1.0F, 25.0F + 1.0F, 14.0F + 1.0F, 14.0F + 1.0F);
    }

    @Override
    public final void reset() {
        super.reset();
        // Clearing frame and animation means load must run again before the next draw.
        frame = null;
        animation = null;
        time = 0.0F;
    }

    @Override
    public final void load() {
        super.load();
        frame = MatchThreeGame.findRegion("in_game", "cracker");
        animation = Textures.crackerAnimation;
    }
}
