/*
 * Looks up the above and below border warning regions from the "in_game_ui" atlas once, at
 * construction, and keeps them in private fields that no shown method reads.
 */
package com.zentafen.three.game.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentafen.three.game.MatchThreeGame;

/**
 * Holds the border warning regions; draws nothing.
 */
public final class BorderWarning extends Actor {

    private TextureRegion warningAbove;
    private TextureRegion warningBelow;

    public BorderWarning() {
        // findRegion returns null when the atlas has no region of that name, so a missing name
        // leaves the field null without failing.
        warningAbove = MatchThreeGame.getAtlas("in_game_ui").findRegion("border_warning_above");
        warningBelow = MatchThreeGame.getAtlas("in_game_ui").findRegion("border_warning_below");
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {

    }
}
