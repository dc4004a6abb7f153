/*
 * Base for items attached to a board cell; matching is opt-in through matches, which returns false
 * unless a subclass overrides it.
 */
package com.zentafen.three.game.board2;

import com.badlogic.gdx.utils.Pools;

public abstract class BoardItem
{
    protected Cell cell;

    public final void setCell(Cell cell)
    {
        this.cell = cell;
    }

    public void free()
    {
        // The pool is looked up by BoardItem.class with a cap of 64, so every subclass returns to
        // that one pool.
        Pools.get(BoardItem.class, 64).free(this);
    }

    public void act(float delta)
    {
    }

    public static boolean areMatching(BoardItem item1, BoardItem item2)
    {
        // Null on either side gives false before matches is ever called.
        return item1 != null && item2 != null && item1.matches(item2);
    }

    protected boolean matches(BoardItem item)
    {
        return false;
    }
}
