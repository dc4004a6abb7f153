/*
 * One level cell of the level map. A level image is raised 15 units, a row of star images is
 * centred beneath it at y 0, and an optional subtitle label is centred 55 units up. The cell's
 * size is the level image's width by its top edge. LevelMapGroup reads the package-private fields
 * to swap images and text in place, and it wires clicks through showOpen or showLocked.
 */
package com.zentafen.three.game.levels;

import com.badlogic.gdx.graphics.Color;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.ColoredLabel;
import com.zentafen.three.game.hud2.Icon;

public final class LevelStarsButton extends GameComponent {

    Icon starsImage;
    Icon levelLabel;
    ColoredLabel subtitleLabel;
    /**
     * This form leaves subtitleLabel null. LevelMapGroup checks for that before reusing the
     * button.
     */
    public LevelStarsButton(int starsCount, String openImage) {
        super();
        starsImage = new Icon("levels_screen",  "stars" + starsCount);
        levelLabel = new Icon("levels_screen",  openImage);
        levelLabel.setY(15);
        addActor(levelLabel);
        addActor(starsImage);
        starsImage.setPosition(
                levelLabel.getWidth() / 2 - starsImage.getWidth() / 2,
                0);
        setSize(levelLabel.getWidth(), levelLabel.getTop());
    }

    public LevelStarsButton(int starsCount, String openImage, String name) {
        this(starsCount, openImage);
        subtitleLabel = new ColoredLabel(name, "universal_29", Color.WHITE, 8);
        addActor(subtitleLabel);
        subtitleLabel.setPosition(
                levelLabel.getWidth() / 2 - subtitleLabel.getWidth() / 2,
                55);
    }

    public void showOpen(Runnable onClick) {
        // Clearing first means repeated calls from LevelMapGroup.show() replace the click handler
        // instead of stacking a second one.
        clearListeners();
        ButtonHelper.addClickAction(this, onClick);
    }

    public void showLocked() {
        clearListeners();

        ButtonHelper.resetFeedback(this);
    }
}
