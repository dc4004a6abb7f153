/*
 * Draws the same kind of sprite overlay as the plain affected effect, but loads the affected_x2_v1
 * region with the resolution suffix.
 */
package com.zentafen.three.game.board.effects;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public class AffectedX2V1Effect extends SpriteEffect {
    @Override
    public final void load() {
        setSprite(MatchThreeGame.findRegion("in_game", "affected_x2_v1" + ScreenAssets.resolutionSuffix()));
    }
}
