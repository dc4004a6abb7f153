/*
 * Used when a listener is given a null board: every query returns false and the two selection
 * methods do nothing, so no swap ever happens.
 */
package com.zentafen.three.game.touch;

final class NoOpBoardSwapper implements BoardSwapper {
    /**
     * Single shared instance created when the class loads; it holds no state.
     */
    private static NoOpBoardSwapper INSTANCE = new NoOpBoardSwapper();

    public static NoOpBoardSwapper getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean trySwap(int col, int row, int col2, int row2) {
        return false;
    }

    @Override
    public final boolean canSwap(int col, int row) {
        return false;
    }

    @Override
    public final boolean hasGem(int col, int row) {
        return false;
    }

    @Override
    public final void select(int gridX, int gridY) {

    }

    @Override
    public final void clearSelection() {

    }
}
