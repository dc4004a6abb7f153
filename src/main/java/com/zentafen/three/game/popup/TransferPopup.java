/*
 * Framed popup with no named frame or title that shows a multi-line message centered horizontally
 * near the top of the panel, drawn in a fixed hex color. The shared static componentName is passed
 * to the label as its second argument.
 */
package com.zentafen.three.game.popup;

import com.zentafen.three.game.hud2.ColoredLabel;

/**
 * Popup announcing that the new design is available.
 */
public final class TransferPopup extends FramedPopup {

    public static String componentName = "TransferPopupComp";

    /**
     * Protected, so it can only be created from this package, and unlike the other popups it does
     * not call build itself.
     */
    protected TransferPopup() {
        super(null, null);
    }

    @Override
    public void build(com.badlogic.gdx.scenes.scene2d.Group container) {
        super.build(container);

        // Message centered horizontally near the top
        String showText = "Hey, new design is available for you!\n\n"
                + "You can always go back to the\n"
                + "old design in the settings menu.\n"
                + "Please share with us what you think\n"
                + "at support@game-studio.example or just\n"
                + "leave a review in google play market.\n"
                + "Thanks!";
        ColoredLabel coloredLabel = new ColoredLabel(showText, componentName, com.badlogic.gdx.graphics.Color.valueOf("883a0a"), 1);
        // Centered horizontally and placed so the label's top edge is 90 units below the
        // container's top.
        coloredLabel.setPosition(
                container.getWidth() / 2 - coloredLabel.getWidth() / 2,
                container.getHeight() - coloredLabel.getHeight() - 90
        );
        container.addActor(coloredLabel);
    }
}
