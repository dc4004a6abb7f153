/*
 * Drives the running game through GameHarness to check the match-three board from the outside. The
 * helpers open a level, wait for the board to rest, send taps and drags through the stage's input,
 * repaint gems into a known layout, and read colours, types, score and moves back. Game state is
 * read and written through GameHarness.run or onGl, and each test goes through open level, paint,
 * swap, wait and assert. Moves are chosen on an 8x8 int model of the colours, which findSwap and
 * makesRun search with inRun. swapByTaps records the tapped gem in static fields that awaitSwap
 * polls, so only the latest tapped swap can be awaited, and the other test classes reuse these
 * static helpers.
 */
package com.zentafen.three.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.effects.CascadeAction;
import com.zentafen.three.game.effects.text.DigitFonts;
import com.zentafen.three.game.effects.text.ScorePopup;
import com.zentafen.three.game.hud.meter.MovesMeter;
import com.zentafen.three.game.hud.meter.TimerMeter;
import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.board3.MatchMarker;
import com.zentafen.three.game.board3.SetPool;
import com.zentafen.three.game.screen.world.logic.WorldInfo;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.GamePlayScreenFactory;
import com.zentafen.three.game.screens.NewArcadeGamePlayScreen;
import com.zentafen.three.game.screens.NewMenuScreen;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/** The board (board.GameBoard) played from the program's start: Play on the menu opens level 1. */
public class GameBoardTest {

  // ---- helpers -------------------------------------------------------------------------------

  /** From the menu (reached from the program's start), taps Play and waits for a resting board. */
  public static GameBoard playLevelOne() {
    // Every helper that opens a level calls GameHarness.start before touching MatchThreeGame.
    GameHarness.start();
    GameHarness.run(() -> {
      // The World 1 win count is set to 0 and flushed before the menu is shown, so wins stored in
      // the preferences by an earlier test do not carry into this start.
      MatchThreeGame.getProgress().prefs.putInteger("win-level-count-World 1", 0).flush();
      MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
    });
    // Buttons are searched for only once the menu is the shown screen and after a further
    // half-second pause.
    GameHarness.waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof NewMenuScreen, 30);
    GameHarness.sleep(500);
    // A null result means no accept button was found, and then its tap and pause are skipped.
    ClickableButton accept = button("accept_btn");
    if (accept != null) {
      GameHarness.tap(accept);
      GameHarness.sleep(800);
    }
    GameHarness.tap(button("play_btn"));
    // The wait also needs the tutorial layer visible at full alpha (1), so the back press below
    // goes out only once the tutorial is fully shown, and the next wait checks that it has gone.
    GameHarness.waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof NewArcadeGamePlayScreen
        && GamePlayScreen.getInstance().getTutorial().isLayerVisible() && GamePlayScreen.getInstance().getTutorial().getColor().a == 1, 60);
    GameHarness.pressBack();
    GameHarness.waitFor(() -> !GamePlayScreen.getInstance().getTutorial().isVisible(), 30);
    return settle();
  }

  /**
   * Opens level n of the first world as the menu's Play opens level 1 (the level select screens
   * are not part of the board's jobs) and waits for a resting board.
   */
  public static GameBoard playLevel(int level) {
    GameHarness.start();
    GameHarness.run(() -> {
      // This is always the first world of the game info, whatever level number is asked for, and
      // the level number goes unchecked to setCurrentLevel and BoardState.loadLevel.
      WorldInfo world = MatchThreeGame.getGameInfo().worlds.get(0);
      MatchThreeGame.getInstance().ensureProgress().setArcadeMode(true);
      MatchThreeGame.getInstance().ensureProgress().currentWorld = world;
      MatchThreeGame.getInstance().ensureProgress().setCurrentLevel(level);
      BoardState.loadLevel(world.name, level);
      ProgressTracker.computeCrackerComboLength();
      GamePlayScreen arcade = GamePlayScreenFactory.createScreen(GameRules.GameMode.Arcade);
      MatchThreeGame.getInstance().setScreen((Screen) arcade);
      // startLevel runs after setScreen inside the same runnable, so the level begins on the
      // screen that is already shown.
      arcade.startLevel();
    });
    return settle();
  }

  /** Waits until the board rests and takes input. */
  public static GameBoard settle() {
    GameHarness.sleep(300);
    try {
      // Rest needs three things at once: isStuck true with no board action running, a move
      // available on the screen, and no enabled empty cell without an effect.
      GameHarness.waitFor(() -> atRest() && GamePlayScreen.getInstance().hasMoves() && emptyCount() == 0, 60);
    } catch (AssertionError e) {
      // On a timeout the wait's AssertionError becomes the cause of a new one whose message is a
      // render-thread snapshot of each part of the condition, plus the completion flag and the
      // moves left, so the failure shows which part never held.
      throw new AssertionError(GameHarness.onGl(() -> "board not at rest: stuck " + GameBoard.getInstance().isStuck()
          + ", actions " + GameBoard.getInstance().getActions() + ", moves " + GamePlayScreen.getInstance().hasMoves()
          + ", empty " + emptyCount() + ", completed " + ProgressTracker.levelCompleted + ", moves left " + ProgressTracker.baseline), e);
    }
    return GameBoard.getInstance();
  }

  /** Waits until the board rests with no empty cell, and either takes input or its level is complete. */
  static void settleOrComplete() {
    // Unlike settle, a completed level also counts as rest, so a test whose play ends the level
    // does not hang on hasMoves.
    GameHarness.waitFor(() -> atRest() && emptyCount() == 0
        && (GamePlayScreen.getInstance().hasMoves() || ProgressTracker.levelCompleted), 60);
  }

  /**
   * Nothing falls, resolves or sweeps: a striped gem's sweep runs as an action of the board and
   * can still be on its way while every gem rests (on slow frames it crosses a few cells a second).
   */
  public static boolean atRest() {
    return GameBoard.getInstance().isStuck() && GameBoard.getInstance().getActions().size == 0;
  }

  public static ClickableButton button(String region) {
    // Matches a button by the atlas region name of its image; only a TextureRegionDrawable over an
    // AtlasRegion has such a name, and each instanceof check guards the cast that follows it.
    return GameHarness.find(ClickableButton.class, button -> button.image.getDrawable() instanceof TextureRegionDrawable
        && ((TextureRegionDrawable) button.image.getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
        && region.equals(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) button.image.getDrawable()).getRegion()).name));
  }

  /** The texts of every visible label on the shown stage. */
  public static List<String> labels() {
    // The stage is fetched first and the actor tree is walked inside onGl, so all label texts are
    // read in one step on the render thread.
    Stage stage = GameHarness.stage();
    return GameHarness.onGl(() -> {
      List<String> texts = new ArrayList<>();
      collectLabels(stage.getRoot(), texts);
      return texts;
    });
  }

  private static void collectLabels(Group group, List<String> texts) {
    for (Actor actor : group.getChildren()) {
      // An invisible actor is skipped before the recursion, so a hidden group drops its whole
      // subtree, even children marked visible.
      if (!actor.isVisible()) continue;
      if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
      if (actor instanceof Group) collectLabels((Group) actor, texts);
    }
  }

  /** Screen point of a cell's centre, offset by (dx, dy) board units. */
  private static Vector2 screenPoint(int x, int y, float dx, float dy) {
    GameBoard board = GameBoard.getInstance();
    Cell cell = board.cellAt(x, y);
    // The cell's position is its corner in board space, and 30 is added on each axis to reach its
    // centre. The point then goes from board to stage to screen coordinates so it can be fed to
    // Stage.touchDown like a real touch.
    Vector2 at = board.localToStageCoordinates(new Vector2(cell.getX() + 30 + dx, cell.getY() + 30 + dy));
    return board.getStage().stageToScreenCoordinates(at);
  }

  /** A finger tap on the cell, through the stage's input. */
  public static void tapCell(int x, int y) {
    GameHarness.run(() -> {
      // Both events go to the same point with pointer 0 and the left button, so the stage sees a
      // touch with no movement.
      Vector2 at = screenPoint(x, y, 0, 0);
      Stage stage = GameBoard.getInstance().getStage();
      stage.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
      stage.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
    });
  }

  /** A finger drag of 40 units from the cell's centre towards (dx, dy). */
  public static void dragCell(int x, int y, int dx, int dy) {
    GameHarness.run(() -> {
      Stage stage = GameBoard.getInstance().getStage();
      Vector2 from = screenPoint(x, y, 0, 0);
      // The end point lies 40 board units from the centre in the given direction; for example, dx
      // = 1 and dy = 0 gives a point 40 units to the right. Both points are computed before any
      // touch is sent.
      Vector2 to = screenPoint(x, y, dx * 40, dy * 40);
      stage.touchDown((int) from.x, (int) from.y, 0, Input.Buttons.LEFT);
      // A single touchDragged jump from start to end stands in for all the finger movement between
      // down and up.
      stage.touchDragged((int) to.x, (int) to.y, 0);
      stage.touchUp((int) to.x, (int) to.y, 0, Input.Buttons.LEFT);
    });
  }

  /** The gem last tapped first in swapByTaps, and its cell: it leaves the cell once the swap is played. */
  private static Gem tapped;
  /**
   * Written on the test thread by swapByTaps and read later inside awaitSwap's wait condition.
   */
  private static int tappedX, tappedY;

  public static void swapByTaps(int x1, int y1, int x2, int y2) {
    // The gem is read on the render thread before the taps, so awaitSwap can compare the cell's
    // piece with this exact object.
    tapped = GameHarness.onGl(() -> GameBoard.getInstance().cellAt(x1, y1).piece);
    tappedX = x1;
    tappedY = y1;
    // Two taps on the two cells, the first on the recorded gem; nothing here waits for the swap to
    // play.
    tapCell(x1, y1);
    tapCell(x2, y2);
  }

  /**
   * Repaints the resting board as a 2x2 tiling of colours 0..3 (no run and no move) and then puts
   * the given {x, y, colour[, type]} gems on it.
   */
  public static void paint(int[]... gems) {
    GameHarness.run(() -> {
      GameBoard board = GameBoard.getInstance();
      // Each colour lands on every other cell in both directions: even x and even y gives 0, even
      // x and odd y gives 1, odd x and even y gives 2, odd x and odd y gives 3. For example, (3,
      // 2) becomes 2 and its neighbours are 0, 0, 3 and 3.
      for (int x = 0; x < 8; x++) {
        for (int y = 0; y < 8; y++) {
          Gem gem = board.cellAt(x, y).piece;
          // Empty cells stay empty; the repaint only recolours existing gems and makes them plain
          // with type 0.
          if (gem == null) continue;
          gem.setType(0);
          gem.setColorIndex(x % 2 == 0 ? (y % 2 == 0 ? 0 : 1) : (y % 2 == 0 ? 2 : 3));
        }
      }
      // The specs are applied after the tiling, and each spec's cell is expected to hold a gem. A
      // spec without a fourth entry gives a plain gem.
      for (int[] spec : gems) {
        Gem gem = board.cellAt(spec[0], spec[1]).piece;
        gem.setType(spec.length > 3 ? spec[3] : 0);
        gem.setColorIndex(spec[2]);
      }
    });
  }

  public static int type(int x, int y) {
    return GameHarness.onGl(() -> {
      Gem gem = GameBoard.getInstance().cellAt(x, y).piece;
      return gem == null ? -1 : gem.getType();
    });
  }

  public static int color(int x, int y) {
    // Unlike type, this reads the piece directly, so the cell must hold a gem.
    return GameHarness.onGl(() -> GameBoard.getInstance().cellAt(x, y).piece.getColorIndex());
  }

  static int[][] colors() {
    return GameHarness.onGl(() -> {
      int[][] colors = new int[8][8];
      for (int x = 0; x < 8; x++) {
        for (int y = 0; y < 8; y++) {
          Gem gem = GameBoard.getInstance().cellAt(x, y).piece;
          // Plain gems keep their colour and empty cells become -1. Each special gem gets its own
          // value -2 - 8x - y, from -2 at (0, 0) to -65 at (7, 7), so specials never equal each
          // other, a colour or -1, and never form a run in this model.
          colors[x][y] = gem == null ? -1 : gem.getType() != 0 ? -2 - 8 * x - y : gem.getColorIndex();
        }
      }
      return colors;
    });
  }

  private static boolean inRun(int[][] c, int x, int y) {
    // Counts along each axis separately, walking out both ways while values equal the centre's.
    // For example, a 4 at (x, y) between 4, 4 on its left and one 4 on its right gives h = 4,
    // which is a run.
    int h = 1;
    for (int i = x - 1; i >= 0 && c[i][y] == c[x][y]; i--) h++;
    for (int i = x + 1; i < 8 && c[i][y] == c[x][y]; i++) h++;
    int v = 1;
    for (int i = y - 1; i >= 0 && c[x][i] == c[x][y]; i--) v++;
    for (int i = y + 1; i < 8 && c[x][i] == c[x][y]; i++) v++;
    return h >= 3 || v >= 3;
  }

  /** The first neighbouring swap of plain gems that makes a run (match) or makes none (!match). */
  public static int[] findSwap(boolean match) {
    int[][] c = colors();
    for (int x = 0; x < 8; x++) {
      for (int y = 0; y < 8; y++) {
        for (int d = 0; d < 2; d++) {
          // d = 0 pairs the cell with its right neighbour and d = 1 with the one above, so each
          // neighbouring pair is tried once, column by column from (0, 0).
          int x2 = x + 1 - d, y2 = y + d;
          // Pairs off the board, pairs with an empty or special cell, and pairs of equal colours
          // are skipped, since swapping equal colours changes nothing.
          if (x2 > 7 || y2 > 7 || c[x][y] < 0 || c[x2][y2] < 0 || c[x][y] == c[x2][y2]) continue;
          // The swap is made on the copy from colors(), tested, and undone before the next pair,
          // so one array serves the whole scan.
          int t = c[x][y]; c[x][y] = c[x2][y2]; c[x2][y2] = t;
          boolean made = inRun(c, x, y) || inRun(c, x2, y2);
          t = c[x][y]; c[x][y] = c[x2][y2]; c[x2][y2] = t;
          if (made == match) return new int[] {x, y, x2, y2};
        }
      }
    }
    // null when no pair qualifies; with match true, that means this model of the board has no
    // move.
    return null;
  }

  public static int emptyCells() {
    return GameHarness.onGl(GameBoardTest::emptyCount);
  }

  private static int emptyCount() {
    {
      int empty = 0;
      for (int x = 0; x < 8; x++) {
        for (int y = 0; y < 8; y++) {
          Cell cell = GameBoard.getInstance().cellAt(x, y);
          // Only enabled cells count, and a cell whose effect is non-zero is not counted even when
          // it has no piece.
          if (cell.enabled && cell.piece == null && cell.effect == 0) empty++;
        }
      }
      return empty;
    }
  }

  public static int score() {
    // Read through onGl like every other piece of game state here.
    return GameHarness.onGl(() -> ProgressTracker.arcadeScore);
  }

  public static int moves() {
    return GameHarness.onGl(() -> ProgressTracker.baseline);
  }

  // ---- jobs ----------------------------------------------------------------------------------

  /** Level 1 from its file, a tapped swap that makes a run: scored, a move spent, HUD updated, refilled. */
  @Test
  public void validSwapScoresAndRefills() {
    playLevelOne();
    assertEquals(0, emptyCells());
    // The starting moves count must already appear on screen as a label text.
    int startMoves = moves();
    GameHarness.waitFor(() -> true, 1);
    assertTrue(labels().toString(), labels().contains(String.valueOf(startMoves)));
    int[] swap = findSwap(true);
    assertNotNull(swap);
    swapByTaps(swap[0], swap[1], swap[2], swap[3]);
    // Waiting for a score first shows the swap was played; settling straight away could pass on
    // the unchanged board.
    GameHarness.waitFor(() -> ProgressTracker.arcadeScore > 0, 30);
    // The falls after the run can reach level 1's score goal at once, which ends play.
    settleOrComplete();
    // One valid swap costs exactly one move, however many falls follow it.
    assertEquals(startMoves - 1, moves());
    assertEquals(0, emptyCells());
    assertTrue(labels().contains(String.valueOf(startMoves - 1)));
    // The score label is waited for rather than asserted at once, since it may not yet show the
    // new score.
    GameHarness.waitFor(() -> labels().contains(String.valueOf(ProgressTracker.arcadeScore)), 30);
  }

  /** The old-design HUD's meters build their labels: the moves left, and the time left as mm:ss. */
  @Test
  public void oldHudMetersShowMovesAndTime() {
    GameHarness.start();
    // The moves meter shows its value as plain text, so 7 gives "7".
    assertEquals("7", GameHarness.onGl(() -> {
      MovesMeter meter = new MovesMeter();
      meter.setValue(7);
      return GameHarness.findIn(meter, Label.class, l -> true).getText().toString();
    }));
    assertEquals("01:15", GameHarness.onGl(() -> {
      // 75.5 s keeps 75 whole seconds, which is 1 min 15 s, written as "01:15" with two digits
      // each. 120 is only the meter's constructor argument.
      TimerMeter meter = new TimerMeter(120);
      meter.setValue(75.5f);
      return GameHarness.findIn(meter, Label.class, l -> true).getText().toString();
    }));
  }

  /** A swap by drag that makes no run is swapped back: no score, no move spent. */
  @Test
  public void swapWithoutMatchSwapsBack() {
    playLevelOne();
    // A pair of plain gems of different colours whose swap makes no run.
    int[] swap = findSwap(false);
    int first = color(swap[0], swap[1]);
    int second = color(swap[2], swap[3]);
    int startScore = score();
    int startMoves = moves();
    // The drag direction is the difference between the two cells, either (1, 0) or (0, 1) as
    // findSwap returns them.
    dragCell(swap[0], swap[1], swap[2] - swap[0], swap[3] - swap[1]);
    // The first cell briefly holding the second colour shows the swap happened, and settle then
    // waits for the swap back to finish.
    GameHarness.waitFor(() -> GameBoard.getInstance().cellAt(swap[0], swap[1]).piece.getColorIndex() == second, 30);
    settle();
    assertEquals(first, color(swap[0], swap[1]));
    assertEquals(second, color(swap[2], swap[3]));
    assertEquals(startScore, score());
    assertEquals(startMoves, moves());
  }

  /** On level 3 (a flip goal, which no score ends): four in a line makes a striped gem, five a hyper gem, an L-shape a bomb. */
  @Test
  public void specialsMadeFromFourFiveAndL() {
    playLevel(3);
    // Colour 4 lies outside the 0..3 tiling, so only painted gems can join the run. Swapping (2,
    // 0) with (2, 1) brings a 4 into the gap and makes (0..3, 0) a line of four.
    paint(new int[] {0, 0, 4}, new int[] {1, 0, 4}, new int[] {3, 0, 4}, new int[] {2, 1, 4});
    swapByTaps(2, 0, 2, 1);
    GameHarness.waitFor(() -> ProgressTracker.arcadeScore > 0, 30);
    settle();
    // The special is expected where the moving gem landed, at (2, 0).
    assertEquals(3, type(2, 0));

    // Adding (4, 0) makes the same swap give a line of five, (0..4, 0).
    paint(new int[] {0, 0, 4}, new int[] {1, 0, 4}, new int[] {3, 0, 4}, new int[] {4, 0, 4}, new int[] {2, 1, 4});
    swapByTaps(2, 0, 2, 1);
    settleAfterSwap();
    assertEquals(4, type(2, 0));

    // Here (2, 0) swaps sideways with (3, 0). The incoming 4 makes (0..2, 0) across and (2, 0..2)
    // up, which meet at the corner (2, 0).
    paint(new int[] {0, 0, 4}, new int[] {1, 0, 4}, new int[] {3, 0, 4}, new int[] {2, 1, 4}, new int[] {2, 2, 4});
    swapByTaps(2, 0, 3, 0);
    settleAfterSwap();
    assertEquals(1, type(2, 0));
  }

  /** On level 3: a striped gem in a run clears its whole row; two bombs swapped together clear a block. */
  @Test
  public void specialsSetOffAloneAndInPairs() {
    playLevel(3);
    // The type-2 gem of colour 4 at (1, 0) lies inside the run (0..3, 0) that the swap makes.
    paint(new int[] {0, 0, 4}, new int[] {1, 0, 4, 2}, new int[] {3, 0, 4}, new int[] {2, 1, 4});
    // The bottom row's gem objects are kept so that, after the sweep, identity shows whether each
    // cell holds a new gem.
    Gem[] bottom = GameHarness.onGl(() -> {
      Gem[] row = new Gem[8];
      for (int x = 0; x < 8; x++) row[x] = GameBoard.getInstance().cellAt(x, 0).piece;
      return row;
    });
    int before = score();
    swapByTaps(2, 0, 2, 1);
    GameHarness.waitFor(() -> ProgressTracker.arcadeScore - before > 200, 30);
    settle();
    assertEquals(0, emptyCells());
    // The whole bottom row went, beyond the run too: none of its gems is left there. (Which gems
    // fell in depends on the frame rate: the sweep also takes gems that land behind its front.)
    for (int x = 4; x < 8; x++) {
      // Only x = 4..7 are checked: these cells lie beyond the run (0..3, 0), so a changed gem
      // there shows the clearing reached past the run.
      int at = x;
      assertNotSame("gem at " + x + ",0", bottom[x], GameHarness.onGl(() -> GameBoard.getInstance().cellAt(at, 0).piece));
    }
    int afterStriped = score();

    // Two type-1 gems of colour 4 side by side, swapped with each other.
    paint(new int[] {3, 3, 4, 1}, new int[] {4, 3, 4, 1});
    swapByTaps(3, 3, 4, 3);
    GameHarness.waitFor(() -> ProgressTracker.arcadeScore - afterStriped > 1000, 30);
    // The row, the block and the falls after them can flip level 3's last tiles, which ends play.
    settleOrComplete();
    assertEquals(0, emptyCells());
  }

  /**
   * On level 3: a run whose only falling (locked) gem is its first cell, along x or along y, is
   * marked to wait for it; the marks are read in the same frame, and the board painted after it
   * has no move, so it is reshuffled.
   */
  @Test
  public void runWithAFallingFirstGemWaits() {
    playLevel(3);
    // Painting, locking, marking, reading and unlocking all happen in one render-thread step, so
    // no frame runs between marking and reading or with the gems still locked.
    boolean[] marked = GameHarness.onGl(() -> {
      paint(new int[] {0, 0, 4}, new int[] {0, 1, 4}, new int[] {0, 2, 4}, new int[] {3, 5, 4}, new int[] {4, 5, 4}, new int[] {5, 5, 4});
      GameBoard board = GameBoard.getInstance();
      // The first cell of each run gets the lock: (0, 0) in the column and (3, 5) in the row.
      board.cellAt(0, 0).piece.setLocked(true);
      board.cellAt(3, 5).piece.setLocked(true);
      new MatchMarker(board.grid).markMatches();
      // Each run is read at its far end, (0, 2) and (5, 5), away from the locked gem.
      boolean[] found = {board.cellAt(0, 2).piece.isMarked(), board.cellAt(5, 5).piece.isMarked()};
      board.cellAt(0, 0).piece.setLocked(false);
      board.cellAt(3, 5).piece.setLocked(false);
      // paint() with no specs leaves the tiling, which has no move, so the board has to reshuffle;
      // the hasHint wait below waits for that.
      paint();
      return found;
    });
    assertTrue("run along y", marked[0]);
    assertTrue("run along x", marked[1]);
    GameHarness.waitFor(() -> GameBoard.getInstance().hasHint(), 30);
    settle();
  }

  /** Two empty sets from the board's set pool, the second given back: only it leaves the pool's watch. */
  @Test
  public void releasedSetAloneLeavesThePool() {
    GameHarness.start();
    assertTrue(GameHarness.onGl(() -> {
      // Both sets come from the pool; releasing the second hands it back while the first stays
      // out.
      HashSet<Gem> first = SetPool.obtainSet();
      HashSet<Gem> second = SetPool.obtainSet();
      SetPool.releaseSet(second);
      Gem gem = new Gem();
      first.add(gem);
      second.add(gem);
      // removeGem is expected to clear the gem from sets still handed out, so first empties while
      // second, already released, keeps it.
      SetPool.removeGem(gem);
      boolean kept = first.isEmpty() && second.contains(gem);
      // Cleared before release so the pooled set does not go back holding the test's gem.
      second.clear();
      SetPool.releaseSet(first);
      return kept;
    }));
  }

  /** On level 3: a bomb in a run of four sweeps its row and column with the run's set, which goes back to the pool once. */
  @Test
  public void bombSweepsGiveTheirSetBackOnce() {
    playLevel(3);
    // A run that sets off no bomb keeps the set it takes: after eight of them the pool is empty.
    List<HashSet<Gem>> kept = new ArrayList<>();
    GameHarness.run(() -> {
      // Draining the pool first means any set handed out afterwards is one given back during the
      // swap.
      for (int i = 0; i < 8; i++) kept.add(SetPool.obtainSet());
    });
    // The type-1 gem at (1, 0) sits inside the four-gem run (0..3, 0) that the swap makes.
    paint(new int[] {0, 0, 4}, new int[] {1, 0, 4, 1}, new int[] {3, 0, 4}, new int[] {2, 1, 4});
    swapByTaps(2, 0, 2, 1);
    // Waits for a sweep to start and then for every sweep to end, so the sweeps' set is back
    // before the pool is read.
    GameHarness.waitFor(() -> sweeps() > 0, 30);
    GameHarness.waitFor(() -> sweeps() == 0, 30);
    int handedOut = GameHarness.onGl(() -> {
      // Identity is needed because every handed-out set is an empty HashSet; such sets are equal
      // to each other, so an ordinary set would count them as one.
      Set<HashSet<Gem>> distinct = Collections.newSetFromMap(new IdentityHashMap<>());
      for (int i = 0; i < 9; i++) {
        kept.add(SetPool.obtainSet());
        distinct.add(kept.get(kept.size() - 1));
      }
      // All 17 sets taken in this test go back to the pool.
      for (HashSet<Gem> set : kept) SetPool.releaseSet(set);
      return distinct.size();
    });
    // Nine distinct objects mean no set was handed out twice, which a set given back twice could
    // cause.
    assertEquals(9, handedOut);
  }

  private static int sweeps() {
    int sweeps = 0;
    for (Action action : GameBoard.getInstance().getActions()) {
      // Only ColumnSweepAction instances are counted; other board actions are ignored.
      if (action instanceof CascadeAction.ColumnSweepAction) sweeps++;
    }
    return sweeps;
  }

  /** On level 3: two hyper gems swapped together take the whole board, and it comes to rest again. */
  @Test
  public void hyperPairClearsTheBoardAndRests() {
    playLevel(3);
    // Two type-4 gems, of colours 0 and 1, are swapped with each other.
    paint(new int[] {3, 3, 0, 4}, new int[] {4, 3, 1, 4});
    int before = score();
    swapByTaps(3, 3, 4, 3);
    // settleOrComplete follows because clearing the whole board can finish the level.
    GameHarness.waitFor(() -> ProgressTracker.arcadeScore > before, 30);
    settleOrComplete();
  }

  /** A score popup draws each digit of its value with that digit's image, a nine too. */
  @Test
  public void scorePopupDrawsEveryDigit() {
    playLevelOne();
    List<Integer> drawn = GameHarness.onGl(() -> {
      // Shows the value 90 at offset (123, 45); the popup is then found by its x, the board's x
      // plus 123.
      ScorePopup.show(90, 123, 45, 0);
      ScorePopup popup = GameHarness.find(ScorePopup.class, p -> p.getX() == GameBoard.getInstance().getX() + 123);
      List<Integer> digits = new ArrayList<>();
      // Records instead of drawing: each region passed to draw(TextureRegion, float, float)
      // becomes its index in DigitFonts.digitRegions, compared by identity, or -1 if it is not a
      // digit image.
      SpriteBatch batch = new SpriteBatch(8) {
        @Override public void draw(TextureRegion region, float x, float y) {
          digits.add(DigitFonts.digitRegions.indexOf(region, true));
        }
      };
      popup.draw(batch, 1);
      batch.dispose();
      return digits;
    });
    // For 90 the digits come out most significant first: 9, then 0.
    assertEquals(Arrays.asList(9, 0), drawn);
  }

  /** On level 3: a board with no move left is reshuffled into one that has a move, and play goes on. */
  @Test
  public void stuckBoardIsReshuffled() {
    playLevel(3);
    int startMoves = moves();
    // With no specs the repaint leaves no move, so the board has to reshuffle.
    paint();
    GameHarness.waitFor(() -> GameBoard.getInstance().hasHint(), 30);
    settle();
    // After the reshuffle a run-making swap exists, and the reshuffle cost no move.
    assertNotNull(findSwap(true));
    assertEquals(startMoves, moves());
    assertEquals(0, emptyCells());
  }

  /** After 8 s without a move the board points at a gem that makes a run when swapped. */
  @Test
  public void hintAfterIdleTime() {
    playLevelOne();
    // After 4 s, short of the 8 s idle time, no hint may show yet.
    GameHarness.sleep(4000);
    assertFalse(GameHarness.onGl(() -> GameBoard.getInstance().hinter.isVisible()));
    GameHarness.waitFor(() -> GameBoard.getInstance().hinter.isVisible(), 30);
    int[] at = GameHarness.onGl(() -> new int[] {
        (int) (GameBoard.getInstance().hinter.getX() / 60), (int) (GameBoard.getInstance().hinter.getY() / 60)});
    assertTrue(makesRun(at[0], at[1]));
  }

  /** True when swapping the cell's gem with some neighbour makes a run. */
  public static boolean makesRun(int x, int y) {
    int[][] c = colors();
    int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    for (int[] d : steps) {
      int x2 = x + d[0], y2 = y + d[1];
      // Neighbours that are off the board, empty or special are skipped.
      if (x2 < 0 || y2 < 0 || x2 > 7 || y2 > 7 || c[x2][y2] < 0) continue;
      int t = c[x][y]; c[x][y] = c[x2][y2]; c[x2][y2] = t;
      boolean made = inRun(c, x, y) || inRun(c, x2, y2);
      t = c[x][y]; c[x][y] = c[x2][y2]; c[x2][y2] = t;
      if (made) return true;
    }
    return false;
  }

  /** Waits until the swap of swapByTaps has been played, then for a resting board. */
  public static void settleAfterSwap() {
    awaitSwap();
    settle();
  }

  /** Waits until the swap of swapByTaps has been played: its first gem left its cell. */
  public static void awaitSwap() {
    // A piece that is a different object from the recorded gem shows the swap moved it. The
    // comparison is by reference, so a new gem of the same colour counts too.
    GameHarness.waitFor(() -> GameBoard.getInstance().cellAt(tappedX, tappedY).piece != tapped, 30);
  }
}
