/*
 * Interface for drawing into a batch in two passes, each given an alpha.
 */
package com.zentafen.three.game.board2;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface BatchDrawer
{
    void drawBelow(Batch batch, float alpha);

    void drawAbove(Batch batch, float alpha);
}
