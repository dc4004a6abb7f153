/*
 * Slides a "level" label in from the left and an "up" label in from the right at 450 units above
 * the HUD frame's y. The labels meet as a centred pair, bounce, then both move off to the right. A
 * 1.5-second timer on the banner removes it and calls the listener with bannerId. The label images
 * are built once in the constructor, and their sizes are read again on each show.
 */
package com.zentafen.three.game.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Interpolation;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects4.PausableActor;
import com.zentafen.three.game.screens.GamePlayScreen;

/** "Level Up" banner — the two labels slide in from opposite sides, then out to the right. */
public final class LevelUpBanner extends PausableActor {

	private com.badlogic.gdx.scenes.scene2d.ui.Image levelLabel, upLabel;
	private int bannerId;

	public LevelUpBanner() {
		setTouchable(Touchable.disabled);
		levelLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.createAnimationDefault("in_game_ui", "level", 0.667f));
		addActor(levelLabel);
		upLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.createAnimationDefault("in_game_ui", "up", 0.667f));
		addActor(upLabel);
	}

	public final void show(int bannerId, BannerHub.BannerListener listener) {
		this.bannerId = bannerId;
		clearActions();
		LevelUpBanner self = this;
		// Each label sequence lasts 0.5+0.15+0.35+0.3 = 1.3 s, so both labels have finished their
		// exit before this 1.5 s removal.
		addAction(Actions.delay(1.5f, Actions.run(() -> self.dismiss(listener, bannerId))));
		float hx = GamePlayScreen.getInstance().getHud().frame.getX();
		float hy = GamePlayScreen.getInstance().getHud().frame.getY();
		float levelW = levelLabel.getWidth();
		float upW = upLabel.getWidth();
		levelLabel.clearActions();
		levelLabel.setPosition(-levelW - hx, hy + 450f);
		// Starting from -levelW - hx, this distance lands the label at designWidth/2 -
		// pairWidth/2, where pairWidth = levelW + upW - 10; with 480, 200 and 100 the pair is 290
		// wide and the target is 95.
		levelLabel.addAction(Actions.sequence(
				Actions.moveBy(GameConstants.designWidth / 2 - ((levelW + upW) + -10) / 2f + levelW + hx, 0, 0.5f, Interpolation.sineOut),
				// elastic overshoot followed by exit off-screen
				Actions.moveBy(-20, 0, 6 * 0.01f, null),
				Actions.moveBy(15, 0, 6 * 0.01f, null),
				Actions.moveBy(-10, 0, 3 * 0.01f, null),
				Actions.delay(0.35f),
				Actions.moveBy(480 + hx, 0, 0.3f, Interpolation.sineIn)
		));
		upLabel.clearActions();
		upLabel.setPosition(GameConstants.designWidth + hx, hy + 450f);
		// Starting from designWidth + hx, this lands the label at designWidth/2 + pairWidth/2 -
		// upW, so its right edge meets the pair's right edge; with the numbers above that is 285,
		// overlapping the 95..295 label by 10.
		upLabel.addAction(Actions.sequence(
				Actions.moveBy(-(GameConstants.designWidth / 2 - ((levelW + upW) + -10) / 2f + upW) - hx, 0, 0.5f, Interpolation.sineOut),
				Actions.moveBy(20, 0, 6 * 0.01f, null),
				Actions.moveBy(-15, 0, 6 * 0.01f, null),
				Actions.moveBy(10, 0, 3 * 0.01f, null),
				Actions.delay(0.35f),
				Actions.moveBy(480 + hx, 0, 0.3f, Interpolation.sineIn)
		));
		// The sound starts with the slide-in.
		SoundManager.playSound(34);
	}

	private void dismiss(BannerHub.BannerListener listener, int bannerId)
	{
		remove();
		listener.onBannerFinished(bannerId);
	}
}
