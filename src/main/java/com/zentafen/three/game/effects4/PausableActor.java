package com.zentafen.three.game.effects4;

import com.badlogic.gdx.f.a.e;
import com.zentafen.three.game.popup.PopupManager;

public class PausableActor extends e {

    /**
     * Actions and children advance only while the popup stack is empty.
     */
    @Override
    public void act(float delta) {
        if (PopupManager.getInstance().stack.isEmpty()) {
            super.act(delta);
        }
    }

}
