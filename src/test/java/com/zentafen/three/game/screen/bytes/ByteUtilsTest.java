package com.zentafen.three.game.screen.bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ByteUtilsTest {
  @Test
  public void readsLevelFileNumbers() {
    assertEquals(0x1234, ByteUtils.readShort(new byte[] {0x34, 0x12}));
    assertEquals(258, ByteUtils.readInt(new byte[] {0, 0, 1, 2}));
    assertTrue(ByteUtils.testBit((short) 5, 2));
    assertFalse(ByteUtils.testBit((short) 5, 1));
  }
}
