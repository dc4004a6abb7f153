/*
 * Tests for winning an arcade level. Each test starts a level through EndingsPlay, sets the score
 * and goal counters one step short of the goal, and makes a match so that the level completes. The
 * tests then check the saved score, stars and win count, the analytics events, the next and replay
 * buttons, and the rate popup that appears after level 5. closePopups lets cascades end between
 * tests.
 */
package com.zentafen.three.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.banner.LevelCompleteBanner;
import com.zentafen.three.game.popup.LevelCompleteDialog;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.RatePopup;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;

import org.junit.After;
import org.junit.Test;

/** Arcade win: banner, saved progress and stars, the win popup with next and replay, the rate popup. */
public class LevelWinTest {

  @After
  public void closePopups() {
    EndingsPlay.settle();
  }

  /**
   * Puts the level just before its goal: the score one point below it, or every goal counter at
   * zero, with one move left (so a bonus round from level 5 on is short); the player's next match
   * then completes the level.
   */
  private static void winWithNextMove() {
    GameHarness.run(() -> {
      // One point short of the target, so any match's points reach it.
      ProgressTracker.arcadeScore = BoardState.getTargetScore() - 1;
      ProgressTracker.baseline = 1;
      // Counters with keys below 1000000 are set to 0 and the rest are kept, so these goals count
      // as met once the next match is made.
      for (java.util.Map<Integer, Integer> goals : java.util.Arrays.asList(ProgressTracker.starsByLevel,
          ProgressTracker.scoresByLevel, ProgressTracker.movesByLevel, ProgressTracker.timesByLevel)) {
        goals.replaceAll((key, count) -> key < 1000000 ? 0 : count);
      }
    });
    EndingsPlay.makeMove();
    EndingsPlay.waitFor(() -> GameHarness.findIn(GamePlayScreen.getInstance().getGameLayer(), LevelCompleteBanner.class, b -> true) != null, 30);
    EndingsPlay.waitFor(() -> PopupManager.getInstance().stack.peekFirst() instanceof LevelCompleteDialog, 30);
  }

  @Test
  public void wonLevelSavesProgressAndNextStartsTheNextLevel() {
    EndingsPlay.startLevel(3);
    GameHarness.events.clear();
    winWithNextMove();

    PlayerProgress progress = MatchThreeGame.getProgress();
    int score = GameHarness.onGl(() -> ProgressTracker.arcadeScore);
    // The saved score must equal the tracker's score at the win.
    assertEquals(score, progress.prefs.getInteger("World 1-3-score", -1));
    assertTrue(progress.prefs.getInteger("star-count-World 1-3", 0) >= 1);
    // startLevel set the World 1 win count to 0, so 3 here shows the win on level 3 was recorded.
    assertEquals(3, progress.prefs.getInteger("win-level-count-World 1", 0));
    String events = String.join("\n", GameHarness.events);
    // The joined events are the failure message, so a missing event shows what was logged.
    assertTrue(events, events.contains("Level_Complete") && events.contains("level.complete") && events.contains("Level_Win"));

    GameHarness.tap(EndingsPlay.button("next_btn"));
    // phase 0 with no popups is the same ready state that startLevel waits for.
    EndingsPlay.waitFor(() -> PopupManager.getInstance().stack.isEmpty() && GamePlayScreen.getInstance().phase == 0, 30);
    assertEquals(4, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().currentLevel));
    assertEquals((int) GameHarness.onGl(BoardState::getStartLimit), (int) GameHarness.onGl(() -> ProgressTracker.baseline));
  }

  @Test
  public void replayFromTheWinPopupRestartsTheLevel() {
    EndingsPlay.startLevel(3);
    winWithNextMove();

    GameHarness.events.clear();
    GameHarness.tap(EndingsPlay.button("replay_btn"));
    EndingsPlay.waitFor(() -> PopupManager.getInstance().stack.isEmpty(), 30);
    assertEquals(3, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().currentLevel));
    // After replay the level stays at 3, levelCompleted is false and phase is 1.
    assertTrue(GameHarness.onGl(() -> !ProgressTracker.levelCompleted && GamePlayScreen.getInstance().phase == 1));
    assertTrue(String.join("\n", GameHarness.events).contains("Level_Start"));
    assertEquals((int) GameHarness.onGl(BoardState::getStartLimit), (int) GameHarness.onGl(() -> ProgressTracker.baseline));
  }

  @Test
  public void everyFifthLevelAsksForARatingBeforeTheNextLevel() {
    // Level 5 of World 1, a collect level.
    EndingsPlay.startLevel(5);
    // Any stored request.enabled value from an earlier run is removed before the win.
    GameHarness.run(() -> MatchThreeGame.getProgress().prefs.remove("request.enabled"));
    winWithNextMove();

    GameHarness.tap(EndingsPlay.button("next_btn"));
    EndingsPlay.waitFor(() -> PopupManager.getInstance().stack.peekFirst() instanceof RatePopup, 20);
    // The level is still 5 while the rate popup shows; later_btn then moves play on to level 6.
    assertEquals(5, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().currentLevel));

    GameHarness.tap(EndingsPlay.button("later_btn"));
    EndingsPlay.waitFor(() -> PopupManager.getInstance().stack.isEmpty(), 20);
    assertEquals(6, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().currentLevel));
    assertNull(EndingsPlay.topPopup());
  }
}
