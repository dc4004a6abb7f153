/*
 * Draws the gem's colour-indexed sprite, then overlays the current frame of the shared lightning
 * animation, with a timer advanced by each frame's delta.
 */
package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Textures;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.screen.ScreenAssets;

public class GemFlipEffect extends SpriteEffect {
    private Animation frames;
    private float time;

    @Override
    public final void draw(Batch batch) {
        super.draw(batch);
        // time is cleared only in reset, so calling load again without reset continues the
        // animation from where it was.
        time += com.badlogic.gdx.Gdx.graphics.getDeltaTime();

        // Gems of type 3 get the frame through DrawUtils.drawActorRegion with no explicit box;
        // others use a box 70 wide starting at x -5, so it reaches 5 units past each side of the
        // span from 0 to 60.
        if (gem.getType() == 3) {
            TextureRegion region = (TextureRegion) frames.getKeyFrame(time);
            DrawUtils.drawActorRegion(batch, gem, region);
        } else {
            drawRegion(batch, (TextureRegion) frames.getKeyFrame(time), -5.0F, 0.0F, 70.0F, 60.0F);
        }
    }

    @Override
    public final void reset() {
        // After reset(), frames is null until load runs again.
        super.reset();
        frames = null;
        time = 0.0F;
    }

    @Override
    public final void load() {
        setSprite(MatchThreeGame.getIndexedRegion("in_game", "gem" + ScreenAssets.resolutionSuffix(), gem.getColorIndex()));
        frames = Textures.lightningAnimation;
    }
}
