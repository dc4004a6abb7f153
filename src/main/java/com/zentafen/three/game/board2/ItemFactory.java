/*
 * Chooses the item class for a cell by its effect code: 16 gives a Bubble, 17, 19, 21 and 23 give
 * a Gem, and 24 to 27 give a BonusTile. Any other code yields null, so callers must allow cells
 * without an item.
 */
package com.zentafen.three.game.board2;

public final class ItemFactory {
    public static BoardItem create(Cell cell) {
        switch (cell.effect) {
            case 16:
                return new Bubble(cell);

            case 17:
            case 19:
            case 21:
            case 23:
                return new Gem(cell);

            case 24:
            case 25:
            case 26:
            case 27:
                return new BonusTile(cell);
            default:
                return null;
        }
    }
}
