/*
 * An Icon that runs the given action when clicked, with the click handler attached through
 * ButtonHelper.
 */
package com.zentafen.three.game.hud2;

import com.zentafen.three.game.screen.effects.ButtonHelper;

public class ClickableButton extends Icon {

    public ClickableButton(final String key, final Runnable onClick) {
        super(key);
        ButtonHelper.addClickAction(this, onClick);
    }

    public ClickableButton(final String key, final String region, final Runnable onClick) {
        super(key, region);
        ButtonHelper.addClickAction(this, onClick);
    }

}
