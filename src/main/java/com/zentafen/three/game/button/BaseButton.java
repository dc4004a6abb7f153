/*
 * Base for image buttons, where a subclass supplies the click listener. setContent adds the image,
 * sizes the group to it, and attaches the listener plus shared press feedback. Until setContent
 * runs, the group has no size and no input handling.
 */
package com.zentafen.three.game.button;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.screen.effects.ButtonHelper;

public abstract class BaseButton extends Group {

    protected com.badlogic.gdx.scenes.scene2d.ui.Image image;

    public BaseButton() {
    }

    public final void setContent(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
        this.image = image;
        addActor(this.image);

        setSize(this.image.getWidth(), this.image.getHeight());
        addListener(createListener());
        ButtonHelper.addBasicFeedback(this);
        this.setOrigin(1);
    }

    protected abstract com.badlogic.gdx.scenes.scene2d.utils.ClickListener createListener();

}
