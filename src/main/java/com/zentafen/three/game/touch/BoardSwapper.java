/*
 * Board operations that the touch listeners call to test cells, select them and swap gems.
 */
package com.zentafen.three.game.touch;

public interface BoardSwapper {
    boolean trySwap(int col, int row, int col2, int row2);

    boolean canSwap(int col, int row);

    boolean hasGem(int col, int row);

    void select(int gridX, int gridY);

    void clearSelection();
}
