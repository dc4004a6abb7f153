/*
 * Base for screens whose stage is a GameLayout. initStage() creates the stage with a key listener
 * that routes back keys to onBack(). render() also ticks sound cooldowns, and resize() updates the
 * viewport without recentring the camera. hide() empties the popup stack, then disposes the
 * screen. The default onBack() closes the top popup or, when none was open, pushes a PauseDialog.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.zentafen.three.game.ui.GameLayout;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.popup.PauseDialog;
import com.zentafen.three.game.popup.PopupManager;
import engine.app.ui.scene.screen.base.BaseScreen;

/**
 * Base screen whose stage is a GameLayout. Back and Escape keys reach onBack().
 */
public abstract class PredefinedFillScreen extends BaseScreen
{
    @Override
    public final BaseScreen init(final Batch batch) {
        return this.initStage(batch);
    }

    /**
     * Replaces the stage on each call; GamePlayScreen's constructor calls it directly with a new
     * SpriteBatch.
     */
    public final PredefinedFillScreen initStage(final Batch batch) {
        stage = new GameLayout(batch);
        stage.addListener(new BackKeyListener());
        return this;
    }

    @Override
    public void render(final float delta) {
        super.render(delta);
        SoundManager.updateCooldowns(delta);
    }

    public final GameLayout getFillStage() {
        return (GameLayout)stage;
    }

    @Override
    public final void resize(final int width, final int height) {
        // false keeps the camera where it is instead of centring it.
        stage.getViewport().update(width, height, false);
    }

    /**
     * Popups are removed before dispose() runs.
     */
    @Override
    public void hide() {
        PopupManager.getInstance().removeAll();
        this.dispose();
    }

    @Override
    public void onBack() {
        if (!PopupManager.getInstance().closeTop()) {
            PopupManager.getInstance().push(new PauseDialog());
        }
    }

    @Override
    public final com.badlogic.gdx.scenes.scene2d.Stage getStage() {
        return (GameLayout)stage;
    }

    // Routes the Android back key (4) and Escape (Input.Keys.ESCAPE) to the screen's back handler
    final class BackKeyListener extends InputListener
    {
        @Override
        public final boolean keyUp(final InputEvent event, final int keycode) {
            // Other keys return false so the event goes on to other listeners; handled keys return
            // true and stop there.
            if (keycode != 4 && keycode != Input.Keys.ESCAPE) {
                return false;
            }
            PredefinedFillScreen.this.onBack();
            return true;
        }
    }
}
