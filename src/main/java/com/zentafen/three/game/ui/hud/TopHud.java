/*
 * Builds the top strip of the in-game HUD. A background image sets the group's size, and a
 * MovesLabel, a ScoreLabel and a HintButton are placed on it and registered in the inherited
 * children map under their keys. Every vertical position is measured down from the top edge by
 * subtracting a constant from the group height.
 */
package com.zentafen.three.game.ui.hud;

import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud2.HintButton;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.hud2.ScaledImage;

final public class TopHud extends ComponentGroup {

    public static float LEVEL_Y = 59;
    public static float REMAINING_Y = 67;
    public static float REMAINING_X = 82;
    public static float MODE_X = 310;
    public static float MODE_Y = 65;

    public static String ATLAS_NAME = "in_game_ui";
    public static String UP_TIME_REGION = "up_time_ui";

    public static String LEVEL_KEY = "LEVEL";
    public static String REMAINING_KEY = "REMAINING_RESOURCE";
    public static String MODE_KEY = "MODE";

    public TopHud() {
        ScaledImage base = new Icon(UP_TIME_REGION);
        ScoreLabel remaining = new ScoreLabel();
        MovesLabel level = new MovesLabel();
        HintButton mode = new HintButton();

        // The group takes the size of the UP_TIME_REGION image, so the offsets below are relative
        // to that image.
        setSize(base.getWidth(), base.getHeight());

        children.put(UP_TIME_REGION, base);

        children.put(LEVEL_KEY, level);
        children.put(REMAINING_KEY, remaining);
        children.put(MODE_KEY, mode);

        // x = width / 2 works with MovesLabel centring its text on its own origin, putting the
        // number at the middle of the strip, 59 units below the top.
        level.setPosition(getWidth()/2, getHeight() - LEVEL_Y);
        remaining.setPosition(REMAINING_X, getHeight() - REMAINING_Y);
        mode.setPosition(MODE_X, getHeight() - MODE_Y);

        // Add order is draw order, so the background is drawn under the three widgets.
        addActor(base);
        addActor(level);
        addActor(remaining);
        addActor(mode);
    }

}
