/*
 * Base for actors that EffectLayer paints through drawEffect.
 */
package com.zentafen.three.game.effects.layer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class Effect extends Actor {

	public abstract void drawEffect(Batch batch);
}
