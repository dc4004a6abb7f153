/*
 * Lays out level 1 forty times over and checks each layout against the level file: every cell the
 * file fixes keeps its colour, and no three gems are already lined up in a row or column. Colours
 * come from GameBoardTest.colors, so empty and special cells never form a run.
 */
package com.zentafen.three.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.screen.board.BoardState;

import org.junit.Test;

/** The board as a level lays it out from its file, as the level's start and retry do (GameBoard.loadLevel). */
public class LevelStartBoardTest {

  /**
   * Level 1, laid out again and again: each gem the level sets has its colour (so the tutorial's
   * move is there), and no run is on the board before the first move.
   */
  @Test
  public void levelOneStartsWithItsGemsAndNoRun() {
    GameBoardTest.playLevelOne();
    for (int i = 0; i < 40; i++) {
      int[][] c = GameHarness.onGl(() -> {
        // reset followed by loadLevel builds the layout anew, so each of the 40 passes is a fresh
        // layout.
        GameBoard.getInstance().reset();
        GameBoard.getInstance().loadLevel();
        return GameBoardTest.colors();
      });
      for (int x = 0; x < 8; x++) {
        for (int y = 0; y < 8; y++) {
          int set = BoardState.getBlockerType(x, y);
          // Cells whose file type is 7, and empty cells, are not compared.
          if (set != 7 && c[x][y] != -1) assertEquals("colour at " + x + "," + y, set, c[x][y]);
          // Each cell is checked as the end of a run of three to its left and below, which catches
          // every run of three or more.
          boolean row = x >= 2 && c[x][y] >= 0 && c[x - 1][y] == c[x][y] && c[x - 2][y] == c[x][y];
          boolean column = y >= 2 && c[x][y] >= 0 && c[x][y - 1] == c[x][y] && c[x][y - 2] == c[x][y];
          assertFalse("run ending at " + x + "," + y, row || column);
        }
      }
    }
    GameBoardTest.settle();
  }
}
