package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Textures;
import com.zentafen.three.game.screen.ScreenAssets;

/**
 * Draws the gem sprite with the spin animation over it in a 60 by 60 box.
 */
public class GemSpinEffect extends SpriteEffect {
    private Animation frames;
    private float time;

    @Override
    public final void draw(Batch batch) {
        super.draw(batch);
        // time is reset only in reset(), not in load().
        time += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        drawRegion(batch, (TextureRegion) frames.getKeyFrame(time), 0.0F, 0.0F, 60.0F, 60.0F);
    }

    @Override
    public final void reset() {
        // After reset(), frames is null, so load must run again before the next draw.
        super.reset();
        frames = null;
        time = 0.0F;
    }

    @Override
    public final void load() {
        setSprite(MatchThreeGame.getIndexedRegion("in_game", "gem" + ScreenAssets.resolutionSuffix(), gem.getColorIndex()));
        frames = Textures.flameAnimation;
    }
}
