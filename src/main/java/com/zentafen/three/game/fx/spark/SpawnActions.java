/*
 * Builds a one-shot action. When it runs, it adds amount FallingPiece actors to the given group,
 * each using a random region from regions. Each piece starts at x 0 and at a random height between
 * 12 and 48 units.
 */
package com.zentafen.three.game.fx.spark;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.stage.action.OnceAction;
import com.zentafen.three.game.effects.FallingPiece;

public final class SpawnActions {


    public static  Action createSpawnAction(final Array<? extends TextureRegion> regions, final int amount, final Group group) {
        return new OnceAction() {
            @Override
            public final void run() {
                int count = amount;
                float x = 0.0F,y=0;

                while (--count >= 0) {
                    // Array.random returns null on an empty array, so regions should hold at least
                    // one region.
                    group.addActor(FallingPiece.spawn((TextureRegion) regions.random(), x, y + MathUtils.random(12.0F, 48.0F)));
                }
            }
        };
    }
}
