/*
 * Checks world selection through SelectSteps and GameHarness: resetAtMenu writes saved progress
 * and brings up the menu, find and withText locate actors by their image region or text, and
 * waitFor polls until a screen or popup state is reached. The first test enters through the menu's
 * play button with stars already saved and expects the worlds dialog, a star total and the
 * current-level mark. The second opens the world screen directly and checks which world is locked,
 * which one opens and how many level buttons its grid shows. After each test backToMenu returns to
 * the menu so that the next reset starts there.
 */
package com.zentafen.three.game.screens;

import static com.zentafen.three.game.GameHarness.onGl;
import static com.zentafen.three.game.GameHarness.run;
import static com.zentafen.three.game.GameHarness.sleep;
import static com.zentafen.three.game.GameHarness.tap;
import static com.zentafen.three.game.GameHarness.waitFor;
import static com.zentafen.three.game.screens.SelectSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.levels.LevelStarsButton;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.WorldsDialog;
import com.zentafen.three.game.popup2.WorldButton;

import org.junit.After;
import org.junit.Test;

public class WorldSelectTest {
  @After
  public void leave() {
    backToMenu();
  }

  /**
   * The grid counts as shown only when no popup is open, contentGroup is on a stage and its alpha
   * has reached 1; until then waitFor keeps polling.
   */
  private static boolean gridShown() {
    // The cast throws if the current screen is not a SelectScreen, so this is only polled after
    // the world select screen has come up.
    SelectScreen screen = (SelectScreen) MatchThreeGame.getInstance().getScreen();
    return PopupManager.getInstance().stack.isEmpty() && screen.contentGroup.getStage() != null
        && screen.contentGroup.getColor().a == 1;
  }

  @Test
  public void playWithProgressOpensWorldsAndAWorldShowsItsLevels() {
    // The total asserted below, 6/36, equals the last numbers of the three groups added up: 3 + 1
    // + 2.
    resetAtMenu(0, "World 1", 1, 3, "World 1", 2, 1, "World 1", 3, 2);
    tap(find(Icon.class, icon -> region(icon).equals("play_btn")));

    waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof WorldSelectScreen, 30);
    // Entering with progress must leave WorldsDialog at the top of the popup stack.
    assertTrue(onGl(() -> PopupManager.getInstance().stack.peek()) instanceof WorldsDialog);
    assertNotNull(withText(WorldButton.class, "6/36"));

    tap(withText(WorldButton.class, "World 1"));
    waitFor(WorldSelectTest::gridShown, 30);
    // With levels 1 to 3 given stars, the button labelled 4 must carry the current_lvl icon.
    LevelStarsButton current = withText(LevelStarsButton.class, "4");
    assertNotNull(findIn(current, Icon.class, icon -> region(icon).equals("current_lvl")));
  }

  @Test
  public void aWorldOpensOnlyWhenThePreviousWorldsLastLevelHasStars() {
    // Here only one group is saved, for level 12 of World 1.
    resetAtMenu(0, "World 1", 12, 1);
    run(() -> MatchThreeGame.getInstance().setScreenByClass(WorldSelectScreen.class));
    waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof WorldSelectScreen, 30);

    // Some world button must read 0/18, a world with no stars yet.
    assertNotNull(withText(WorldButton.class, "0/18"));
    WorldButton third = withText(WorldButton.class, "Locked");
    // The first button reading Locked must be World 3, so World 2 is the one that opened.
    assertTrue(text(third).contains("World 3"));
    tap(third);
    // The pause gives a tap on a locked world time to open anything; the stack must still hold
    // just its one popup.
    sleep(700);
    assertEquals(1, (int) onGl(() -> PopupManager.getInstance().stack.size()));

    tap(withText(WorldButton.class, "World 2"));
    waitFor(WorldSelectTest::gridShown, 30);
    // Opening World 2 must make it the progress's currentWorld.
    assertEquals("World 2", onGl(() -> MatchThreeGame.getProgress().currentWorld.name));
    LevelStarsButton first = withText(LevelStarsButton.class, "1");
    assertNotNull(findIn(first, Icon.class, icon -> region(icon).equals("current_lvl")));
    // Counts only the visible children of selector, so hidden buttons in the grid are left out.
    int shown = onGl(() -> {
      int count = 0;
      for (com.badlogic.gdx.scenes.scene2d.Actor button : ((SelectScreen) MatchThreeGame.getInstance().getScreen()).selector.getChildren()) {
        count += button.isVisible() ? 1 : 0;
      }
      return count;
    });
    // The opened world's grid must show exactly six level buttons.
    assertEquals(6, shown);
  }
}
