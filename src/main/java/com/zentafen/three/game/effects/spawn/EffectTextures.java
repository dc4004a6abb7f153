/*
 * Static animations BeamEffect samples by its age, flashFrames for the beam and sparkFrames over
 * it; both must be set before a beam draws.
 */
package com.zentafen.three.game.effects.spawn;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class EffectTextures {
	public static Animation<TextureRegion> sparkFrames;
	public static Animation<TextureRegion> flashFrames;
}
