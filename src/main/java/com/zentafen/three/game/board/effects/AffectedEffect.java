/*
 * Draws the in_game region "affected" plus the resolution suffix as a sprite over the gem, at the
 * gem's size.
 */
package com.zentafen.three.game.board.effects;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public class AffectedEffect extends SpriteEffect {
    @Override
    public final void load() {
        setSprite(MatchThreeGame.findRegion("in_game", "affected" + ScreenAssets.resolutionSuffix()));
    }
}
