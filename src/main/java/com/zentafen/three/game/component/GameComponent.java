package com.zentafen.three.game.component;

/**
 * Base for game components. show and hide do nothing unless overridden.
 */
public abstract class GameComponent extends com.badlogic.gdx.scenes.scene2d.Group {

	/** Called when the component is shown. */
	public void show() {}

	/** Called when the component is hidden. */
	public void hide() {}

}
