/*
 * Draws a translucent black rectangle across the whole fill stage with the game's shared
 * ShapeRenderer, and fades itself in or out through its colour alpha. draw suspends the sprite
 * batch, fills the rectangle and resumes the batch, so begin and end must stay paired.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.GamePlayScreen;

public class ShadeActor extends Group {

    private float opacity;

    public ShadeActor() {
        this(0.7F);
    }

    public ShadeActor(float opacity) {
        setOpacity(opacity);
        setColor(com.badlogic.gdx.graphics.Color.BLACK);
    }

    protected void begin(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The batch must end before the ShapeRenderer begins, because both cannot draw at once;
        // end restarts it.
        batch.end();

        // GL_BLEND
        com.badlogic.gdx.Gdx.gl.glEnable(3042);
        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        com.badlogic.gdx.Gdx.gl.glBlendFunc(770, 771);

        MatchThreeGame.getInstance().renderer.setProjectionMatrix(GamePlayScreen.getInstance().getFillStage().getViewport().getCamera().combined);
        MatchThreeGame.getInstance().renderer.begin(ShapeRenderer.ShapeType.Filled);

        com.badlogic.gdx.graphics.Color color = this.getColor();
        // Final alpha is colour alpha times parentAlpha times opacity. With the default opacity of
        // 0.7, halfway through a fade-in at alpha 0.5, it is 0.35.
        MatchThreeGame.getInstance().renderer.setColor(color.r, color.g, color.b, color.a * parentAlpha *
                opacity);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        begin(batch, parentAlpha);

        float x = GamePlayScreen.getInstance().getFillStage().getRoot().getX();
        float y = GamePlayScreen.getInstance().getFillStage().getRoot().getY();

        // The root offset is added on both sides so the rectangle also covers the margins around
        // the design area; a root at x 40 widens it by 80.
        mask(0, 0, GameConstants.designWidth+x*2, GameConstants.designHeight+y*2);

        end(batch);
    }

    protected void end(com.badlogic.gdx.graphics.g2d.Batch batch) {
        MatchThreeGame.getInstance().renderer.end();

        // GL_BLEND
        com.badlogic.gdx.Gdx.gl.glDisable(3042);

        batch.begin();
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
        // Alpha restarts at 0, so calling fadeIn mid-fade starts again from transparent.
        getColor().a = 0F;
        addAction(Actions.alpha(1, duration, null));
    }

    public void fadeIn(float duration, final Runnable runnable) {
        clearActions();
        setVisible(true);
        getColor().a = 0F;
        addAction(Actions.sequence(
                Actions.alpha(1, duration, null),
                Actions.run(() -> runnable.run())
        ));
    }

    public void fadeOut(float duration) {
        clearActions();
        // Hides the actor once it is transparent, so it stops drawing until fadeIn shows it again.
        addAction(Actions.sequence(
                Actions.alpha(0, duration, null),
                Actions.hide()
        ));
    }

    protected void mask(float x, float y, float width, float height) {
        MatchThreeGame.getInstance().renderer.rect(x, y, width, height);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

}
