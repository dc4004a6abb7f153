/*
 * Draws labels in one shared pass under the distance field shader. During the normal stage draw
 * each label only copies the batch's current transform, and labels join a static set when placed
 * on a stage. drawBatch then draws every member with its saved transform. The set exists only
 * between beginBatch, which the constructor calls, and endBatch, which empties and drops it.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.math.Matrix4;
import com.zentafen.three.game.MatchThreeGame;

import java.util.HashSet;

/**
 * BatchedLabel provides a simplified label implementation that
 * batches itself up and renders using a distance field shader.
 */
public final class BatchedLabel extends com.badlogic.gdx.scenes.scene2d.ui.Label {
	public static boolean batching = false;
	public static HashSet<BatchedLabel> instances = new HashSet<BatchedLabel>();

	public static void beginBatch() {
		if (!batching) {
			instances = new HashSet<BatchedLabel>();
			batching = true;
		}
	}

	public static void endBatch() {
		if (batching) {
			instances.clear();
			instances = null;
			batching = false;
		}
	}

	public static void drawBatch(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		float parentAlpha
		) {
		if (batching) {
			batch.setShader(MatchThreeGame.getDistanceFieldShader());
			// Each label is drawn with the transform it saved in draw, in HashSet order; the batch
			// must be a SpriteBatch or the cast throws.
			for (BatchedLabel instance : instances) {
				((com.badlogic.gdx.graphics.g2d.SpriteBatch) batch).setTransformMatrix(instance.transform);
				instance.drawLabel(batch, parentAlpha);
			}

			// Null puts back the batch's default shader for whatever is drawn next.
			batch.setShader((com.badlogic.gdx.graphics.glutils.ShaderProgram) null);
		}
	}

	/**
	 * Construct a DistanceFieldLabel instance.
	 */
	public BatchedLabel(
		CharSequence text,
		com.badlogic.gdx.graphics.g2d.BitmapFont font,
		com.badlogic.gdx.graphics.Color color
		) {
		super(text, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(font, color));
		// Opens a batch if none is open, so the set exists before setStage adds this label.
		beginBatch();
	}

	/**
	 * Only records the batch transform; the text is drawn in drawBatch.
	 */
	@Override
	public final void draw(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		float parentAlpha
		) {
		transform.set(batch.getTransformMatrix());
	}

	@Override
	public final void setStage(
		com.badlogic.gdx.scenes.scene2d.Stage stage
		) {
		super.setStage(stage);
		if (stage != null) {
			instances.add(this);
		} else if (instances != null) {
			instances.remove(this);
		}
	}

	private void drawLabel(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		float parentAlpha
		) {
		super.draw(batch, parentAlpha);
	}

	protected Matrix4 transform = new Matrix4().idt();
}
