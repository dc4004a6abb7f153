/*
 * Shows a popup holding a WorldList. When the popup hides over a SelectScreen, that screen's
 * selector is set to the progress's currentWorld, and its arrows and content are refreshed.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.popup2.WorldList;
import com.zentafen.three.game.screen.world.logic.WorldInfo;
import com.zentafen.three.game.screens.SelectScreen;

public final class WorldsDialog extends FramedPopup {

    public WorldsDialog() {
        super("worlds_screen", "world_popup", "Worlds");

        // build runs from the constructor into the inherited panel, so the list exists as soon as
        // the popup is created.
        this.build(panel);
    }

    @Override
    public final void build(Group root) {
        super.build(root);

        WorldList list = new WorldList();
        list.setPosition(root.getWidth() / 2 - list.getWidth() / 2, 6);
        root.addActor(list);
    }

    @Override
    public final void hide() {
        super.hide();

        // Lets the select screen show the world picked in this popup.
        if (MatchThreeGame.getInstance().getScreen() instanceof SelectScreen) {
            SelectScreen screen = (SelectScreen) MatchThreeGame.getInstance().getScreen();

            WorldInfo currentWorld = MatchThreeGame.getProgress().currentWorld;

            screen.selector.setWorldInfo(currentWorld);
            screen.refreshArrows();
            screen.fadeInContent();
        }
    }
}
