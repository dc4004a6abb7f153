/*
 * Shows the level-stars-N region from the menu-screen atlas when N is positive, or no drawable
 * when N is 0 or less. It is sized to half a button's width, with height 0.46 of that width.
 */
package com.zentafen.three.game.screen.level.button;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.zentafen.three.game.MatchThreeGame;

/**
 * Show stars in a stars badge.
 */
public final class StarsBadge extends Image {

    public StarsBadge(final int starCount) {
        if (starCount > 0) {
            setDrawable(
                    new TextureRegionDrawable(
                            MatchThreeGame.getInstance()
                                    .getRegion("menu-screen", "level-stars-" + starCount)));
        }
        setScaling(Scaling.fit);
        setSize(
                LevelButton.buttonWidth * 0.5f,
                LevelButton.buttonWidth * 0.46f * 0.5f);
    }

}
