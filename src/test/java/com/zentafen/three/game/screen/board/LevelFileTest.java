/*
 * Loads real level files through BoardState.loadLevel and compares what it reports with the raw
 * bytes of the same file. The tests cover the header, the cell-kind and gem-colour sections, the
 * object bits and the multi-cell under-objects that share an anchor. For every offset, file cell k
 * sits in board column k % 8 and board y 7 - k / 8. The sections begin at byte 0, byte 64 and byte
 * 128, the last with two bytes per cell. For example, byte 9 is cell 9, which is board (1, 6).
 */
package com.zentafen.three.game.screen.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.screen.board.data.Packet;
import com.zentafen.three.game.screen.format.codes.CellKind;
import com.zentafen.three.game.screen.format.codes.GemColor;
import com.zentafen.three.game.screen.format.codes.ObjectKind;

import org.junit.Test;

/**
 * Real level files read by BoardState.loadLevel through the CellKind, GemColor and ObjectKind
 * tables. File cell k is row k / 8 from the top, column k % 8; the board's y counts from the bottom.
 */
public class LevelFileTest {
  /**
   * Loads the level on the GL thread and then reads the same file directly, so the assertions can
   * name the byte a value came from.
   */
  private static byte[] load(String world, int level) {
    GameHarness.start();
    GameHarness.run(() -> BoardState.loadLevel(world, level));
    return Gdx.files.internal("maps/" + world + "/" + level + ".lvl").readBytes();
  }

  /** The anchor cell that the under-object covering (x, y) points at. */
  private static String anchor(int x, int y) {
    // Joins the two parts of the pair so that two cells can be compared with one equality check.
    return BoardState.getPair(x, y).first + "," + BoardState.getPair(x, y).second;
  }

  @Test
  public void headerGivesGoalLimitsAndStars() {
    byte[] bytes = load("World 1", 1);
    assertEquals(GameRules.GoalMode.MovesScore, BoardState.getLevelInfo());
    // The moves value of 20 fits in its low byte, so that byte alone equals it.
    assertEquals(bytes[274], BoardState.getStartLimit()); // moves, little-endian 16 bits
    assertEquals(20, BoardState.getStartLimit());
    assertEquals(300, BoardState.getTargetScore()); // score target, big-endian 32 bits
    assertEquals(5, BoardState.getColorCount());
    assertEquals(600, BoardState.getSecondStarScore());
    assertEquals(900, BoardState.getThirdStarScore());
    assertFalse(BoardState.getTutorialMoves().isEmpty());

    load("World 1", 10);
    assertEquals(GameRules.GoalMode.TimeFlip, BoardState.getLevelInfo());
    assertEquals(90, BoardState.getStartLimit()); // seconds from bytes 272-273
    // Integer.valueOf makes assertEquals compare the expected value with the map's boxed Integer.
    assertEquals(Integer.valueOf(12), BoardState.getSpecials().get(1)); // flip cells counted on the board
  }

  @Test
  public void cellKindsAndGemColoursGiveGemsAndBlockers() {
    byte[] bytes = load("World 1", 8);
    // row 1: DIRT, WOOD, WOODV at columns 1, 3, 5; row 3: STEEL, BLACK, FLOOR_4
    assertEquals(CellKind.DIRT, bytes[9]);
    // Byte 9 is file row 1, column 1, which is board (1, 6). Columns 3 and 5 of that row give (3,
    // 6) and (5, 6).
    assertEquals(10, BoardState.getGemType(1, 6));
    assertEquals(17, BoardState.getGemType(3, 6));
    assertEquals(18, BoardState.getGemType(5, 6));
    // Byte 25 is file row 3, column 1, which is board (1, 4).
    assertEquals(CellKind.STEEL, bytes[25]);
    assertEquals(20, BoardState.getGemType(1, 4));
    assertEquals(16, BoardState.getGemType(3, 4));
    assertEquals(4, BoardState.getGemType(5, 4));
    // Byte 0 is the top-left cell, which is board (0, 7).
    assertEquals(CellKind.STONE, bytes[0]);
    assertEquals(31, BoardState.getGemType(0, 7));
    // gem colour byte: low nibble the GemColor code, bit 7 set gives the colour in bits 4-6
    assertEquals(GemColor.BLUE | 0x80, bytes[64 + 41] & 0xff);
    assertEquals(2, BoardState.getGemType(1, 2));
    assertEquals(0, BoardState.getBlockerType(1, 2));
    assertEquals(GemColor.ORANGE, bytes[64 + 45]);
    assertEquals(1, BoardState.getGemType(5, 2));
    assertEquals(7, BoardState.getBlockerType(5, 2));
    assertEquals(9, BoardState.getGemType(6, 1));
    assertEquals(4, BoardState.getBlockerType(6, 1));
    // Cell 50 is file row 6, column 2, which is board (2, 1). Its low object byte holds the
    // SUPER_GEM bit.
    assertEquals(1 << (ObjectKind.SUPER_GEM - 1), bytes[128 + 2 * 50]);
    assertEquals(8, BoardState.getGemType(2, 1));
    assertEquals(4, BoardState.getTargetCounts().size());

    bytes = load("World 1", 6);
    // row 4: box 1-3, chest, coloured boxes 0-3; row 5 starts with coloured boxes 4-6
    int[] tiers = {3, 4, 5, 6, 8, 9, 10, 11};
    for (int x = 0; x < 8; x++) {
      // Bytes 32 to 39 are file row 4, which is board y 3. The cell kinds there run on
      // consecutively from STRIPEH.
      assertEquals(CellKind.STRIPEH + x, bytes[32 + x]);
      assertEquals(tiers[x], BoardState.getTier(x, 3));
      assertEquals(30, BoardState.getGemType(x, 3));
    }
    assertEquals(14, BoardState.getTier(2, 2));
    // Cell 19 is file row 2, column 3, which is board (3, 5).
    assertEquals(1 << (ObjectKind.CURTAIN - 1), bytes[128 + 2 * 19]);
    assertEquals(7, BoardState.getTier(3, 5));

    load("World 1", 7);
    // a barrel and a book shelf fill their 2x2 blocks; the packet gives the shelf its books
    assertEquals(24, BoardState.getTier(1, 3));
    assertEquals(25, BoardState.getTier(2, 3));
    assertEquals(26, BoardState.getTier(1, 4));
    assertEquals(27, BoardState.getTier(2, 4));
    assertEquals(17, BoardState.getTier(5, 3));
    assertEquals(23, BoardState.getTier(6, 4));
    assertEquals(16, BoardState.getTier(0, 5));
    // The first entry in the move list is the packet read with the shelf.
    Packet books = (Packet) BoardState.getMoveList().get(0);
    assertEquals(5, books.type);
    assertEquals(3, books.version);
    assertArrayEquals(new byte[] {0, 1, 2, 3, 4}, books.data);
  }

  @Test
  public void objectBitsGiveWallsHolesAndUnderObjects() {
    byte[] bytes = load("World 1", 9);
    assertEquals(CellKind.AVAIL, bytes[0]);
    // Cell 0 is board (0, 7), which is not free, while its neighbour (1, 7) is.
    assertFalse(BoardState.isFree(0, 7));
    assertTrue(BoardState.isFree(1, 7));
    // Byte 18 is file row 2, column 2, which is board (2, 5).
    assertEquals(CellKind.BLANK, bytes[18]);
    assertEquals(30, BoardState.getGemType(2, 5));
    // cell (1,1) DIAMOND = wall right, (5,1) STAR = wall above, (6,1) both
    assertEquals(1 << (ObjectKind.DIAMOND - 1), bytes[128 + 2 * 9] & 0xff);
    assertEquals(1, BoardState.getOrientation(1, 6));
    // The second byte of a cell's pair holds the object bits above bit 7, hence the + 1 and >> 8.
    // Cell 13 is board (5, 6).
    assertEquals(1 << (ObjectKind.STAR - 1) >> 8, bytes[128 + 2 * 13 + 1]);
    assertEquals(2, BoardState.getOrientation(5, 6));
    assertEquals(3, BoardState.getOrientation(6, 6));
    // ROCK at (0,1): a 1x1 under-object
    assertEquals(16, BoardState.getValue(0, 6));
    assertTrue(BoardState.isPairAt(0, 6));
    // HSTONE at (2,3): anchor and the cell below it point at the anchor
    assertEquals(1 << (ObjectKind.HSTONE - 1) >> 8, bytes[128 + 2 * 26 + 1]);
    assertEquals(48, BoardState.getValue(2, 4));
    assertEquals(52, BoardState.getValue(2, 3));
    assertEquals(anchor(2, 4), anchor(2, 3));
    assertTrue(BoardState.isPairAt(2, 4));
    // ROCKET at (0,5): a 2x2 block, all four cells share the anchor
    assertEquals(32, BoardState.getValue(0, 2));
    for (int[] cell : new int[][] {{1, 2}, {0, 1}, {1, 1}}) {
      assertEquals(anchor(0, 2), anchor(cell[0], cell[1]));
    }
    // H3DSTONE at (6,3) covers 2x3 cells, V3DSTONE at (3,6) 3x2 cells
    assertEquals(anchor(6, 4), anchor(7, 2));
    assertEquals(anchor(3, 1), anchor(5, 2));
  }
}
