/*
 * Draws every entry of Debris.pool through a shadow shader, offset 20 units down and left and
 * sized to 0.6 of its region, then restores the batch's previous shader. init compiles the shader
 * from two internal files once and logs the compiler output on failure; dispose releases the
 * shader and the instance.
 */
package com.zentafen.three.game.effects.layer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentafen.three.game.effects.Debris;
import com.zentafen.three.game.effects4.DrawUtils;

public final class ShadowLayer extends Actor {

	public static ShaderProgram shader;
	public static boolean initialized;
	public static ShadowLayer instance;
	
	public static void init() {
		if (! initialized) {
			shader = new ShaderProgram(Gdx.files.internal("shaders//shadow.vert"), Gdx.files.internal("shaders//shadow.frag"));
			if (! shader.isCompiled()) {
				Gdx.app.error("shadowShader", "compilation failed:\n" + shader.getLog());
				shader.dispose();
				return;
			}
			
			instance = new ShadowLayer();
        }
		
		// Reached only after a successful compile or when already initialized, so a failed compile
		// leaves initialized false and a later init tries again.
		initialized = true;
	}
	
	public static void dispose() {
		if (initialized) {
			if (shader != null) {
				shader.dispose();
			}
			instance = null;
			initialized = false;
		}
	}
	
	@Override
	public final void draw(final Batch batch, float parentAlpha) {
		// Nothing is drawn until Debris reports its pool ready.
		if (com.zentafen.three.game.effects.Debris.poolReady) {
			ShaderProgram saved = batch.getShader();

			batch.setShader(shader);
			for (Debris debris : Debris.pool) {
				DrawUtils.drawRegion(batch, debris.texture, 
						debris.getX() - 20, debris.getY() - 20,
						(debris.texture.getRegionHeight()) * .6f, debris.texture.getRegionWidth() * .6f, debris.getRotation());
			}
			
			// Restoring the saved shader keeps actors drawn after this layer off the shadow
			// shader.
			batch.setShader(saved);
		}
	}
}
