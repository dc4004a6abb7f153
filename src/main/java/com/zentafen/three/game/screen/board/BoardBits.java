/*
 * Packs and unpacks the fields of a board cell's int at the same bit positions BoardState reads:
 * gem type in bits 21–25, blocker type in 18–20, tier in 8–15 and the low byte in 0–7. It also
 * reads big-endian ints out of byte arrays and turns a score into a star count.
 */
package com.zentafen.three.game.screen.board;

import com.zentafen.three.game.board2.TileTypes;
import com.zentafen.three.game.screen.bytes.ByteUtils;

public final class BoardBits {
  /**
   * Needs four bytes starting at offset; a shorter array throws ArrayIndexOutOfBoundsException.
   */
  public static int readInt(byte[] content, int offset) {
    return ByteUtils.readInt(new byte[] {
        content[offset], content[offset + 1], content[offset + 2], content[offset + 3]
    });
  }

  /**
   * The higher goal is tested first, which assumes the third star score is at least the second.
   */
  public static int getStars(int totalPoints) {
    if (totalPoints >= BoardState.getThirdStarScore()) return 3;
    if (totalPoints >= BoardState.getSecondStarScore()) return 2;
    // Scores below the second-star goal still earn one star, so the result is never zero.
    return 1;
  }

  public static int packCell(int existingData, int gemType, int blockerType) {
    int data = withGemType(existingData, gemType);
    data = withBlockerType(data, blockerType);
    return data;
  }

  public static int withGemType(int layoutData, int value) {
    // Clears bits 21–25 and then ORs the value in: withGemType(0, 3) gives 0x00600000, which
    // getGemType reads back as 3.
    return layoutData & 0xfc1fffff | value << 21;
  }

  public static int withBlockerType(int layoutData, int value) {
    // The value is shifted in without a mask, so it must be 0–7 to stay out of the gem bits.
    return layoutData & ~0x1c0000 | value
        << 18;
  }

  public static int withBlockerFlag(int layoutData, int value) {
    // Writes the byte that getTier reads; for values that are not free types, packCell also sets
    // gem type 30 and blocker type 7.
    layoutData = layoutData & ~0xff00 | value << 8;
    if (!TileTypes.isFreeType(value)) {
      layoutData = packCell(layoutData, 30, 7);
    }
    return layoutData;
  }

  public static int withColor(int layoutData, int value) {
    // The new low byte is TileTypes.mergeDirection of the old low byte and the given value.
    int old = (layoutData & 0xff) >> 0;
    return layoutData & ~0xff
        | TileTypes.mergeDirection(old, value) << 0;
  }
}
