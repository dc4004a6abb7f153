package com.zentafen.three.game.screen.board.data;

/**
 * Packet structure.
 */
public final class Packet implements Record {

    public static int magicOffset = 0;

    public static int idOffset = 1, typeOffset = 2, versionOffset = 3, lengthOffset = 4, dataOffset = 5;

    public byte type, version;

    public int length;

    public byte[] data;

    /**
     * Reads a header at fixed offsets from offset, then copies length bytes starting at offset +
     * dataOffset. The buffer must hold offset + 5 + length bytes. Length is an unsigned byte, 0 to
     * 255.
     */
    public static Packet parse(final byte[] buffer, final int offset) {
        final Packet packet = new Packet();
        packet.type = buffer[offset + Packet.typeOffset];
        packet.version = buffer[offset + Packet.versionOffset];
        packet.length = buffer[offset + Packet.lengthOffset] & 0xFF;
        packet.data = new byte[packet.length];
        for (int k = 0; k < packet.length; k++) {
            packet.data[k] = buffer[offset + Packet.dataOffset + k];
        }
        return packet;
    }

}
