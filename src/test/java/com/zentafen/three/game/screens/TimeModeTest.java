/*
 * Drives the game's time mode end to end: each test starts the game through GameHarness, opens the
 * menu and taps the button whose image is the main_screen/time_btn region. It then waits until the
 * time gameplay screen is current, has moves and its board reports isStuck, and clears the
 * recorded events. From there a test edits the shared MatchThreeGame.gameState.timeState, or adds
 * score or a clock, through GameHarness.run, and polls with waitFor until the countdown, the tier
 * or the budget answers. The @After hook empties the popup stack so that a level-failed popup
 * cannot carry into the next test.
 */
package com.zentafen.three.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules.BonusScore;
import com.zentafen.three.game.effects.clock.ClockSpawner;
import com.zentafen.three.game.hud2.BoosterBarTest;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.popup.LevelFailedPopup;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.progress.LevelProgress;
import com.zentafen.three.game.scoring.ScoreManager;

import org.junit.After;
import org.junit.Test;

/** Time mode from the menu's Time button: the countdown, its tiers, timer gems and the end. */
public class TimeModeTest {

  @After
  public void leaveNoPopup() {
    // Removes whatever popup a test left, such as the LevelFailedPopup that ends the countdown
    // test, so the next test starts with an empty stack.
    GameHarness.run(() -> PopupManager.getInstance().removeAll());
  }

  /**
   * Every test reads and edits this one static state; it belongs to whichever game
   * GameHarness.start brought up.
   */
  static LevelProgress.TimeState time() {
    return MatchThreeGame.gameState.timeState;
  }

  static void playTimeMode() {
    // The order matters: popups go and setMinimumAge is called before the menu screen is set, and
    // only then is the time button looked up and tapped.
    GameHarness.start();
    GameHarness.run(() -> {
      PopupManager.getInstance().removeAll();
      MatchThreeGame.getInstance().ensureProgress().setMinimumAge();
      MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
    });
    BoosterBarTest.tap(BoosterBarTest.find(Icon.class, i -> isTimeButton(i)));
    GameHarness.waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof NewTimeGamePlayScreen
        && GamePlayScreen.getInstance().hasMoves() && GamePlayScreen.getInstance().getBoard().isStuck(), 60);
    // Clearing here means the Level_Fail check later sees only events from this time game, not
    // from start-up or the menu.
    GameHarness.events.clear();
  }

  private static boolean isTimeButton(Icon i) {
    // The match is by identity (==) of the texture region, so it holds only while findRegion
    // returns the same region object on each call.
    return i.image.getDrawable() instanceof com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
        && ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) i.image.getDrawable()).getRegion()
            == MatchThreeGame.findRegion("main_screen", "time_btn");
  }

  @Test
  public void timerCountsDownAndTheGameEndsWhenTimeRunsOut() {
    playTimeMode();
    int start = GameHarness.onGl(() -> time().getTimeLeft());
    assertTrue(start > 0);
    // Waiting for a first drop shows that the countdown runs before the test forces the time out.
    GameHarness.waitFor(() -> time().getTimeLeft() < start, 30);

    // Sets moves to 20 minus the amount already counted down: with start 3000 and 2950 left, moves
    // becomes 2950 - 3000 + 20 = -30.
    GameHarness.run(() -> time().moves = time().getTimeLeft() - start + 20);
    GameHarness.waitFor(() -> PopupManager.getInstance().stack.peekFirst() instanceof LevelFailedPopup, 60);
    assertTrue(GameHarness.onGl(() -> time().getTimeLeft()) < 0);
    // The event string must carry both the event name and GameMode=Time; the clearing in
    // playTimeMode keeps older events out.
    assertTrue(GameHarness.events.stream().anyMatch(e -> e.contains("eventName=Level_Fail") && e.contains("GameMode=Time")));
  }

  @Test
  public void scoreFillsTheBarToTheNextTierWithAFreshBudget() {
    playTimeMode();
    int tier = GameHarness.onGl(() -> time().level);
    // Shows a score popup worth forCombo of the current tier at (240, 400); the test then expects
    // level to rise by exactly one.
    GameHarness.run(() -> ScoreManager.showScorePopup(BonusScore.forCombo(tier), 240, 400, 0));
    // A one-element array lets the lambda keep the time left it read in the very poll where level
    // changed.
    int[] left = new int[1];
    // Read in the frame the tier changes: the countdown runs on (60 a second at tier 2).
    GameHarness.waitFor(() -> {
      left[0] = time().getTimeLeft();
      return time().level == tier + 1;
    }, 60);
    // The fresh budget must be half of the next tier's forCombo value within 100: if forCombo(tier
    // + 1) were 6000, left must lie between 2900 and 3100.
    assertEquals(BonusScore.forCombo(tier + 1) / 2, left[0], 100);
  }

  @Test
  public void aTimerGemAddsAFifthOfTheTierBudget() {
    playTimeMode();
    float before = GameHarness.onGl(TimeModeTest::budget);
    // A clock is spawned on the piece at tile (3, 3), which playTimeMode left on a board that
    // reports isStuck.
    GameHarness.run(() -> ClockSpawner.spawnClock(GamePlayScreen.getInstance().getBoard().grid.getTile(3, 3).piece));
    // Waits for a rise of more than 100 rather than any change, since budget() is meant to stay
    // put while the countdown alone runs.
    GameHarness.waitFor(() -> budget() > before + 100, 60);
    // Expects a fifth of forCombo at the current level, within 2: with forCombo 5000 and a budget
    // of 2000 before, it must end near 3000.
    assertEquals(before + BonusScore.forCombo(GameHarness.onGl(() -> time().level)) / 5, GameHarness.onGl(TimeModeTest::budget), 2);
  }

  /** Time left plus what the countdown (30 a second per tier) has taken: only added time changes it. */
  static float budget() {
    // At level 2 with pausedTime 1.5 and 1000 left this gives 1000 + 30 * 2 * 1.5 = 1090.
    return time().getTimeLeft() + 30 * time().level * time().pausedTime;
  }
}
