/*
 * Draws the gem's colour-indexed base sprite, then the time overlay stretched over the whole
 * square cell.
 */
package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public class TimerEffect extends GemBaseEffect {
    private TextureRegion region;

    @Override
    public final void draw(Batch batch) {
        super.draw(batch);
        // Drawn after super.draw so the overlay sits on top of the base sprite.
        drawRegion(batch, region, 0.0F, 0.0F, GameConstants.cellSize, GameConstants.cellSize);
    }

    @Override
    public final void load() {
        super.load();
        region = MatchThreeGame.getAtlas("in_game").findRegion(ScreenAssets.withResolutionSuffix("time"));
    }
}
