/*
 * Plays the scripted first move of the first level: the saved win count for World 1 is set to zero
 * and flushed, the menu's play button is tapped, and the test waits until the tutorial layer is
 * fully shown with its finger animation running. It then taps a swap on shaded cells and checks
 * that the gem at (0, 0) and the move number are unchanged. Last it taps the shown swap and
 * expects the move number to reach 2, the layer to hide and the finger animation to stop.
 */
package com.zentafen.three.game.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.hud2.BoosterBarTest;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.NewMenuScreen;

import org.junit.Test;

/** The scripted first move of World 1 level 1 (maps/World 1/1.tutorial). */
public class TutorialLayerTest {

  @Test
  public void shadeAndFingerShowTheMoveAndOnlyThatMoveIsAccepted() {
    GameHarness.start();
    GameHarness.run(() -> {
      PopupManager.getInstance().removeAll();
      MatchThreeGame.getInstance().ensureProgress().setMinimumAge();
      // The count is written and flushed before the menu screen is set, so the menu is built from
      // the zeroed count.
      MatchThreeGame.getInstance().ensureProgress().prefs.putInteger("win-level-count-World 1", 0).flush();
      MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
    });
    // findOnGlPlay gives null until the play button exists, so the tap waits for it.
    GameHarness.waitFor(() -> BoosterBarTest.findOnGlPlay() != null, 10);
    BoosterBarTest.tap(GameHarness.onGl(BoosterBarTest::findOnGlPlay));
    // Alpha 1 means the tutorial layer has finished appearing, so its cells and finger can be
    // checked.
    GameHarness.waitFor(() -> MatchThreeGame.getInstance().getScreen() == GamePlayScreen.getInstance()
        && GamePlayScreen.getInstance().getTutorial().getColor().a == 1, 20);
    TutorialLayer layer = GameHarness.onGl(() -> GamePlayScreen.getInstance().getTutorial());
    GameHarness.waitFor(() -> layer.getFingerClickAnim().isAnimEnabled(), 5);
    assertTrue("a banner beside the finger", GameHarness.onGl(() -> layer.getChildren().size > 1));
    assertTrue("the board is shaded", GameHarness.onGl(() -> !layer.isCellVisible(0, 0)));

    // A swap outside the shown move is refused: the cells (0,0) and (1,0) are shaded.
    Object gem = GameHarness.onGl(() -> GamePlayScreen.getInstance().getBoard().grid.getTile(0, 0).piece);
    BoosterBarTest.tapCell(0, 0);
    BoosterBarTest.tapCell(1, 0);
    // The pause gives a refused swap time to play out before the board is read.
    GameHarness.sleep(500);
    assertEquals(gem, GameHarness.onGl(() -> GamePlayScreen.getInstance().getBoard().grid.getTile(0, 0).piece));
    // moveNumber must still be 1, so the refused swap was not counted as a move.
    assertEquals(1, (int) GameHarness.onGl(ProgressTracker::moveNumber));

    // The shown move: the gem at column 3, row 4 down onto row 3.
    GameHarness.waitFor(() -> GamePlayScreen.getInstance().getBoard().isStuck(), 5);
    BoosterBarTest.tapCell(3, 4);
    BoosterBarTest.tapCell(3, 3);
    // A move number of 2 shows the shown swap was accepted and counted.
    GameHarness.waitFor(() -> ProgressTracker.moveNumber() == 2, 10);
    GameHarness.waitFor(() -> !layer.isLayerVisible(), 5);
    // Once the layer hides, the finger animation must be stopped too.
    assertFalse(GameHarness.onGl(() -> layer.getFingerClickAnim().isAnimEnabled()));
  }
}
