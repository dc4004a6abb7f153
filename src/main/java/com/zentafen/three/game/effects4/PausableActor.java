/*
 * Group whose children and actions advance only while the popup stack is empty.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.popup.PopupManager;

public class PausableActor extends Group {

    @Override
    public void act(float delta) {
        if (PopupManager.getInstance().stack.isEmpty()) {
            super.act(delta);
        }
    }

}
