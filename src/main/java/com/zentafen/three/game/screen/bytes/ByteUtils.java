/*
 * Decodes fixed-width integers from byte arrays and tests single bits.
 */
package com.zentafen.three.game.screen.bytes;

public final class ByteUtils {
  public static short readShort(final byte[] data) {
    // Little-endian, so {0x02, 0x01} gives 0x0102 = 258, and the high byte keeps its sign.
    return (short) (((data[1] << 8)) + ((data[0] & 0xFF)));
  }

  public static final int readInt(final byte[] bytes) {
    // Big-endian, so {0, 0, 1, 2} gives 258.
    return bytes[0] << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
  }

  public static boolean testBit(short data, int pos) {
    int k = (data >> pos) & 1;
    return k == 1;
  }
}
