/*
 * Ignores every board event, so it serves both as the registry's fallback and as the base class
 * from which goal listeners override only the callbacks they react to.
 */
package com.zentafen.three.game.board.rules.listener;

import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;

public class NoOpBoardListener implements BoardListener {
    @Override
    public void update() {

    }

    @Override
    public void onCellsMatched(int srcLook, int replaceTo, boolean withEffect) {

    }

    @Override
    public void onCollect(int obj, boolean withEffect) {

    }

    @Override
    public void onBoardSet(GameBoard board) {

    }

    @Override
    public void onCellRemoved(Gem gem) {

    }

    @Override
    public void onCellRemovedWithEffect(Gem gem, boolean b) {

    }

    @Override
    public void onSwap() {

    }

    @Override
    public void onReset() {

    }

}
