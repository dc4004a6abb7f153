package com.zentafen.three.game.effects4;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.glutils.q;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.GamePlayScreen;

/**
 * Fills the design area, widened on every side by the fill stage's offset, with this actor's color
 * at its opacity.
 */
public class ShadeActor extends e {

    private float opacity;

    public ShadeActor() {
        // Default opacity is 0.7 of the color's alpha.
        this(0.7F);
    }

    public ShadeActor(float opacity) {
        setOpacity(opacity);
        setColor(com.badlogic.gdx.graphics.b_2.e);
    }

    /**
     * Must always be followed by end(), as in draw, so the blending enabled here is disabled
     * again.
     */
    protected void begin(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        batch.c();

        // GL_BLEND
        com.badlogic.gdx.g.g.glEnable(3042);
        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        com.badlogic.gdx.g.g.glBlendFunc(770, 771);

        MatchThreeGame.getInstance().renderer.a(GamePlayScreen.getInstance().getFillStage().b.a.f);
        MatchThreeGame.getInstance().renderer.a(q.a_2.Filled);

        com.badlogic.gdx.graphics.b_2 color = this.getColor();
        // Final alpha is color alpha × parent alpha × opacity, e.g. 1 × 1 × 0.7 = 0.7.
        MatchThreeGame.getInstance().renderer.a(color.J, color.K, color.L, color.M * parentAlpha *
                opacity);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        begin(batch, parentAlpha);

        float x = GamePlayScreen.getInstance().getFillStage().d.getX();
        float y = GamePlayScreen.getInstance().getFillStage().d.getY();

        // Adds the offset twice to cover both margins, e.g. offset x 20 gives designWidth + 40.
        mask(0, 0, GameConstants.designWidth+x*2, GameConstants.designHeight+y*2);

        end(batch);
    }

    protected void end(com.badlogic.gdx.graphics.g2d.b_2 batch) {
        MatchThreeGame.getInstance().renderer.a();

        // GL_BLEND
        com.badlogic.gdx.g.g.glDisable(3042);

        batch.a();
    }

    public void fadeOut() {
        fadeOut(0.5F);
    }

    public void fadeIn() {
        fadeIn(0.35F);
    }

    public void fadeIn(float duration) {
        clearActions();
        setVisible(true);
        // Starting from alpha 0 makes every fade-in run in full, even after an interrupted
        // fade-out.
        getColor().M = 0F;
        addAction(a_2.b(1, duration, null));
    }

    public void fadeIn(float duration, final Runnable runnable) {
        clearActions();
        setVisible(true);
        getColor().M = 0F;
        addAction(a_2.a(
                a_2.b(1, duration, null),
                a_2.a(() -> runnable.run())
        ));
    }

    /**
     * Visibility is left unchanged here; only the listed actions run afterwards.
     */
    public void fadeOut(float duration) {
        clearActions();
        addAction(a_2.a(
                a_2.b(0, duration, null),
                a_2.a()
        ));
    }

    protected void mask(float x, float y, float width, float height) {
        MatchThreeGame.getInstance().renderer.b(x, y, width, height);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

}
