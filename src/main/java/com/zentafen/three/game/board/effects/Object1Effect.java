/*
 * Pulsing effect whose primary sprite is object1 with the resolution suffix, drawn on top of the
 * fx1 and fx2 glows.
 */
package com.zentafen.three.game.board.effects;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public class Object1Effect extends PulsingEffect {
    @Override
    public final void load() {
        super.load();
        primary = MatchThreeGame.findRegion("in_game", "object1" + ScreenAssets.resolutionSuffix());
    }
}
