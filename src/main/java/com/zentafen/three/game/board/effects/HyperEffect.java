/*
 * Pulsing effect whose primary sprite is the hyper region; super.load fills the two glow regions
 * first.
 */
package com.zentafen.three.game.board.effects;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public class HyperEffect extends PulsingEffect {
    @Override
    public final void load() {
        super.load();
        primary = MatchThreeGame.getAtlas("in_game").findRegion("hyper" + ScreenAssets.resolutionSuffix());
    }
}
