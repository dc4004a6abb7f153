package com.zentafen.three.game.banner;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.math.f;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects4.PausableActor;
import com.zentafen.three.game.screens.GamePlayScreen;

/** "Level Up" banner — the two labels slide in from opposite sides, then out to the right. */
public final class LevelUpBanner extends PausableActor {

	private com.badlogic.gdx.f.a.b.e levelLabel, upLabel;
	private int level;

	public LevelUpBanner() {
		setTouchable(i.disabled);
		levelLabel = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.createAnimationDefault("in_game_ui", "level", 0.667f));
		addActor(levelLabel);
		upLabel = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.createAnimationDefault("in_game_ui", "up", 0.667f));
		addActor(upLabel);
	}

	public final void show(int level, BannerHub.BannerListener listener) {
		// level doubles as the id passed to the listener.
		this.level = level;
		clearActions();
		LevelUpBanner self = this;
		// The labels take 1.3 s, so removal comes 0.2 s after they leave.
		addAction(a_2.a(1.5f, a_2.a(() -> self.dismiss(listener, level))));
		float hx = GamePlayScreen.getInstance().getHud().frame.getX();
		float hy = GamePlayScreen.getInstance().getHud().frame.getY();
		float levelW = levelLabel.getWidth();
		float upW = upLabel.getWidth();
		levelLabel.clearActions();
		levelLabel.setPosition(-levelW - hx, hy + 450f);
		// Relative move from -levelW - hx. It lands with the pair's left edge at designWidth/2 -
		// (levelW + upW - 10)/2.
		levelLabel.addAction(a_2.a(
				a_2.b(GameConstants.designWidth / 2 - ((levelW + upW) + -10) / 2f + levelW + hx, 0, 0.5f, f.z),
				// elastic overshoot followed by exit off-screen
				a_2.b(-20, 0, 6 * 0.01f, null),
				a_2.b(15, 0, 6 * 0.01f, null),
				a_2.b(-10, 0, 3 * 0.01f, null),
				a_2.a(0.35f),
				a_2.b(480 + hx, 0, 0.3f, f.y)
		));
		upLabel.clearActions();
		upLabel.setPosition(GameConstants.designWidth + hx, hy + 450f);
		// Relative move from designWidth + hx. The up label's right edge lands at designWidth/2 +
		// (levelW + upW - 10)/2.
		upLabel.addAction(a_2.a(
				a_2.b(-(GameConstants.designWidth / 2 - ((levelW + upW) + -10) / 2f + upW) - hx, 0, 0.5f, f.z),
				a_2.b(20, 0, 6 * 0.01f, null),
				a_2.b(-15, 0, 6 * 0.01f, null),
				a_2.b(10, 0, 3 * 0.01f, null),
				a_2.a(0.35f),
				a_2.b(480 + hx, 0, 0.3f, f.y)
		));
		SoundManager.playSound(34);
	}

	private void dismiss(BannerHub.BannerListener listener, int bannerId)
	{
		remove();
		listener.onBannerFinished(bannerId);
	}
}
