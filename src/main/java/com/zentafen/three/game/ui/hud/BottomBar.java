/*
 * Builds the bottom strip of the in-game HUD from a background icon, a pause button and a TimeBar.
 * Each part is stored in the inherited children map under its key and then added as an actor.
 */
package com.zentafen.three.game.ui.hud;

import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.hud2.PauseButton;

final public class BottomBar extends ComponentGroup {

    public static String ATLAS_NAME = "in_game_ui";
    public static String BOTTOM_REGION = "bottom_cont";

    public static String PAUSE_KEY = "PAUSE";
    public static String PROGRESS_BAR_KEY = "PROGRESS_BAR";

    public static float PAUSE_X = 430;
    public static float PROGRESS_X = 25;

    public BottomBar() {
        Icon base = new Icon(BOTTOM_REGION);

        PauseButton pause = new PauseButton();
        TimeBar bar = new TimeBar();

        // The group takes its size from the background region, so y below is half that image's
        // height.
        setSize(base.getWidth(), base.getHeight());

        children.put(BOTTOM_REGION, base);
        children.put(PAUSE_KEY, pause);
        children.put(PROGRESS_BAR_KEY, bar);

        float y = getHeight() / 2;

        pause.setPosition(PAUSE_X, y, Align.center);
        // The bar is placed by its lower-left corner, so half its height is subtracted to centre
        // it on y like the pause button.
        bar.setPosition(PROGRESS_X, y - bar.getHeight() / 2);

        // Add order is draw order: the background goes below the bar, and the pause button goes on
        // top.
        addActor(base);
        addActor(bar);
        addActor(pause);
    }

}
