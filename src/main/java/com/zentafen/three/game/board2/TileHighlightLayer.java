/*
 * Actor that, on each draw, walks every grid position of the GameBoard. For cells whose link data
 * is active and has an image, it paints that image at half opacity between saveProjection and
 * restoreProjection calls.
 */
package com.zentafen.three.game.board2;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.effects4.DrawUtils;

/**
 * Draws the link overlay of every cell at half opacity.
 */
public final class TileHighlightLayer extends com.badlogic.gdx.scenes.scene2d.Actor {

    private final GameBoard board;

    public TileHighlightLayer(GameBoard board) {
        this.board = board;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        super.draw(batch, alpha);

        for (int r = 0; r < GameConstants.gridRows; r++) {
            for (int c = 0; c < GameConstants.gridLayers; c++) {
                if (board.hasTile(r, c)) {
                    Cell tile = board.cellAt(r, c);

                    if (tile.linkData.active && tile.linkData.image != null) {
                        DrawUtils.saveProjection(batch);
                        batch.setColor(1, 1, 1, 0.5f);

                        // Batch.draw takes width then height, so offsetY is used as the width and
                        // offsetX as the height. Both are scaled by 1 and rotated by angle about
                        // origin (0.5, 0.5).
                        batch.draw(tile.linkData.image, tile.linkData.fromX, tile.linkData.fromY, 0.5f, 0.5f,
                                tile.linkData.offsetY, tile.linkData.offsetX, 1, 1, tile.linkData.angle);

                        DrawUtils.restoreProjection(batch);
                    }
                }
            }
        }
    }
}
