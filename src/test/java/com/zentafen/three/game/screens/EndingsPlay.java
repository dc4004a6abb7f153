/*
 * Shared test steps that drive an arcade level through the real UI. startLevel seeds the
 * preferences, taps Play on the menu, then loads the requested level until its board sits idle;
 * makeMove scans an 8×8 snapshot of plain-gem colours for a swap that forms a run of three and
 * taps both pieces. Game state is read and changed only inside GameHarness.run or onGl. waitFor
 * prints diag() before it rethrows a timed-out wait, and settle is meant to run after each test so
 * that no cascade or popup reaches the next one.
 */
package com.zentafen.three.game.screens;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoardTest;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.popup.BasePopup;
import com.zentafen.three.game.popup.PopupManager;

/** Test steps shared by the level-end tests: start level 1 from the menu, find buttons, make a move. */
final class EndingsPlay {
  private EndingsPlay() {
  }

  /**
   * From the menu (consent given, no progress in World 1), Play opens level 1 of World 1; level n
   * of World 1 is then loaded the way the level grid starts a level.
   */
  static void startLevel(int n) {
    GameHarness.start();
    GameHarness.run(() -> {
      com.badlogic.gdx.Preferences prefs = MatchThreeGame.getProgress().prefs;
      // An age is stored so the menu opens without the privacy popup, and a World 1 win count of
      // zero makes Play start level 1 rather than the world selection.
      prefs.putInteger("user.age", 13).putInteger("win-level-count-World 1", 0);
      // Level 3's stored score and stars are dropped so that any values found later were written
      // during this run.
      prefs.remove("World 1-3-score");
      prefs.remove("star-count-World 1-3");
      prefs.flush();
      MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
    });
    GameHarness.tap(button("play_btn"));
    waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof NewArcadeGamePlayScreen, 30);
    // A level whose first cascade already completes it (seen now and then) is loaded again.
    for (int tries = 3; ; tries--) {
      GameHarness.run(() -> {
        // Popups left from the Play flow or an earlier attempt are closed before the reload.
        PopupManager.getInstance().removeAll();
        // The current level is set before the board state is loaded, and resetLevel then rebuilds
        // the screen from that state.
        MatchThreeGame.getProgress().setCurrentLevel(n);
        com.zentafen.three.game.screen.board.BoardState.loadLevel(MatchThreeGame.getProgress().currentWorld.name, n);
        GamePlayScreen.getInstance().resetLevel();
      });
      try {
        // The level is taken as ready when phase is 0, no cascade is running (isStuck) and no
        // tutorial is shown.
        waitFor(() -> GamePlayScreen.getInstance().phase == 0 && GamePlayScreen.getInstance().getBoard().isStuck()
            && !GamePlayScreen.getInstance().getTutorial().isVisible(), 30);
        return;
      } catch (AssertionError e) {
        if (tries == 1) throw e;
        // Lets the unwanted cascade end and clears its popups so the next load starts from a quiet
        // board.
        settle();
      }
    }
  }

  /** Lets a running cascade finish, so none carries over to the next test's level, and closes the popups. */
  static void settle() {
    // A null gameplay screen also ends the wait, so settle still returns when a test has left the
    // level, for example for the menu.
    GameHarness.waitFor(() -> GamePlayScreen.getInstance() == null || GamePlayScreen.getInstance().getBoard().isStuck(), 20);
    GameHarness.run(() -> PopupManager.getInstance().removeAll());
  }

  /** What a failed wait saw, for the test log. */
  static String diag() {
    // All values are read in one GL call; the phase is added only while a gameplay screen exists.
    return GameHarness.onGl(() -> {
      GamePlayScreen play = GamePlayScreen.getInstance();
      return "screen " + MatchThreeGame.getInstance().getScreen() + (play == null ? "" : " phase " + play.phase)
          + " level " + MatchThreeGame.getProgress().currentLevel + " score " + com.zentafen.three.game.progress.ProgressTracker.arcadeScore
          + " moves " + com.zentafen.three.game.progress.ProgressTracker.baseline + " popups " + PopupManager.getInstance().stack.size();
    });
  }

  static void waitFor(java.util.function.BooleanSupplier c, float s) {
    try {
      GameHarness.waitFor(c, s);
    } catch (AssertionError e) {
      // The state at timeout goes to the log first, because the rethrown error carries only the
      // wait's own message.
      System.out.println(diag());
      throw e;
    }
  }

  /** The visible button drawn with the region on the shown screen, or null. */
  static ClickableButton button(String name) {
    return GameBoardTest.button(name);
  }

  static BasePopup topPopup() {
    return GameHarness.onGl(() -> PopupManager.getInstance().stack.peekFirst());
  }

  /**
   * Colour index for an enabled cell holding a type-0 piece; any other cell gets -1 - x - 8*y, a
   * negative value unique to that cell, e.g. (2,1) gives -11 and (0,0) gives -1, so two such cells
   * never compare equal.
   */
  private static int color(int x, int y) {
    Cell c = GamePlayScreen.getInstance().getBoard().cellAt(x, y);
    return c.enabled && c.piece != null && c.piece.getType() == 0 ? c.piece.getColorIndex() : -1 - x - 8 * y;
  }

  /**
   * h and v start at 1 for the cell itself and grow while the neighbours on each side share its
   * colour; a negative colour is never counted as part of a run.
   */
  private static boolean inRun(int[][] c, int x, int y) {
    int h = 1, v = 1;
    for (int i = x - 1; i >= 0 && c[i][y] == c[x][y]; i--) h++;
    for (int i = x + 1; i < 8 && c[i][y] == c[x][y]; i++) h++;
    for (int j = y - 1; j >= 0 && c[x][j] == c[x][y]; j--) v++;
    for (int j = y + 1; j < 8 && c[x][j] == c[x][y]; j++) v++;
    return c[x][y] >= 0 && (h >= 3 || v >= 3);
  }

  /** Taps a plain gem, then the neighbour whose swap makes a run of three, as a player would. */
  static void makeMove() {
    int[] m = GameHarness.onGl(() -> {
      int[][] c = new int[8][8];
      for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) c[x][y] = color(x, y);
      // d = 0 pairs a cell with its neighbour at x + 1 and d = 1 with the one at y + 1, so each
      // adjacent pair is tried exactly once.
      for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) for (int d = 0; d < 2; d++) {
        int x2 = x + 1 - d, y2 = y + d;
        // Pairs past the edge and cells that are not plain gems are skipped.
        if (x2 > 7 || y2 > 7 || c[x][y] < 0 || c[x2][y2] < 0) continue;
        // The swap is made in the snapshot, tested, and undone at once so the next pair sees the
        // board unchanged.
        int t = c[x][y]; c[x][y] = c[x2][y2]; c[x2][y2] = t;
        boolean ok = inRun(c, x, y) || inRun(c, x2, y2);
        t = c[x][y]; c[x][y] = c[x2][y2]; c[x2][y2] = t;
        // The first working swap in x-then-y order is used.
        if (ok) return new int[]{x, y, x2, y2};
      }
      return null;
    });
    // Both pieces are tapped in turn, first the selected gem and then its swap partner, each
    // looked up on the GL thread.
    GameHarness.tap(GameHarness.onGl(() -> GamePlayScreen.getInstance().getBoard().cellAt(m[0], m[1]).piece));
    GameHarness.tap(GameHarness.onGl(() -> GamePlayScreen.getInstance().getBoard().cellAt(m[2], m[3]).piece));
  }
}
