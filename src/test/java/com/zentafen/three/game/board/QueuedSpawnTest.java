/*
 * Checks, in time play, that a special gem queued during scoring reaches the board with the
 * refill. MathUtils.random is swapped for a generator that returns 0 for every roll with bound
 * 100, then one run is played through GameBoardTest's helpers while a stage action watches every
 * frame for a type-8 gem. The shared random source is restored in a finally block and the menu is
 * shown again, so later tests run on an unrigged game.
 */
package com.zentafen.three.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.StartSteps;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.screens.NewTimeGamePlayScreen;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;

/** Special gems queued by the score keeping (GameBoard.queueSpawn) come in with the refill. */
public class QueuedSpawnTest {

  /** How many gems of the type are on the board. */
  static int count(int type) {
    return GameHarness.onGl(() -> {
      int found = 0;
      for (int x = 0; x < 8; x++) {
        for (int y = 0; y < 8; y++) {
          Gem gem = GameBoard.getInstance().cellAt(x, y).piece;
          if (gem != null && gem.getType() == type) found++;
        }
      }
      return found;
    });
  }

  /**
   * Plays runs until a gem of the type has come in, watched on every frame (a cascade may set it
   * off again before the board rests); true when one came.
   */
  static boolean playMatches(int most, int type) {
    AtomicBoolean seen = new AtomicBoolean();
    // A stage action checked every frame; returning true once a gem is seen ends the action, and
    // the flag stays set for the loop below.
    GameHarness.run(() -> GameBoard.getInstance().getStage().addAction(new Action() {
      @Override
      public boolean act(float delta) {
        for (int x = 0; x < 8; x++) {
          for (int y = 0; y < 8; y++) {
            Gem gem = GameBoard.getInstance().cellAt(x, y).piece;
            if (gem != null && gem.getType() == type) seen.set(true);
          }
        }
        return seen.get();
      }
    }));
    // Stops after most moves or as soon as the watcher has seen the gem; each pass plays the first
    // run-making swap and waits for the board to settle.
    for (int moves = 0; moves < most && !seen.get(); moves++) {
      int[] swap = GameBoardTest.findSwap(true);
      GameBoardTest.swapByTaps(swap[0], swap[1], swap[2], swap[3]);
      GameBoardTest.settleAfterSwap();
    }
    return seen.get();
  }

  /** Time play: a cleared gem that wins the 1-in-100 roll queues a timer gem for the refill. */
  @Test
  public void timerGemComesWithTheRefillInTimePlay() {
    StartSteps.menu(true);
    GameHarness.tap(StartSteps.button("main_screen", "time_btn"));
    GameHarness.waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof NewTimeGamePlayScreen, 10);
    GameBoardTest.settle();
    Random real = MathUtils.random;
    try {
      MathUtils.random = new RandomXS128() {
        @Override
        public int nextInt(int bound) {
          // Any other bound falls through to the real generator, so only the 1-in-100 roll is
          // forced.
          return bound == 100 ? 0 : super.nextInt(bound);
        }
      };
      // No type-8 gem is on the board before the rigged run.
      assertEquals(0, count(8));
      assertTrue(playMatches(1, 8));
    } finally {
      MathUtils.random = real;
    }
    GameHarness.run(() -> MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class));
  }
}
