/*
 * Plays World 1 levels whose cells carry ice, chains, flip tiles or falling goal objects, using
 * GameBoardTest's paint and swap helpers. Each test checks both the board's cells and the goal
 * counters in the HUD's GoalsPanel. Layers are read from Cell.effect, flips from the low two bits
 * of dropCount, and objects from gem types. shownGoal takes a function that picks the counter map,
 * so one helper serves upperGoals, underGoals and the private specialGoals read by reflection.
 */
package com.zentafen.three.game.board2;

import static com.zentafen.three.game.board.GameBoardTest.paint;
import static com.zentafen.three.game.board.GameBoardTest.playLevel;
import static com.zentafen.three.game.board.GameBoardTest.swapByTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.hud2.GoalsPanel;
import com.zentafen.three.game.hud2.TargetCounter;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screens.GamePlayScreen;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import org.junit.Test;

/**
 * Blockers, cell layers and goal objects of World 1 levels hit and cleared, each with its goal
 * counter in the HUD going down.
 */
public class CellLayersTest {

  /** The count shown under the goal icon, or null once it is replaced by the check mark. */
  static String shownGoal(Function<GoalsPanel, Map<Integer, TargetCounter>> goals, int key) {
    return GameHarness.onGl(() -> {
      GoalsPanel panel = GameHarness.find(GoalsPanel.class, p -> true);
      // The panel is the first GoalsPanel found, and the key picks one counter from the chosen
      // map.
      return labelIn(goals.apply(panel).get(key));
    });
  }

  private static String labelIn(Group group) {
    for (Actor actor : group.getChildren()) {
      if (actor instanceof Label) return ((Label) actor).getText().toString();
      // Depth-first, so the first Label at any depth is returned; a group with no label anywhere
      // gives null.
      if (actor instanceof Group && labelIn((Group) actor) != null) return labelIn((Group) actor);
    }
    return null;
  }

  /** What the goal counter shows while cells are left: the count, or the check mark (null) at none. */
  static String shown(int left) {
    // For example, shown(3) is "3" and shown(0) is null.
    return left == 0 ? null : String.valueOf(left);
  }

  static int effect(int x, int y) {
    return GameHarness.onGl(() -> GameBoard.getInstance().cellAt(x, y).effect);
  }

  /** Lets a swap play out until the board rests again (some cells may stay empty), or the level is won. */
  static void rest() {
    // Waits first for the tapped gem to leave its cell, so the rest check cannot pass on the board
    // as it was before the swap. Unlike settle, empty cells are allowed.
    com.zentafen.three.game.board.GameBoardTest.awaitSwap();
    GameHarness.waitFor(() -> com.zentafen.three.game.board.GameBoardTest.atRest()
        && (GamePlayScreen.getInstance().hasMoves() || ProgressTracker.levelCompleted), 60);
  }

  /** Cells of the board that match, counted in one step on the render thread. */
  static int cells(Predicate<Cell> match) {
    // All 64 cells are tested in one onGl step, so the count reflects a single frame.
    return GameHarness.onGl(() -> {
      int count = 0;
      for (int x = 0; x < 8; x++) {
        for (int y = 0; y < 8; y++) {
          if (match.test(GameBoard.getInstance().cellAt(x, y))) count++;
        }
      }
      return count;
    });
  }

  /** Cells that still carry the layer. */
  static int left(int layer) {
    // Layer 2 is counted for the ice goal and layer 1 for the chains.
    return cells(cell -> cell.effect == layer);
  }

  /** Level 5: a run beside ice breaks the ice, a run through chained gems breaks the chains. */
  @Test
  public void iceAndChainsBreak() {
    playLevel(5);
    // Both upper counters, keys 2 and 1, start at 4.
    assertEquals("4", shownGoal(p -> p.upperGoals, 2));
    assertEquals("4", shownGoal(p -> p.upperGoals, 1));
    // Ice lies on (2..5, 1), chains on (2..5, 2); a run of colour 4 on the bottom row under the ice.
    paint(new int[] {2, 0, 4}, new int[] {3, 0, 4}, new int[] {5, 0, 4});
    // Moving the 4 from (5, 0) to (4, 0) completes the run (2..4, 0) under the ice cells (2..4,
    // 1).
    swapByTaps(5, 0, 4, 0);
    rest();
    // The ice beside the run is broken; what the falls set off afterwards may break the fourth.
    assertEquals(0, effect(2, 1));
    assertEquals(0, effect(3, 1));
    assertEquals(0, effect(4, 1));
    int ice = left(2);
    // The ice count is read once, and the HUD counter must show that same number, or null at zero.
    assertTrue(ice <= 1);
    assertEquals(shown(ice), shownGoal(p -> p.upperGoals, 2));
    // A board with no move left is reshuffled: each chained cell keeps a gem through it.
    for (int x = 2; x <= 5; x++) {
      // -1 from typeAt would mean an empty chained cell.
      assertNotEquals("gem at " + x + ",2", -1, typeAt(x, 2));
    }

    // Chained gems stay swappable: a swap into the chain row makes a run of chained gems.
    int chains = left(1);
    paint(new int[] {2, 2, 4}, new int[] {3, 2, 4}, new int[] {4, 3, 4});
    // The 4 moves up from (4, 3) into (4, 2), joining (2, 2) and (3, 2).
    swapByTaps(4, 3, 4, 2);
    rest();
    assertEquals(0, effect(2, 2));
    assertEquals(0, effect(3, 2));
    assertEquals(0, effect(4, 2));
    int chainsLeft = left(1);
    // At least the three chains in the run are gone; falls may break more.
    assertTrue(chainsLeft <= chains - 3);
    assertEquals(shown(chainsLeft), shownGoal(p -> p.upperGoals, 1));
  }

  static int hits(int x, int y) {
    // Only the two low bits of dropCount are read as the hits a flip cell has left; for example, 7
    // gives 3 and 4 gives 0.
    return GameHarness.onGl(() -> GameBoard.getInstance().cellAt(x, y).dropCount & 3);
  }

  /** Level 3: a run over flip cells turns each once; a cell turned to its last side counts for the goal. */
  @Test
  public void flipCellsTurnToTheGoal() {
    playLevel(3);
    // The under counter with key 1 starts at 16.
    assertEquals("16", shownGoal(p -> p.underGoals, 1));
    // (2, 3) needs one hit, (2, 4) three; a run of colour 4 on row 3 from the left edge.
    assertEquals(1, hits(2, 3));
    paint(new int[] {0, 3, 4}, new int[] {1, 3, 4}, new int[] {2, 4, 4});
    // The 4 at (2, 4) moves down to (2, 3), making the run (0..2, 3).
    swapByTaps(2, 4, 2, 3);
    // (2, 4) is read as (2, 3) turns, before the falls that may set off runs over it.
    int[] beside = new int[1];
    GameHarness.waitFor(() -> {
      beside[0] = hits(2, 4);
      return hits(2, 3) == 0;
    }, 30);
    // The cell beside the run keeps its three hits; only the cells in the run turn.
    assertEquals(3, beside[0]);
    rest();
    // Flip cells not yet turned to their last side.
    int flipsLeft = cells(cell -> (cell.dropCount & 3) > 0);
    assertTrue(flipsLeft <= 15);
    assertEquals(shown(flipsLeft), shownGoal(p -> p.underGoals, 1));
  }

  static int typeAt(int x, int y) {
    return GameHarness.onGl(() -> {
      com.zentafen.three.game.board.gem.Gem gem = GameBoard.getInstance().cellAt(x, y).piece;
      return gem == null ? -1 : gem.getType();
    });
  }

  /** Level 4: an object falls as the column below it clears and leaves the board at the bottom. */
  @Test
  public void objectDropsOutAtTheBottom() {
    playLevel(4);
    // Type 14 sits at the top of column 2 when the level starts.
    assertEquals(14, typeAt(2, 7));
    assertNotNull(shownGoal(p -> specials(p), 14));
    // A striped gem set off in a run on the bottom row clears the object's column.
    paint(new int[] {0, 0, 4}, new int[] {1, 0, 4}, new int[] {2, 1, 4, 3}, new int[] {2, 7, 7, 14}, new int[] {5, 7, 7, 15});
    swapByTaps(2, 1, 2, 0);
    // Done once no type-14 gem is left anywhere in column 2.
    GameHarness.waitFor(() -> {
      for (int y = 0; y < 8; y++) {
        com.zentafen.three.game.board.gem.Gem gem = GameBoard.getInstance().cellAt(2, y).piece;
        if (gem != null && gem.getType() == 14) return false;
      }
      return true;
    }, 60);
    rest();
    // null here means the counter shows its check mark.
    assertNull(shownGoal(p -> specials(p), 14));
    // Shown again, the counter puts its count back in place of the check mark.
    assertEquals("1", GameHarness.onGl(() -> {
      TargetCounter counter = specials(GameHarness.find(GoalsPanel.class, p -> true)).get(14);
      // show runs on the render thread, and the label is read right after it in the same step.
      counter.show();
      return labelIn(counter);
    }));
    // When the board has no move left after the falls, its reshuffle deals object 15 to any cell,
    // and from the bottom row it leaves too, and is counted.
    boolean fifteenShown = cells(cell -> cell.piece != null && cell.piece.getType() == 15) > 0;
    // The counter for 15 reads "1" when such a gem is on the board, and null otherwise.
    assertEquals(fifteenShown ? "1" : null, shownGoal(p -> specials(p), 15));
  }

  @SuppressWarnings("unchecked")
  static Map<Integer, TargetCounter> specials(GoalsPanel panel) {
    try {
      // specialGoals is private in GoalsPanel, so it is read by reflection, and any reflective
      // failure becomes an AssertionError that fails the test.
      java.lang.reflect.Field field = GoalsPanel.class.getDeclaredField("specialGoals");
      field.setAccessible(true);
      return (Map<Integer, TargetCounter>) field.get(panel);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
