package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Textures;
import com.zentafen.three.game.screen.ScreenAssets;

/**
 * Draws the gem sprite with the spin animation over it in a 60 by 60 box.
 */
public class GemSpinEffect extends SpriteEffect {
    private a_2 frames;
    private float time;

    @Override
    public final void draw(b_2 batch) {
        super.draw(batch);
        // time is reset only in a(), not in load().
        time += com.badlogic.gdx.g.b.f();
        drawRegion(batch, (o) frames.a(time), 0.0F, 0.0F, 60.0F, 60.0F);
    }

    @Override
    public final void a() {
        // After a(), frames is null, so load must run again before the next draw.
        super.a();
        frames = null;
        time = 0.0F;
    }

    @Override
    public final void load() {
        setSprite(MatchThreeGame.getIndexedRegion("in_game", "gem" + ScreenAssets.resolutionSuffix(), gem.getColorIndex()));
        frames = Textures.spinAnimation;
    }
}
