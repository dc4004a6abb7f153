/*
 * Boosters on the arcade HUD are driven as a player would use them: playLevelOne resets the
 * progress and opens level 1 from the menu, and the tests then press buttons with tap and tapCell,
 * wait on board().isStuck() and check the counts in PlayerProgress and the analytics strings that
 * sent() finds in GameHarness.events. Game state is read through GameHarness.onGl and changed
 * through GameHarness.run, so both happen on the GL thread. The @After hook clears popups, the ad
 * cooldown and any pending rewarded video, because all of these outlive a test and would change
 * what the next test sees.
 */
package com.zentafen.three.game.hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.platform.RewardedVideoState;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board3.SwapController;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup2.AdFreeButton;
import com.zentafen.three.game.popup2.RewardButton;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.store.reward.DiamondReward;
import com.zentafen.three.game.ui.powerup.DiamondButton;
import com.zentafen.three.game.ui.powerup.HammerButton;
import com.zentafen.three.game.ui.powerup.ShuffleButton;
import com.zentafen.three.game.ui.powerup.SwapButton;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;

/** Boosters on the arcade HUD: each use, the store at zero, billing and the rewarded video. */
public class BoosterBarTest {

  /**
   * Runs after every test. removeAll drops a store or reward popup that is still open. Setting
   * timeoutSeconds to 0 ends the cooldown that a rewarded video starts. notifyClosed ends a video
   * that is still pending, so the next test can request a new one.
   */
  @After
  public void leaveNoPopupOrCooldown() {
    GameHarness.run(() -> {
      PopupManager.getInstance().removeAll();
      MatchThreeGame.getTimer().timeoutSeconds = 0;
      RewardedVideoState.notifyClosed();
    });
  }

  @Test
  public void diamondSpendsOneAndShowsAHint() {
    playLevelOne();
    tap(find(DiamondButton.class, b -> true));
    // playLevelOne sets three diamonds, so one use leaves 2.
    assertEquals(2, (int) GameHarness.onGl(() -> progress().getDiamondCount()));
    assertTrue(GameHarness.onGl(() -> GamePlayScreen.getInstance().getBoard().hinter.isVisible()));
    assertTrue(sent("Powerup_Use", "type=diamond"));
  }

  @Test
  public void hintButtonShowsAHint() {
    playLevelOne();
    // Past the 2 s in which the button gives no new hint after one shown (one frame may lag).
    GameHarness.sleep(2600);
    // The predicate accepts every HintButton, so the first one found is tapped.
    tap(find(HintButton.class, b -> true));
    assertTrue(GameHarness.onGl(() -> GamePlayScreen.getInstance().getBoard().hinter.isVisible()));
    assertTrue(sent("Hint", ""));
  }

  @Test
  public void armedHammerSmashesTheTappedGemAndSpendsOne() {
    playLevelOne();
    HammerButton hammer = find(HammerButton.class, b -> true);
    // The first tap arms the hammer and the second disarms it. Nothing is spent until a gem is
    // smashed, so the count stays at 3.
    tap(hammer);
    tap(hammer);
    assertEquals("disarming spends nothing", 3, (int) GameHarness.onGl(() -> progress().getHammerCount()));
    // This tap arms the hammer again. The use event is already sent here, before any cell is
    // touched.
    tap(hammer);
    assertTrue(sent("Powerup_Use", "type=hammer"));
    // The piece is kept by reference, so that after the refill a different object in the same cell
    // proves the gem was smashed.
    Object gem = GameHarness.onGl(() -> board().grid.getTile(2, 2).piece);
    tapCell(2, 2);
    // The refill and any run it makes animate frame by frame: slow on a loaded machine.
    GameHarness.waitFor(() -> board().isStuck(), 60);
    assertEquals(2, (int) GameHarness.onGl(() -> progress().getHammerCount()));
    assertFalse(GameHarness.onGl(hammer::isActive));
    assertNotEquals(gem, GameHarness.onGl(() -> board().grid.getTile(2, 2).piece));
  }

  @Test
  public void armedSwapMakesASwapThatMatchesNothingAndSpendsOne() {
    playLevelOne();
    // swapWithoutMatch reads the grid, so it runs on the GL thread.
    int[] pair = GameHarness.onGl(BoosterBarTest::swapWithoutMatch);
    Object gem = GameHarness.onGl(() -> board().grid.getTile(pair[0], pair[1]).piece);
    Object other = GameHarness.onGl(() -> board().grid.getTile(pair[2], pair[3]).piece);
    // The screen is told of the swapped pair; a level start sets the screen back as listener.
    Gem[] told = new Gem[2];
    // Wraps the current listener so that the pair handed to onSwapDone is recorded. Both callbacks
    // are still forwarded so the screen behaves as usual. A later level start replaces this
    // wrapper.
    GameHarness.run(() -> {
      SwapController.SwapListener screen = SwapController.listener;
      SwapController.listener = new SwapController.SwapListener() {
        @Override public void onSwapDone(Gem a, Gem b, boolean ghost) {
          told[0] = a;
          told[1] = b;
          screen.onSwapDone(a, b, ghost);
        }

        @Override public void onSwapStarted(Gem a, Gem b, boolean ghost) {
          screen.onSwapStarted(a, b, ghost);
        }
      };
    });
    SwapButton swap = find(SwapButton.class, b -> true);
    tap(swap);
    tapCell(pair[0], pair[1]);
    tapCell(pair[2], pair[3]);
    // Waits for the board to settle and for the button to disarm, because a settled board alone
    // does not mean the swap has been paid for.
    GameHarness.waitFor(() -> board().isStuck() && !swap.isActive(), 60);
    assertEquals(2, (int) GameHarness.onGl(() -> progress().getSwapperCount()));
    // The first gem now sits in the second cell, so the swap stayed in place even though it made
    // no run.
    assertEquals(gem, GameHarness.onGl(() -> board().grid.getTile(pair[2], pair[3]).piece));
    assertEquals(gem, told[0]);
    assertEquals(other, told[1]);
  }

  @Test
  public void shuffleSpendsOneOnABoardAtRest() {
    playLevelOne();
    tap(find(ShuffleButton.class, b -> true));
    GameHarness.waitFor(() -> board().isStuck(), 60);
    assertEquals(2, (int) GameHarness.onGl(() -> progress().getRedistributingCount()));
    assertTrue(sent("Powerup_Use", "type=redestibute"));
  }

  @Test
  public void atZeroTheStoreOpensAndAPurchaseComesBackUnpaid() {
    playLevelOne();
    // At zero diamonds, tapping the button opens the store instead of spending.
    GameHarness.run(() -> progress().setDiamondCount(0));
    tap(find(DiamondButton.class, b -> true));
    assertTrue(GameHarness.onGl(() -> PopupManager.getInstance().stack.peekFirst() instanceof DiamondReward));
    // Excludes AdFreeButton, which is also a RewardButton, so that the paid row is tapped rather
    // than the video row.
    tap(find(RewardButton.class, b -> !(b instanceof AdFreeButton)));
    // Lets a few frames pass so that a Buy_Success, had one come back, would already be in the
    // events.
    GameHarness.sleep(300);
    assertTrue(sent("Buy_Request", "name=match3diamond.10"));
    assertFalse(sent("Buy_Success", ""));
    assertEquals(0, (int) GameHarness.onGl(() -> progress().getDiamondCount()));
    assertTrue("the store stays open", GameHarness.onGl(() -> PopupManager.getInstance().stack.peekFirst() instanceof DiamondReward));
  }

  @Test
  public void rewardedVideoGrantsOneOnlyWhenTheAdRewardsAndStartsTheCooldown() {
    playLevelOne();
    GameHarness.run(() -> progress().setHammerCount(0));
    tap(find(HammerButton.class, b -> true));
    tap(find(AdFreeButton.class, b -> true));
    assertTrue(sent("Reward_Request", "reward=hammer"));
    // "watch.ad null" is the event recorded when a video is asked for.
    assertTrue(GameHarness.events.contains("watch.ad null"));
    // Close comes before reward here, so the late reward grants nothing and the count stays at 0.
    GameHarness.run(RewardedVideoState::notifyClosed);
    GameHarness.run(RewardedVideoState::notifyRewarded);
    assertEquals("closed without a reward", 0, (int) GameHarness.onGl(() -> progress().getHammerCount()));

    tap(find(AdFreeButton.class, b -> true));
    // Rewarded while the video is still open, so one hammer is granted and the count goes from 0
    // to 1.
    GameHarness.run(RewardedVideoState::notifyRewarded);
    assertEquals(1, (int) GameHarness.onGl(() -> progress().getHammerCount()));
    assertTrue(sent("Reward_Achieved", "name=hammer"));
    // A granted reward sets a cooldown of more than 590 seconds.
    assertTrue(GameHarness.onGl(() -> MatchThreeGame.getTimer().timeoutSeconds) > 590);

    // Cleared so that the check below sees only what this third tap sends.
    GameHarness.events.clear();
    tap(find(AdFreeButton.class, b -> true));
    assertFalse("no video during the cooldown", GameHarness.events.contains("watch.ad null"));
  }

  /** A badge already shrunk for a long count shrinks further for a longer one, and keeps fitting its circle. */
  @Test
  public void aLongerCountStillFitsTheBadge() {
    playLevelOne();
    DiamondButton button = find(DiamondButton.class, b -> true);
    GameHarness.run(() -> progress().setDiamondCount(10000));
    // The label follows the count on a later frame, so the test waits for it to show the new text
    // and to fit.
    GameHarness.waitFor(() -> badgeFits(button, "10000"), 10);
    GameHarness.run(() -> progress().setDiamondCount(10000000));
    GameHarness.waitFor(() -> badgeFits(button, "10000000"), 10);
    // Checks again after a few more frames, in case a later relayout made the label too wide
    // again.
    GameHarness.sleep(150);
    assertTrue(GameHarness.onGl(() -> badgeFits(button, "10000000")));
  }

  // ---- helpers ----

  /** The badge shows the text, and at its group's scale the label is no wider than the circle less 6. */
  static boolean badgeFits(Group button, String text) {
    // The badge is the first Label in the button, and the circle is the Icon that draws the
    // empty_circle region.
    Label label = GameHarness.findIn(button, Label.class, l -> true);
    Icon circle = GameHarness.findIn(button, Icon.class, i -> isRegion(i, "in_game_ui", "empty_circle"));
    // The label's width is scaled by its parent's scaleX, because the shrinking is done on the
    // parent group. The 0.01 allows for float rounding. For example, a circle 40 wide and a label
    // 30 wide at scale 1.1 give 33 <= 34.01, so the label fits.
    return label.getText().toString().equals(text) && label.getWidth() * label.getParent().getScaleX() <= circle.getWidth() - 6 + 0.01f;
  }

  static PlayerProgress progress() {
    return MatchThreeGame.getInstance().ensureProgress();
  }

  static GameBoard board() {
    return GamePlayScreen.getInstance().getBoard();
  }

  /** From the menu, Play opens level 1 of World 1 with three of each booster; Back skips its tutorial. */
  public static void playLevelOne() {
    // Starts the game, or reuses the running one, before any state is set.
    GameHarness.start();
    GameHarness.run(() -> {
      // Clears leftover popups and sets the age, the World 1 win count and three of each booster
      // before the menu is shown, so Play always starts the same level with the same stock.
      PopupManager.getInstance().removeAll();
      PlayerProgress p = progress();
      p.setMinimumAge();
      p.prefs.putInteger("win-level-count-World 1", 0).flush();
      p.setDiamondCount(3);
      p.setHammerCount(3);
      p.setSwapperCount(3);
      p.setRedistributingCount(3);
      MatchThreeGame.getTimer().timeoutSeconds = 0;
      MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
    });
    GameHarness.waitFor(() -> button("main_screen", "play_btn") != null, 30);
    tap(find(Icon.class, i -> isRegion(i, "main_screen", "play_btn")));
    // Back is pressed only once the gameplay screen is current and the tutorial layer has fully
    // faded in (alpha 1).
    GameHarness.waitFor(() -> GamePlayScreen.getInstance() != null && MatchThreeGame.getInstance().getScreen() == GamePlayScreen.getInstance()
        && GamePlayScreen.getInstance().getTutorial().isLayerVisible() && GamePlayScreen.getInstance().getTutorial().getColor().a == 1, 60);
    GameHarness.pressBack();
    // Waits for the tutorial to go and the board to come to rest, so that the first tap in a test
    // reaches the board or the bar.
    GameHarness.waitFor(() -> !GamePlayScreen.getInstance().getTutorial().isVisible() && board().isStuck(), 60);
    // Clears the events so that sent() only sees what the test itself triggers.
    GameHarness.events.clear();
  }

  static boolean sent(String event, String param) {
    // Iterates while holding the list's lock. Both checks are substring matches, so an empty param
    // matches any event of that name.
    synchronized (GameHarness.events) {
      for (String e : GameHarness.events) {
        if (e.contains("eventName=" + event) && e.contains(param)) return true;
      }
    }
    return false;
  }

  static boolean isRegion(Icon icon, String atlas, String region) {
    // The region is compared by identity, so an icon matches only if it draws that exact atlas
    // region object.
    return icon.image.getDrawable() instanceof TextureRegionDrawable
        && ((TextureRegionDrawable) icon.image.getDrawable()).getRegion() == MatchThreeGame.findRegion(atlas, region);
  }

  public static Icon findOnGlPlay() {
    return button("main_screen", "play_btn");
  }

  static Icon button(String atlas, String region) {
    return GameHarness.find(Icon.class, i -> isRegion(i, atlas, region));
  }

  public static <T extends Actor> T find(Class<T> type, Predicate<T> match) {
    T found = GameHarness.find(type, match);
    // A missing actor fails the test at once with its type name, instead of causing a
    // NullPointerException later.
    if (found == null) throw new AssertionError("no " + type.getSimpleName() + " shown");
    return found;
  }

  /** Taps and lets the game render a few frames. */
  public static void tap(Actor actor) {
    GameHarness.tap(actor);
    GameHarness.sleep(150);
  }

  /** Touches the centre of a board cell through the stage, as a finger would. */
  public static void tapCell(int col, int row) {
    GameHarness.run(() -> {
      // Board.columnToX and rowToY give board-local coordinates. These are turned into stage
      // coordinates and then into screen coordinates, because Stage.touchDown expects screen
      // pixels with y pointing down.
      Vector2 at = board().localToStageCoordinates(new Vector2(Board.columnToX(col), Board.rowToY(row)));
      Stage stage = board().getStage();
      stage.stageToScreenCoordinates(at);
      // Pointer 0 and button 0 make this a single primary touch. Down and up are sent in the same
      // frame, as a tap.
      stage.touchDown((int) at.x, (int) at.y, 0, 0);
      stage.touchUp((int) at.x, (int) at.y, 0, 0);
    });
    GameHarness.sleep(150);
  }

  static int colour(int col, int row) {
    return board().grid.getTile(col, row).piece.getColorIndex();
  }

  /** Two horizontal neighbours {col, row, col + 1, row} whose swap lines up three of nothing. */
  static int[] swapWithoutMatch() {
    // Rows run from 0 to 7 and columns from 0 to 6, so that col + 1 stays inside the 8 columns.
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 7; col++) {
        // The grid is copied again for each candidate, which undoes the previous trial swap.
        int[][] g = new int[8][8];
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) g[x][y] = colour(x, y);
        int t = g[col][row];
        g[col][row] = g[col + 1][row];
        g[col + 1][row] = t;
        // Returns the first pair, in row-then-column order, whose swap leaves no run anywhere. For
        // example, {3, 0, 4, 0} means cells (3,0) and (4,0).
        if (!hasRun(g)) return new int[] {col, row, col + 1, row};
      }
    }
    // Reached only if all 56 neighbouring pairs make a run.
    throw new AssertionError("every swap matches");
  }

  private static boolean hasRun(int[][] g) {
    for (int x = 0; x < 8; x++) {
      for (int y = 0; y < 8; y++) {
        // Each cell is compared with the two cells before it along x and along y. A run of four or
        // more is caught by its first three cells.
        if (x >= 2 && g[x][y] == g[x - 1][y] && g[x][y] == g[x - 2][y]) return true;
        if (y >= 2 && g[x][y] == g[x][y - 1] && g[x][y] == g[x][y - 2]) return true;
      }
    }
    return false;
  }
}
