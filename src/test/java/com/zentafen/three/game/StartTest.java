/*
 * Boots the game and checks start-up in its order. First comes the engine set-up done behind the
 * logo, then a second run of the splash screen from known progress, and last the menu's buttons.
 * The splash pass is judged by the world and level it makes current, the star scores it reads for
 * that level, and the atlases and background it loads through AssetLoader.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.Texture;
import com.zentafen.three.game.assets.AssetLoader;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.splash.SplashScreen;
import com.zentafen.three.game.screens.NewMenuScreen;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import org.junit.Test;

public class StartTest {
  /** The AssetManager Splash loaded through (package-private in AssetLoader). */
  private static AssetManager loaded(MatchThreeGame game) throws Exception {
    // Read by reflection because the field cannot be reached from this package.
    Field field = AssetLoader.class.getDeclaredField("assetManager");
    field.setAccessible(true);
    return (AssetManager) field.get(game.assets);
  }

  @Test
  public void logoThenSplashThenMenu() {
    MatchThreeGame game = GameHarness.start();
    // Logo: the engine is set up.
    assertTrue(game.initialized);
    assertNotNull(game.screenManager);
    assertEquals(3, (int) GameHarness.onGl(() -> game.gameInfo.worlds.size));
    assertNotNull(GameHarness.onGl(() -> game.fonts.getFont("universal_20")));
    assertTrue(GameHarness.onGl(() -> Gdx.input.isCatchKey(Input.Keys.BACK)));
    // Start-up stores a first.play.date preference.
    assertTrue(GameHarness.onGl(() -> game.progress.prefs.contains("first.play.date")));

    // Splash, run again from a known progress: World 1 level 1 has stars, so level 2 is current.
    GameHarness.run(() -> {
      game.progress.prefs.putInteger("star-count-World 1-1", 1);
      // The stored age keeps the consent step from appearing before the menu.
      game.progress.prefs.putInteger("user.age", 13).flush();
      game.setScreenByClass(SplashScreen.class);
    });
    try {
      GameHarness.waitFor(() -> game.getScreen() instanceof NewMenuScreen, 60);
      assertEquals("World 1", GameHarness.onGl(() -> game.progress.currentWorld.name));
      // A star count on level 1 makes level 2 the current level.
      assertEquals(2, (int) GameHarness.onGl(() -> game.progress.currentLevel));
      ByteBuffer level2 = ByteBuffer.wrap(GameHarness.onGl(() -> Gdx.files.internal("maps/World 1/2.lvl").readBytes()));
      // The star thresholds BoardState holds for level 2 must equal the ints at bytes 288 and 292
      // of that level's file.
      assertEquals(level2.getInt(288), BoardState.getSecondStarScore());
      assertEquals(level2.getInt(292), BoardState.getThirdStarScore());
      assertTrue(BoardState.isTimed());
      for (String atlas : new String[] {"in_game", "main_screen", "popups", "worlds_screen", "levels_screen", "common"}) {
        assertTrue(atlas, GameHarness.onGl(() -> loaded(game).isLoaded("atlases/" + atlas + ".atlas", TextureAtlas.class)));
      }
      assertTrue(GameHarness.onGl(() -> loaded(game).isLoaded("textures/menu_bg.jpg", Texture.class)));
      // Menu: its buttons are there.
      StartSteps.settle();
      for (String[] button : new String[][] {{"main_screen", "play_btn"}, {"main_screen", "time_btn"},
          {"popups", "settings_btn"}, {"popups", "rate_btn"}, {"popups", "ads_free_btn"}}) {
        assertNotNull(button[1], StartSteps.button(button[0], button[1]));
      }
    } finally {
      // Removes the star count so later tests in this JVM see level 1 without stars; the stored
      // age stays.
      GameHarness.run(() -> game.progress.prefs.remove("star-count-World 1-1"));
    }
  }
}
