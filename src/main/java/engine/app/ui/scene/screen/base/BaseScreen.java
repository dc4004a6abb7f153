/*
 * A libGDX Screen drawn through a scene2d Stage. init creates the stage and must run before show,
 * render, resize or dispose, which all use it. show hands input to the stage and calls
 * buildContent. Each frame, render clears to opaque black, acts, applies the viewport and draws.
 */
package engine.app.ui.scene.screen.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * Base of every screen: a Screen drawn through its own Stage. Screens are made with the public
 * no-argument constructor, get the shared batch through init, and are then set on the game, which
 * calls show. show gives the stage the input and builds the content.
 */
public abstract class BaseScreen implements Screen {
    /** Made by init; subclasses may put their own stage here. */
    protected Stage stage;

    /**
     * Makes the stage on the given batch and returns this screen, ready to be set on the game.
     */
    public BaseScreen init(final Batch batch) {
        stage = new Stage(new ScreenViewport(), batch);
        return this;
    }

    public Stage getStage() {
        return stage;
    }

    public void addToRoot(final Actor actor) {
        stage.addActor(actor);
    }

    /**
     * Runs the task on the render thread once the next frame has been drawn, so the screen is
     * visible before long loading work blocks the thread.
     */
    public void runTask(final Runnable task) {
        // The outer post runs in the next frame's runnable pass. The inner one is queued from
        // there and waits one more pass, so the current screen renders in between.
        Gdx.app.postRunnable(() -> Gdx.app.postRunnable(task));
    }

    /** Builds the screen's content. show calls it each time the screen is set. */
    public abstract void buildContent();

    /** Called on the Back key. Does nothing unless overridden. */
    public void onBack() {
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(getStage());
        buildContent();
    }

    @Override
    public void render(final float delta) {
        ScreenUtils.clear(0f, 0f, 0f, 1f);
        stage.act(delta);
        // apply sets the GL viewport to this stage's own before drawing, in case another viewport
        // was applied since the last frame.
        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(final int width, final int height) {
        // Passing true re-centres the camera, so with ScreenViewport the stage's origin stays at
        // the lower-left corner.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
