/*
 * Callback receiving the column and row of a touched cell.
 */
package com.zentafen.three.game.board2;

public interface CellListener
{
    void onCellTouched(int column, int row);
}
