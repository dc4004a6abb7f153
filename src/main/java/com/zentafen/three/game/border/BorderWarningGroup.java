/*
 * Builds a group that holds two border warning images, one from the "above" region and one from
 * the "below" region, each placed at fixed layout constants. The group starts hidden, and its
 * pulse runs on the whole group, so both images fade together once it is made visible.
 */
package com.zentafen.three.game.border;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;

public final class BorderWarningGroup extends BorderWarningBase {

    public BorderWarningGroup() {
        final Image warningUp = new Image(MatchThreeGame.findRegion("in_game_ui",  "border_warning_above"));
        final Image warningDown = new Image(MatchThreeGame.findRegion("in_game_ui",  "border_warning_below"));
        warningUp.setX(GameConstants.uiLayout65);
        warningUp.setY(GameConstants.uiLayout66);
        warningDown.setX(GameConstants.uiLayout67);
        warningDown.setY(GameConstants.uiLayout68);
        this.addActor(warningUp);
        this.addActor(warningDown);

        // endlessly repeated two-step animation of both borders
        this.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.circleIn), Actions.fadeIn(0.5f, Interpolation.circleOut))));
        // Hidden from the start, but scene2d still runs the forever action on an invisible actor,
        // so the pulse is already running whenever visibility is switched on.
        this.setVisible(false);
    }
}
