package com.zentafen.three.game.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.DrawUtils;

/**
 * Indicates which piece is currently selected.
 */
public final class Selector extends Actor {

	private final GameBoard grid;

	private TextureRegion selectorRegion;

	int col, row;
	float time;

	public Selector(GameBoard grid) {
		this.grid = grid;
		selectorRegion = MatchThreeGame.getAtlas("in_game").findRegion("selector");

		// Starts with nothing selected.
		deselect();
	}

	// remove selection once the selected cell can no longer be swapped
	@Override
	public final void act(float delta) {
		super.act(delta);

		// Column -1 means nothing is selected; hasTile is checked before cellAt reads the cell.
		if (col != -1 && grid.hasTile(col, row) && !GameBoard.isSwappable(grid.cellAt(col, row))) {
			deselect();
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// time grows only while the selector is drawn.
		time += Gdx.graphics.getDeltaTime();

		// The argument passes 360 every 0.6 s; corners sit 30 units from the centre less 1.5 times
		// its sine.
		float distance = 30 - MathUtils.sinDeg((time / 0.6f) * 360) * 1.5f;
		float x = getX();
		float y = getY();

		// Four corners, each turned 90 degrees further.
		DrawUtils.drawRegion(batch, selectorRegion, x - distance, y + distance, 0);
		DrawUtils.drawRegion(batch, selectorRegion, x - distance, y - distance, 90);
		DrawUtils.drawRegion(batch, selectorRegion, x + distance, y - distance, 180);
		DrawUtils.drawRegion(batch, selectorRegion, x + distance, y + distance, 270);
	}

	public final void deselect() {
		col = row = -1;
		setVisible(false);
	}
}
