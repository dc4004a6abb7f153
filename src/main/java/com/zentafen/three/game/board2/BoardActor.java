/*
 * Scene actor that walks an 8 by 8 block of board tiles and asks each tile to draw its stage
 * unless an enabled piece sits at or below that tile's top.
 */
package com.zentafen.three.game.board2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentafen.three.game.effects4.DrawUtils;

public final class BoardActor extends Actor
{
    private final Board board;

    public BoardActor(Board board)
    {
        this.board = board;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha)
    {
        // The projection is saved before the tiles draw and restored after them, and the colour is
        // set to opaque white so an earlier tint does not carry into the tiles.
        DrawUtils.saveProjection(batch);
        batch.setColor(1f, 1f, 1f, 1f);

        for (int c = 0; c < 8; c++)
        {
            for (int r = 0; r < 8; r++)
            {
                // A tile is skipped only when it holds an enabled piece whose y is not above the
                // tile's top; a piece raised above the top still lets the stage draw.
                if (board.getTile(c, r).piece == null || !board.getTile(c, r).piece.enabled
                        || board.getTile(c, r).piece.getY() > board.getTile(c, r).getTop())
                    board.getTile(c, r).drawStage(batch, parentAlpha);
            }
        }
        DrawUtils.restoreProjection(batch);
    }
}
