package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.l;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Textures;

/**
 * Draws the gem sprite, then a cracker frame and an animated overlay at fixed offsets.
 */
public class CrackerEffect extends GemBaseEffect {
    private float time;
    private o frame;
    private a_2 atlasRegion;
    private l bounds = new l();

    CrackerEffect() {
    }

    @Override
    public final void draw(b_2 batch) {
        super.draw(batch);
        // time only grows here and is reset only by a().
        time += com.badlogic.gdx.g.b.f();

        // bounds is overwritten every frame with x 7, y 10, width 44, height 33, which go straight
        // to drawRegion.
        l r = bounds;
        r.c = 7.0F;
        r.d = 10.0F;
        r.e = 44.0F;
        r.f = 33.0F;
        drawRegion(batch, frame, r.c, bounds.d, bounds.e, bounds.f);
        // Overlay drawn at (1, 26), size 15 by 15.
        drawRegion(batch, (o) atlasRegion.a(time), 1.0F, 25.0F + 1.0F, 14.0F + 1.0F, 14.0F + 1.0F);
    }

    @Override
    public final void a() {
        super.a();
        frame = null;
        atlasRegion = null;
        time = 0.0F;
    }

    @Override
    public final void load() {
        super.load();
        frame = MatchThreeGame.findRegion("in_game", "cracker");
        atlasRegion = Textures.crackerAnimation;
    }
}
