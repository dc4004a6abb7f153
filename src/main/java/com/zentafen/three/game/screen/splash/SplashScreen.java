/*
 * Shows a centered logo on a white background while the task given to runTask prepares the game,
 * then moves to the menu. buildContent loads the logo texture first and then schedules the task.
 * The task resolves the saved world and level, loads that level, records a first-launch time,
 * loads screen and in-game assets, initialises the effect layers and debris pool, and switches
 * screens. render clears the screen and draws the logo each frame once the texture exists.
 */
package com.zentafen.three.game.screen.splash;

import engine.app.ui.scene.screen.base.BaseScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.assets.InGameAssetLoader;
import com.zentafen.three.game.effects.Debris;
import com.zentafen.three.game.effects.layer.EffectLayer;
import com.zentafen.three.game.effects.layer.ShadowLayer;
import com.zentafen.three.game.effects4.BatchedLabel;
import com.zentafen.three.game.screen.ScreenAssets;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screens.NewMenuScreen;

public class SplashScreen extends BaseScreen {
  /**
   * Layout is fixed from the screen size when the object is created: the logo is 95% of the width,
   * its height is 0.72 of that width, and it is centered. For example, a 1000x1600 screen gives
   * 950x684 at (25, 458).
   */
  private float maxWidth = Gdx.graphics.getWidth() * 0.95f;
  private float logoHeight = maxWidth * 0.72f;
  private float logoX = (Gdx.graphics.getWidth() - maxWidth) / 2;
  private float logoY = (Gdx.graphics.getHeight() - logoHeight) / 2;
  private Texture logoTexture;

  @Override
  public final void buildContent() {
    logoTexture = MatchThreeGame.loadTexture("logo.jpg");
    logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    runTask(new Runnable() {
      @Override
      public final void run() {
        // The saved world and level are written into the progress fields before
        // BoardState.loadLevel reads them back by world name and level number.
        MatchThreeGame.getProgress().currentWorld = MatchThreeGame.getProgress().getCurrentWorld();
        MatchThreeGame.getProgress().setCurrentLevel(MatchThreeGame.getProgress().getCurrentLevelInWorld());
        BoardState.loadLevel(MatchThreeGame.getProgress().currentWorld.name, MatchThreeGame.getProgress().currentLevel);
        PlayerProgress progress = MatchThreeGame.getProgress();
        // The timestamp is written only when the key is absent and the cumulative level is at most
        // 1, so later launches keep the first value.
        if (!progress.prefs.contains("first.time.log") && progress.cumulativeLevel <= 1) {
          progress.prefs.putLong("first.time.log", System.currentTimeMillis()).flush();
        }
        ScreenAssets.loadAssets();
        InGameAssetLoader.load();

        ShadowLayer.init();
        EffectLayer.init();
        Debris.initPool();
        BatchedLabel.beginBatch();
        // The screen switch comes after every load and init step above.
        MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
      }
    });
  }

  @Override
  public final void render(float delta) {
    Gdx.gl20.glClearColor(1, 1, 1, 1);
    // color and depth buffer bits
    Gdx.gl.glClear(16640);

    getStage().act(delta);

    // The null check covers frames drawn before buildContent has loaded the texture.
    if (logoTexture != null) {
      getStage().getBatch().begin();
      getStage().getBatch().draw(logoTexture, logoX, logoY, maxWidth, logoHeight);
      getStage().getBatch().end();
    }
  }
}
