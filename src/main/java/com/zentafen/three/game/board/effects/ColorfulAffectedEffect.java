/*
 * Overlays an affected_colorful region picked by the gem's colour index, so gem must be set before
 * load runs.
 */
package com.zentafen.three.game.board.effects;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public class ColorfulAffectedEffect extends SpriteEffect {
    @Override
    public final void load() {
        setSprite(MatchThreeGame.getIndexedRegion("in_game", "affected_colorful" + ScreenAssets.resolutionSuffix(), gem.getColorIndex()));
    }
}
