/*
 * Callback contract through which the board reports ticks, matches, collections, removals, swaps,
 * resets and its own setup to whichever goal listener is active.
 */
package com.zentafen.three.game.board.rules.listener;

import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;

public interface BoardListener {
    void update();

    void onCellsMatched(int srcTileType, int replaceTo, boolean withEffect);

    void onCollect(int obj, boolean withEffect);

    void onBoardSet(GameBoard board);

    void onCellRemoved(Gem gem);

    void onCellRemovedWithEffect(Gem gem, boolean withEffect);

    void onSwap();

    void onReset();
}
