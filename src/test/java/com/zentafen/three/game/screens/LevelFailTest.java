/*
 * Tests for an arcade loss on level 3. Each test starts the level through EndingsPlay, leaves one
 * move with no score so that the player's next match ends the level, and then checks the
 * out-of-moves banner, the fail popup and the effect of its buttons. Tests that change the
 * rewarded-video load state or the show.rewarded.fail preference rely on cleanUp to restore both,
 * after settle has let any cascade finish.
 */
package com.zentafen.three.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.platform.RewardedVideoState;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.banner.OutOfMovesBanner;
import com.zentafen.three.game.popup.BasePopup;
import com.zentafen.three.game.popup.LevelFailedPopup;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;

import org.junit.After;
import org.junit.Test;

/** Arcade fail: out-of-moves banner, the fail popup, replay, and the rewarded offers. */
public class LevelFailTest {

  /** A flip level: one move does not reach its goal. */
  private static final int FLIP_LEVEL = 3;

  @After
  public void cleanUp() {
    // settle runs first, so a cascade still running ends before the ad state is reset.
    EndingsPlay.settle();
    GameHarness.run(() -> {
      // Load state 0 and a close notice return the static rewarded-video state to idle; the
      // preference is removed so the next test's fail popup depends only on what that test sets.
      RewardedVideoState.setLoadState(0);
      RewardedVideoState.notifyClosed();
      MatchThreeGame.getProgress().prefs.remove("show.rewarded.fail");
    });
  }

  /** Leaves one move with the score at zero; the player's next match uses it up. */
  private static LevelFailedPopup failWithNextMove() {
    GameHarness.run(() -> {
      // One move and a zero score: the player's match uses the last move without reaching the flip
      // goal.
      ProgressTracker.baseline = 1;
      ProgressTracker.arcadeScore = 0;
    });
    EndingsPlay.makeMove();
    // The banner is awaited first and the popup afterwards, since the popup is expected only once
    // the banner has appeared.
    EndingsPlay.waitFor(() -> GameHarness.findIn(GamePlayScreen.getInstance().getGameLayer(), OutOfMovesBanner.class, b -> true) != null, 30);
    EndingsPlay.waitFor(() -> PopupManager.getInstance().stack.peekFirst() instanceof LevelFailedPopup, 30);
    return (LevelFailedPopup) EndingsPlay.topPopup();
  }

  @Test
  public void outOfMovesShowsTheFailPopupAndReplayRestarts() {
    EndingsPlay.startLevel(FLIP_LEVEL);
    // Events are cleared after the start so that Level_Fail can only come from this failure.
    GameHarness.events.clear();
    failWithNextMove();
    assertTrue(String.join("\n", GameHarness.events).contains("Level_Fail"));
    // No ad is loaded, so replay is the only offer.
    assertNull(EndingsPlay.button("replay_ad"));

    GameHarness.tap(EndingsPlay.button("replay_btn"));
    EndingsPlay.waitFor(() -> PopupManager.getInstance().stack.isEmpty(), 20);
    // Replay puts the move count back to the level's start limit and clears both lost flags.
    assertEquals((int) GameHarness.onGl(BoardState::getStartLimit), (int) GameHarness.onGl(() -> ProgressTracker.baseline));
    assertTrue(GameHarness.onGl(() -> !ProgressTracker.arcadeLost && !ProgressTracker.timeRanOut));
  }

  @Test
  public void rewardedMovesAreGrantedOnlyWhenTheAdRewards() {
    EndingsPlay.startLevel(FLIP_LEVEL);
    GameHarness.run(() -> {
      // Preference value 2 with load state 2 makes the popup offer the add_5_moves button.
      MatchThreeGame.getProgress().prefs.putInteger("show.rewarded.fail", 2);
      RewardedVideoState.setLoadState(2);
    });
    BasePopup popup = failWithNextMove();
    // Cleared after the failure so that watch.ad is shown to come from the tap.
    GameHarness.events.clear();

    // The ad is closed without its reward: the popup stays, no move is given.
    GameHarness.tap(EndingsPlay.button("add_5_moves"));
    assertTrue(String.join("\n", GameHarness.events).contains("watch.ad"));
    // The close notice comes before the reward notice, and the later reward must not grant moves
    // or close the popup.
    GameHarness.run(RewardedVideoState::notifyClosed);
    GameHarness.run(RewardedVideoState::notifyRewarded);
    assertSame(popup, EndingsPlay.topPopup());
    // Still 0: the one move left was spent by the failing match.
    assertEquals(0, (int) GameHarness.onGl(() -> ProgressTracker.baseline));

    // Watched to the end: five more moves and play goes on.
    GameHarness.tap(EndingsPlay.button("add_5_moves"));
    // This time the reward arrives while the ad is open, which adds 5 moves to 0 and closes the
    // popup.
    GameHarness.run(RewardedVideoState::notifyRewarded);
    assertNull(EndingsPlay.topPopup());
    assertEquals(5, (int) GameHarness.onGl(() -> ProgressTracker.baseline));
    // The move count is 1, from the single match made in failWithNextMove.
    assertEquals(1, (int) GameHarness.onGl(() -> GamePlayScreen.getInstance().getMoveCount()));
  }

  @Test
  public void diamondAndMovesGrantADiamondAndThreeMoves() {
    EndingsPlay.startLevel(FLIP_LEVEL);
    GameHarness.run(() -> {
      MatchThreeGame.getProgress().prefs.putInteger("show.rewarded.fail", 3);
      RewardedVideoState.setLoadState(2);
      GamePlayScreen.getInstance().moveCount = 1;
    });
    failWithNextMove();
    // Read after the failure so that the later check of +1 counts only the reward.
    int diamonds = GameHarness.onGl(() -> MatchThreeGame.getProgress().getDiamondCount());

    GameHarness.tap(EndingsPlay.button("add_diamond_and_3_moves"));
    GameHarness.run(RewardedVideoState::notifyRewarded);
    assertNull(EndingsPlay.topPopup());
    // Three moves, granted from the zero left after the failure.
    assertEquals(3, (int) GameHarness.onGl(() -> ProgressTracker.baseline));
    assertEquals(diamonds + 1, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().getDiamondCount()));
  }

  @Test
  public void replayAdRestartsTheLevelWithAHint() {
    EndingsPlay.startLevel(FLIP_LEVEL);
    // Only the load state is set; the preference stays unset, and the popup then offers replay_ad.
    GameHarness.run(() -> RewardedVideoState.setLoadState(2));
    failWithNextMove();

    GameHarness.tap(EndingsPlay.button("replay_ad"));
    GameHarness.run(RewardedVideoState::notifyRewarded);
    assertNull(EndingsPlay.topPopup());
    // A rewarded replay restarts the level with its full move count and shows the board's hinter
    // actor.
    assertEquals((int) GameHarness.onGl(BoardState::getStartLimit), (int) GameHarness.onGl(() -> ProgressTracker.baseline));
    Actor hinter = GameHarness.onGl(() -> GamePlayScreen.getInstance().getBoard().hinter);
    assertNotNull(hinter);
    assertTrue(GameHarness.onGl(hinter::isVisible));
  }
}
