/*
 * A booster button with an on/off state shown by swapping the icon's image. The icon shows the
 * itemName region when off and the onTexture region when on. toggle flips the state, turnOff
 * forces it off, and show always starts the button off.
 */
package com.zentafen.three.game.ui.powerup;

import com.zentafen.three.game.MatchThreeGame;

public class ToggleBoosterButton extends BoosterButton {

    /**
     * Set only by toggle and cleared only by turnOff.
     */
    protected boolean active;
    protected String onTexture;

    public ToggleBoosterButton(String itemName, String onTexture) {
        super(itemName);

        this.onTexture = onTexture;
    }

    @Override
    public final void show() {
        super.show();

        turnOff();
    }

    public final void turnOff() {
        // The image is rebuilt only on a real change from on to off, so repeated calls do nothing.
        if (active) {
            active = false;

            icon.setImage(MatchThreeGame.createImage(ATLAS_NAME, itemName));
        }
    }

    public final void toggle() {
        if (active)
            turnOff();
        else
            if (!active) {
                active = true;

                icon.setImage(MatchThreeGame.createImage(ATLAS_NAME, onTexture));
            }
    }

    public final boolean isActive() {
        return active;
    }

}
