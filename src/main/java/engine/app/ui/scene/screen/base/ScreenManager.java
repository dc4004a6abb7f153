/*
 * Two final references fixed at construction, with no null check. Passing the manager around gives
 * every screen the same Game and the same Batch.
 */
package engine.app.ui.scene.screen.base;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The game whose screen is switched and the batch every new screen is built with.
 */
public class ScreenManager {
    public final Game game;
    public final Batch batch;

    public ScreenManager(final Game game, final Batch batch) {
        this.game = game;
        this.batch = batch;
    }
}
