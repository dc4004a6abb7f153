/*
 * Marks a hinted gem with four arrows that pulse in and out around its centre. show fades the
 * actor in and restarts its clock, act follows the gem, and hide fades it out and then hides it.
 * The clock is advanced in draw, so the 3-second limit checked in act counts only frames drawn
 * while visible.
 */
package com.zentafen.three.game.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.effects4.DrawUtils;

/**
 * Points out a gem with four pulsing arrows.
 */
public final class Hinter extends Actor {

	private TextureRegion arrowRegion = MatchThreeGame.getAtlas("in_game").findRegion("hinter");

	// seconds elapsed
	private float elapsed;

	private Gem target;

	public Hinter() {
		setVisible(false);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);

		// follow the gem for up to 3 seconds while it is not releasing and still has a cell
		if (elapsed >= 3 || target != null && (target.isReleasing() || target.getCell() == null)) {
			hide();
		} else {
			// track the gem
			if (target != null) {
				setPosition(target.getCenterX(), target.getCenterY());
			}
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		elapsed += Gdx.graphics.getDeltaTime();

		// Radius swings ±3 around half a cell with a 0.6 s period: at elapsed 0 it is cellSize/2 +
		// 3, and at 0.3 it is cellSize/2 − 3.
		float radius = GameConstants.cellSize / 2.0f + MathUtils.cosDeg((elapsed / 0.6f) * 360) * 3;

		float x = getX();
		float y = getY();

		DrawUtils.saveProjection(batch);

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The four arrows sit above, below, left and right of the centre, rotated 0, 180, 90 and
		// 270 degrees to point inward.
		DrawUtils.drawRegion(batch, arrowRegion, x, y + radius, 0);
		DrawUtils.drawRegion(batch, arrowRegion, x, y - radius, 180);
		DrawUtils.drawRegion(batch, arrowRegion, x - radius, y, 90);
		DrawUtils.drawRegion(batch, arrowRegion, x + radius, y, 270);

		DrawUtils.restoreProjection(batch);
	}

	public final void show(Gem gem) {
		if (gem != null) {
			target = gem;
			// Clearing actions drops a pending fade-out and hide from an earlier hide call, so it
			// cannot make a new hint vanish.
			clearActions();
			setVisible(true);
			getColor().a = 0;
			addAction(Actions.alpha(1, 0.6f, null));
			elapsed = 0;
		} else {
			hide();
		}
	}

	public final void hide() {
		// Nulling the target first lets only the first of repeated hide calls queue the 0.3 s fade
		// and hide.
		if (target != null) {
			target = null;

			addAction(Actions.sequence(Actions.alpha(0, 0.3f, null), Actions.hide()));
		}
	}
}
