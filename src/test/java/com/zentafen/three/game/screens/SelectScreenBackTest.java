/*
 * Back handling on the selection screens: from the level grid, Back removes the grid and shows
 * only the worlds dialog, and Escape then leaves for the menu. leave returns to the menu after
 * each test.
 */
package com.zentafen.three.game.screens;

import static com.zentafen.three.game.GameHarness.onGl;
import static com.zentafen.three.game.GameHarness.pressBack;
import static com.zentafen.three.game.GameHarness.pressKey;
import static com.zentafen.three.game.GameHarness.waitFor;
import static com.zentafen.three.game.screens.SelectSteps.*;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.WorldsDialog;

import org.junit.After;
import org.junit.Test;

public class SelectScreenBackTest {
  @After
  public void leave() {
    backToMenu();
  }

  @Test
  public void backLeavesTheLevelGridForTheWorldsThenTheWorldsForTheMenu() {
    // Default open-levels count, with World 1 level 1 stored at 3 stars and a win count of 1.
    resetAtMenu(0, "World 1", 1, 3);
    SelectScreen screen = openLevelGrid();

    pressBack();
    // Leaving the grid detaches its content group, which is how the wait sees Back take effect.
    waitFor(() -> screen.contentGroup.getParent() == null, 30);
    // The worlds dialog must be the only popup on the stack.
    assertTrue(onGl(() -> PopupManager.getInstance().stack.size() == 1
        && PopupManager.getInstance().stack.peek() instanceof WorldsDialog));

    // Escape on the desktop does what Back does.
    pressKey(Input.Keys.ESCAPE);
    waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof NewMenuScreen, 30);
  }
}
