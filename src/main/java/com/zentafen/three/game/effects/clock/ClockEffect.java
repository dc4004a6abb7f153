/*
 * A pooled 36-unit clock sprite centered on a given point. When placed, it runs TimerAction
 * alongside a removal action, so it applies its reward and leaves the stage. Its color is forced
 * to white on every draw, and reset clears its region.
 */
package com.zentafen.three.game.effects.clock;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Pool;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.stage.action.RemoveAction;
import com.zentafen.three.game.effects4.SpriteActor;

class ClockEffect extends SpriteActor implements Pool.Poolable {

	@Override
	public void draw(Batch batch, float alpha) {
		setColor(com.badlogic.gdx.graphics.Color.WHITE);
		super.draw(batch, alpha);
	}

	@Override
	public final void reset() {
		setRegion(null);
	}

	public final void place(float cx, float cy) {
		// Subtracting half of the 36-unit size makes cx,cy the center, and the origin is put there
		// too so transforms pivot on it.
		setPosition(cx - 18, cy - 18);
		setSize(36, 36);
		setOrigin(18, 18);
		disableAutoSize();
		setRegion(MatchThreeGame.findRegion("in_game_effects", "clock_particle"));
		addAction(Actions.sequence(
				Actions.parallel(Actions.action(TimerAction.class), RemoveAction
						.obtain())));
	}
}
