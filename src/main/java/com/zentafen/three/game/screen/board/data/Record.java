package com.zentafen.three.game.screen.board.data;

/**
 * Records interface.
 */
public interface Record {
}
