/*
 * Plays real swaps on level 1 and checks three things: that the score target appears in a label,
 * that the star bar widens and pops its first star once the score reaches that threshold, and that
 * ProgressTracker.levelCompleted becomes true at the target. playMove makes one swap and waits for
 * the board to come to rest. shown waits for the score label to finish counting, so the bar is
 * checked against the final score.
 */
package com.zentafen.three.game.hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoardTest;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import org.junit.Test;

/** The score goal and the star bar of level 1. */
public class StarBarTest {

  /** The bar grows with the score, pops its first star past the first threshold; the goal is met at its target. */
  @Test
  public void barFillsAndGoalIsMetWithTheScore() {
    // Opened as the menu's Play opens it, with its tutorial step sent away: while the step is on
    // screen only its own move is taken.
    GameBoardTest.playLevelOne();
    StarBar bar = GameHarness.find(StarBar.class, b -> true);
    // Both thresholds are read from the loaded level, so the checks follow the level file rather
    // than fixed numbers.
    int target = GameHarness.onGl(BoardState::getTargetScore);
    int firstStar = GameHarness.onGl(BoardState::getFirstStarScore);
    assertTrue(GameBoardTest.labels().toString(), GameBoardTest.labels().contains(String.valueOf(target)));

    playMove();
    shown();
    float width = GameHarness.onGl(() -> bar.bar.getWidth());
    assertTrue(width > 0);
    // Whether the first star is shown and whether the level is complete must both match the score
    // after one move, whichever way it went.
    assertEquals(GameBoardTest.score() >= firstStar, GameHarness.onGl(() -> bar.stars[0] != null));
    assertEquals(GameBoardTest.score() >= target, GameHarness.onGl(() -> ProgressTracker.levelCompleted));

    // Plays at most 10 more moves and stops as soon as the score reaches the larger of the
    // first-star score and the target.
    for (int moves = 0; moves < 10 && GameBoardTest.score() < Math.max(firstStar, target); moves++) {
      playMove();
    }
    shown();
    assertTrue(GameHarness.onGl(() -> bar.stars[0] != null));
    // The bar may keep its width but must not shrink as the score grows.
    assertTrue(GameHarness.onGl(() -> bar.bar.getWidth()) >= width);
    assertTrue(GameHarness.onGl(() -> ProgressTracker.levelCompleted));
    // Leaves before the win banner is dismissed, so no win is saved for the other tests.
    GameHarness.run(() -> MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class));
  }

  /** A swap that makes a run, played out until the board rests or the goal is met. */
  private static void playMove() {
    int[] swap = GameBoardTest.findSwap(true);
    GameBoardTest.swapByTaps(swap[0], swap[1], swap[2], swap[3]);
    GameBoardTest.awaitSwap();
    GameHarness.waitFor(() -> GameBoardTest.atRest()
        && (GamePlayScreen.getInstance().hasMoves() || ProgressTracker.levelCompleted), 60);
  }

  /** Waits until the score label has counted up to the score, and the bar has had a frame to follow it. */
  private static void shown() {
    ScoreLabel label = GameHarness.find(ScoreLabel.class, l -> true);
    GameHarness.waitFor(() -> label.getDisplayedScore() == ProgressTracker.arcadeScore, 60);
    // The empty task only returns after the GL thread has run it, which gives the bar one frame.
    GameHarness.run(() -> { });
  }
}
