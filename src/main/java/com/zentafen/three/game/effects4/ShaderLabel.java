package com.zentafen.three.game.effects4;

import com.zentafen.three.game.MatchThreeGame;

/**
 * ShaderLabel provides a label implementation that draws with the game's distance field shader.
 */
public final class ShaderLabel extends com.badlogic.gdx.scenes.scene2d.ui.Label {
	/**
	 * Initializes an instance of ShaderLabel.
	 */
	public ShaderLabel(
		CharSequence text,
		com.badlogic.gdx.graphics.g2d.BitmapFont font,
		com.badlogic.gdx.graphics.Color color
		) {
		super(text, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(font, color));
	}

	@Override
	public final void draw(
		com.badlogic.gdx.graphics.g2d.Batch batch,
		float parentAlpha
		) {
		// The shader is set only around this label's draw; the null call takes it off again for
		// later draws.
		batch.setShader(MatchThreeGame.getDistanceFieldShader());
		super.draw(batch, parentAlpha);
		batch.setShader((com.badlogic.gdx.graphics.glutils.ShaderProgram) null);
	}
}
