/*
 * Loads one match animation each for runs of three, four and five, at 0.05 seconds a frame.
 * frameFor indexes them by size minus three, so loadFrames must run first.
 */
package com.zentafen.three.game.board3;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.zentafen.three.game.MatchThreeGame;

public final class EffectSprites {
    private static Animation[] frames = new Animation[3];

    public static void loadFrames() {
        for(int size = 3; size <= 5; ++size) {
            Animation animation = new Animation<>(0.05F, MatchThreeGame.getAtlas("in_game_effects").findRegions("effect_match_".concat(String.valueOf(size))));
            frames[size - 3] = animation;
        }

    }

    public static Animation frameFor(int size) {
        return frames[size - 3];
    }
}
