package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

/**
 * Draws the gem sprite, then the timer overlay across the full cell.
 */
public class TimerEffect extends GemBaseEffect {
    private o region;

    @Override
    public final void draw(b_2 batch) {
        super.draw(batch);
        drawRegion(batch, region, 0.0F, 0.0F, GameConstants.cellSize, GameConstants.cellSize);
    }

    @Override
    public final void load() {
        // The gem sprite is loaded first, then the overlay region.
        super.load();
        region = MatchThreeGame.getAtlas("in_game").a(ScreenAssets.withResolutionSuffix("time"));
    }
}
