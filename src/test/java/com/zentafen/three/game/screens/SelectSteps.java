/*
 * Steps shared by the world and level selection tests. resetAtMenu clears all selection progress
 * and seeds stars, then shows the menu; openLevelGrid opens the first world's level grid and waits
 * for its fade-in. The other helpers find actors and read the region names and label text of icons
 * and groups so that tests can assert on what is shown.
 */
package com.zentafen.three.game.screens;

import static com.zentafen.three.game.GameHarness.onGl;
import static com.zentafen.three.game.GameHarness.run;
import static com.zentafen.three.game.GameHarness.start;
import static com.zentafen.three.game.GameHarness.waitFor;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.hud2.ColoredLabel;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

import java.util.function.Predicate;

/** Steps shared by the world/level selection tests. */
public final class SelectSteps {
  private SelectSteps() {}

  /**
   * Starts the game, clears all selection progress, stores the given stars ("World 1", 2, 3, ...
   * as world, level, stars triples) and the open-levels count (0 keeps the default), and shows
   * the menu.
   */
  public static void resetAtMenu(int openLevels, Object... stars) {
    start();
    run(() -> {
      Preferences prefs = MatchThreeGame.getProgress().prefs;
      // Win counts and the stars for every level of every world are removed, so only the seeded
      // stars remain.
      for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
        prefs.remove("win-level-count-" + world.name);
        for (int level = 1; level <= world.levels.size; level++) {
          prefs.remove("star-count-" + world.name + "-" + level);
        }
      }
      // The count is always removed first, so 0 leaves the default count in place.
      prefs.remove("open.levels.count");
      if (openLevels > 0) {
        prefs.putInteger("open.levels.count", openLevels);
      }
      // Each triple sets a star count and sets the world's win count to that level, e.g. "World
      // 1", 2, 3 gives star-count-World 1-2 = 3 and a win count of 2; for one world, the last
      // triple's level wins. Levels and stars must be Integer objects.
      for (int i = 0; i < stars.length; i += 3) {
        prefs.putInteger("star-count-" + stars[i] + "-" + stars[i + 1], (Integer) stars[i + 2]);
        prefs.putInteger("win-level-count-" + stars[i], (Integer) stars[i + 1]);
      }
      // An age is stored as in EndingsPlay.startLevel, and flush saves the writes before the menu
      // is shown.
      prefs.putInteger("user.age", 13).flush();
      MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
    });
  }

  /** Shows the level grid of the first world, as the pause, win and fail popups do. */
  public static SelectScreen openLevelGrid() {
    run(() -> {
      // The current world is set before the screen switch so that the grid shows the first world.
      MatchThreeGame.getProgress().currentWorld = MatchThreeGame.getGameInfo().worlds.get(0);
      MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
    });
    // Alpha 1 on the content group marks the end of the grid's fade-in.
    waitFor(() -> ((SelectScreen) MatchThreeGame.getInstance().getScreen()).contentGroup.getColor().a == 1, 30);
    return (SelectScreen) onGl(() -> MatchThreeGame.getInstance().getScreen());
  }

  public static <T extends Actor> T find(Class<T> type, Predicate<T> match) {
    return GameHarness.find(type, match);
  }

  public static <T extends Actor> T findIn(Group group, Class<T> type, Predicate<T> match) {
    return GameHarness.findIn(group, type, match);
  }

  /** The atlas region an icon shows. */
  public static String region(Icon icon) {
    Object region = ((TextureRegionDrawable) icon.image.getDrawable()).getRegion();
    // Regions that are not atlas regions give an empty name.
    return region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : "";
  }

  /** The visible text of the group's labels, joined by spaces. */
  public static String text(Group group) {
    StringBuilder text = new StringBuilder();
    // append returns the builder, never null, so the predicate is always false and no label is
    // reported as a match while their text is collected.
    findIn(group, ColoredLabel.class, label -> text.append(label.label.getText()).append(' ') == null);
    return text.toString().trim();
  }

  public static <T extends Group> T withText(Class<T> type, String text) {
    // Padding both sides with spaces matches whole words only: "1" matches the text "1 2" but not
    // "12".
    return find(type, group -> (" " + text(group) + " ").contains(" " + text + " "));
  }

  public static void backToMenu() {
    run(() -> MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class));
  }
}
