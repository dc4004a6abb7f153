/*
 * Sprite overlay using the fusion region indexed by the gem's colour, with no resolution suffix.
 */
package com.zentafen.three.game.board.effects;

import com.zentafen.three.game.MatchThreeGame;

public class FusionEffect extends SpriteEffect {
    @Override
    public final void load() {
        setSprite(MatchThreeGame.getIndexedRegion("in_game", "fusion", gem.getColorIndex()));
    }
}
