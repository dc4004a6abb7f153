/*
 * Base for sprite effects that first draw the gem's colour-indexed in_game region; subclasses call
 * super.load, then load their own layers.
 */
package com.zentafen.three.game.board.effects;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public abstract class GemBaseEffect extends SpriteEffect {
    @Override
    public void load() {
        setSprite(MatchThreeGame.getIndexedRegion("in_game", "gem" + ScreenAssets.resolutionSuffix(), gem.getColorIndex()));
    }
}
