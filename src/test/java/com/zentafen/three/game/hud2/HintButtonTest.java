/*
 * Checks that the hint button shows a hint on a gem that makes a run, sends "Hint" on every tap,
 * shows nothing for a second tap within its 2 s cooldown, and shows a hint again once the cooldown
 * is over. It uses the level setup and board helpers of GameBoardTest.
 */
package com.zentafen.three.game.hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.GameBoardTest;
import org.junit.Test;

/** The hint button on the booster bar of a level without a tutorial step on screen. */
public class HintButtonTest {

  private static boolean hintShown() {
    return GameHarness.onGl(() -> GameBoard.getInstance().hinter.isVisible());
  }

  private static long hintEvents() {
    // Counts the "Hint" events so far, so the test can compare with the count taken before its own
    // taps.
    return GameHarness.events.stream().filter(e -> e.contains("eventName=Hint")).count();
  }

  /** A tap points at a gem that makes a run and sends "Hint"; a second tap within 2 s shows nothing. */
  @Test
  public void tapShowsHintOnceCooldownIsOver() {
    GameBoardTest.playLevel(5);
    assertFalse(hintShown());
    long sent = hintEvents();
    GameHarness.tap(GameBoardTest.button("hint_btn"));
    assertTrue(hintShown());
    // The next frame (where the hint has moved onto its gem) takes the second tap, so it is within
    // the 2 s however slow the frames are.
    assertTrue(GameHarness.onGl(() -> {
      // The hinter's x and y are divided by 60 to give the column and row it points at, taking
      // each cell to be 60 units wide.
      int[] at = {(int) (GameBoard.getInstance().hinter.getX() / 60), (int) (GameBoard.getInstance().hinter.getY() / 60)};
      boolean run = GameBoardTest.makesRun(at[0], at[1]);
      // Hiding the hint and tapping again in the same GL call makes the second tap come straight
      // after the first, well inside the cooldown.
      GameBoard.getInstance().hinter.hide();
      GameHarness.tap(GameBoardTest.button("hint_btn"));
      return run;
    }));
    // Both taps send the event, including the one that shows nothing.
    assertEquals(sent + 2, hintEvents());
    // The hint fades out as hidden: the second tap did not show it again.
    GameHarness.waitFor(() -> !GameBoard.getInstance().hinter.isVisible(), 30);
    // Waits past the 2 s cooldown so that the third tap shows a hint again.
    GameHarness.sleep(2500);
    GameHarness.tap(GameBoardTest.button("hint_btn"));
    assertTrue(hintShown());
  }
}
