package com.zentafen.three.game.effects.clock;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.utils.w;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.stage.action.RemoveAction;
import com.zentafen.three.game.effects4.SpriteActor;

class ClockEffect extends SpriteActor implements w.a_2 {

	@Override
	public void draw(b_2 batch, float alpha) {
		setColor(com.badlogic.gdx.graphics.b_2.a);
		super.draw(batch, alpha);
	}

	@Override
	public final void a() {
		setRegion(null);
	}

	public final void place(float cx, float cy) {
		setPosition(cx - 18, cy - 18);
		setSize(36, 36);
		setOrigin(18, 18);
		disableAutoSize();
		setRegion(MatchThreeGame.findRegion("in_game_effects", "clock_particle"));
		addAction(a_2.a(
				a_2.b(a_2.a(TimerAction.class), RemoveAction
						.obtain())));
	}
}
