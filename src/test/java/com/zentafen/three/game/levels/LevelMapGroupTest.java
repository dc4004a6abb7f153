/*
 * Checks the level grid of the select screen. resetAtMenu sets the open-levels count and the
 * starred levels, openLevelGrid opens the grid, and look reads a LevelStarsButton as its label
 * region, stars region and text. The tests check which level is open, current or closed, that an
 * open level starts arcade play, that a closed one does nothing, and that the page arrows flip
 * between the pages. The @After hook goes back to the menu so that each test starts from there.
 */
package com.zentafen.three.game.levels;

import static com.zentafen.three.game.GameHarness.onGl;
import static com.zentafen.three.game.GameHarness.sleep;
import static com.zentafen.three.game.GameHarness.tap;
import static com.zentafen.three.game.GameHarness.waitFor;
import static com.zentafen.three.game.screens.SelectSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.screens.LevelSelectScreen;
import com.zentafen.three.game.screens.NewArcadeGamePlayScreen;
import com.zentafen.three.game.screens.SelectScreen;

import org.junit.After;
import org.junit.Test;

public class LevelMapGroupTest {
  @After
  public void leave() {
    backToMenu();
  }

  /**
   * The trim drops the trailing space when a button has no text. A closed level reads "closed_lvl
   * stars0".
   */
  private static String look(LevelStarsButton button) {
    return onGl(() -> region(button.levelLabel) + " " + region(button.starsImage) + " " + text(button)).trim();
  }

  @Test
  public void tappingAnOpenLevelStartsItInArcadePlay() {
    // The first argument is the open-levels count. Each following triple is a world, a level and
    // its stars.
    resetAtMenu(0, "World 1", 1, 3, "World 1", 2, 1, "World 1", 3, 2);
    openLevelGrid();
    // Taps the button whose text is "2", which is level 2.
    tap(withText(LevelStarsButton.class, "2"));

    waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof NewArcadeGamePlayScreen, 30);
    assertNotNull(find(Label.class, label -> label.getText().toString().equals("Level 2")));
    // Starting the level also makes it the current world and level in progress.
    assertEquals("World 1 2", onGl(() -> MatchThreeGame.getProgress().currentWorld.name + " "
        + MatchThreeGame.getProgress().currentLevel));
  }

  @Test
  public void currentLevelFollowsTheLastStarredPlusOpenLevelsAndClosedOnesDoNothing() {
    // Stars on 1, 2 and 4: level 5 follows the last starred one; open.levels.count 3 less one
    // unplayed level (3) opens one more, so 6 is current and 7 is closed.
    resetAtMenu(3, "World 1", 1, 3, "World 1", 2, 1, "World 1", 4, 2);
    SelectScreen screen = openLevelGrid();
    java.util.List<LevelStarsButton> buttons = screen.selector.levelButtons;

    // The list starts at 0, so get(3) is level 4, which has two stars and is open.
    assertEquals("open_lvl stars2 4", look(buttons.get(3)));
    assertEquals("open_lvl stars0 5", look(buttons.get(4)));
    assertEquals("current_lvl stars0 6", look(buttons.get(5)));
    assertEquals("closed_lvl stars0", look(buttons.get(6)));

    // Tapping a closed level must leave the same screen object, with no level started.
    tap(buttons.get(6));
    sleep(500);
    assertSame(screen, onGl(() -> MatchThreeGame.getInstance().getScreen()));
  }

  @Test
  public void pageArrowsTurnToTheOtherPage() {
    // open.levels.count 17 puts the current level on the second page, past World 1's 12 levels.
    resetAtMenu(17);
    SelectScreen screen = openLevelGrid();
    // The grid opens on the second page, so only the left arrow is live. Past World 1's 12 levels
    // that page has no buttons.
    assertEquals("left right_empty", onGl(() -> region(screen.leftArrow) + " " + region(screen.rightArrow)));
    assertTrue(screen.selector.levelButtons.isEmpty());

    tap(screen.leftArrow);
    assertEquals("left_empty right", onGl(() -> region(screen.leftArrow) + " " + region(screen.rightArrow)));
    // The first page holds all 12 levels of World 1.
    assertEquals(12, screen.selector.levelButtons.size());
    assertEquals("open_lvl stars0 1", look(screen.selector.levelButtons.get(0)));

    tap(screen.rightArrow);
    assertEquals("left right_empty", onGl(() -> region(screen.leftArrow) + " " + region(screen.rightArrow)));
    // Going back to page two hides the first page's buttons but keeps them in the list.
    assertFalse(onGl(() -> screen.selector.levelButtons.get(0).isVisible()));
  }
}
