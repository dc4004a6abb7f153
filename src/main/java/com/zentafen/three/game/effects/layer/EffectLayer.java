/*
 * Keeps one lazily created layer actor and a static set of effects, and draw paints each effect in
 * the set through drawEffect. init creates both once, getInstance and clearAll call it first, and
 * dispose drops them so the next init starts fresh.
 */
package com.zentafen.three.game.effects.layer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;

import java.util.HashSet;

public final class EffectLayer extends Actor {

	public static boolean initialized;
	public static HashSet<Effect> effects;
	public static EffectLayer instance;
	
	public static void init() {
		if (! initialized) {
			effects = new HashSet<Effect>();
			instance = new EffectLayer();
			initialized = true;
		}
	}
	
	public static void dispose() {
		if (initialized) {
			effects.clear();
			effects = null;
			instance = null;
			initialized = false;
		}
	}
	
	public static EffectLayer getInstance() {
		init();
		return instance;
	}
	
	public static void clearAll() {
		init();
		for (Actor effect : effects) {
			effect.remove();
            // Each effect leaves its parent and goes back to its pool before the set is cleared.
            Pools.free(effect);
		}
		
		effects.clear();
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// The local copy and null check let draw run after dispose without failing.
		HashSet<Effect> items = effects;
		if (items != null) {
			for (Effect effect : items) {
				effect.drawEffect(batch);
			}
		}
	}
}
