package com.zentafen.three.game.effects4;

import com.zentafen.three.game.MatchThreeGame;

/**
 * ShaderLabel provides a label implementation that draws with the game's distance field shader.
 */
public final class ShaderLabel extends com.badlogic.gdx.f.a.b.h {
	/**
	 * Initializes an instance of ShaderLabel.
	 */
	public ShaderLabel(
		CharSequence text,
		com.badlogic.gdx.graphics.g2d.c font,
		com.badlogic.gdx.graphics.b_2 color
		) {
		super(text, new com.badlogic.gdx.f.a.b.h.a_2(font, color));
	}

	@Override
	public final void draw(
		com.badlogic.gdx.graphics.g2d.b_2 batch,
		float parentAlpha
		) {
		// The shader is set only around this label's draw; the null call takes it off again for
		// later draws.
		batch.a(MatchThreeGame.getDistanceFieldShader());
		super.draw(batch, parentAlpha);
		batch.a((com.badlogic.gdx.graphics.glutils.p) null);
	}
}
