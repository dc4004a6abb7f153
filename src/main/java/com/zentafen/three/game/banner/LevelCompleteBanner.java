/*
 * Shows a two-part "level complete" banner over the board. show places one label off each side,
 * slides them to a centred pair with a short bounce, then slides both off to the left. A separate
 * 1.8-second timer on the banner itself removes it and reports bannerId to the listener. Label
 * widths are measured once in the constructor and reused for every centring calculation.
 */
package com.zentafen.three.game.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Interpolation;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.effects4.PausableActor;
import com.zentafen.three.game.screens.GamePlayScreen;

/** "Level Complete" banner — the two labels slide in from opposite sides, then out again. */
public final class LevelCompleteBanner extends PausableActor {

	private Icon levelLabel, completeLabel;
	private float totalWidth, labelHeight;

	public LevelCompleteBanner() {
		setTouchable(Touchable.disabled);
		levelLabel = new Icon("in_game_ui", "level(complete)");
		addActor(levelLabel);
		completeLabel = new Icon("in_game_ui", "complete");
		addActor(completeLabel);
		// The combined width lets the two labels overlap by 10 units, so widths 200 and 150 give
		// 340.
		totalWidth = levelLabel.getWidth() + completeLabel.getWidth() + -10;
		labelHeight = levelLabel.getHeight();
	}

	public final void show(int bannerId, BannerHub.BannerListener listener) {
		clearActions();
		LevelCompleteBanner self = this;
		// The timer runs on the banner, not the labels, so it fires at 1.8 s; each label sequence
		// totals 0.5+0.06+0.06+0.03+0.35+0.3 = 1.3 s, so both labels have finished moving out
		// before removal.
		addAction(Actions.delay(1.8f, Actions.run(() -> self.dismiss(listener, bannerId)))); // auto-dismiss after 1.8s
		float hx = GamePlayScreen.getInstance().getHud().frame.getX();
		// Puts the labels' vertical centre screenWidth/2 above the board's y.
		float labelY = GameBoard.instance.getY() + GameConstants.screenWidth / 2 - labelHeight / 2;
		float levelTargetX = GameConstants.designWidth / 2 - totalWidth / 2;
		// The second label starts 10 units before the first ends, matching the overlap in
		// totalWidth; with designWidth 480, totalWidth 340 and a first width of 200, the targets
		// are 70 and 260.
		float completeTargetX = GameConstants.designWidth / 2 - totalWidth / 2 + levelLabel.getWidth() + -10;
		levelLabel.clearActions();
		// The first moveBy is measured from this start, so it lands exactly on levelTargetX.
		levelLabel.setPosition(-levelLabel.getWidth() - hx, labelY);
		// The -20, +15, -10 nudges leave the label 15 units left of levelTargetX before it exits.
		levelLabel.addAction(Actions.sequence(
				Actions.moveBy(levelTargetX - levelLabel.getX(), 0, 0.5f, Interpolation.sineOut),
				// elastic overshoot on the way past the target
				Actions.moveBy(-20, 0, 6 * 0.01f, null),
				Actions.moveBy(15, 0, 6 * 0.01f, null),
				Actions.moveBy(-10, 0, 3 * 0.01f, null),
				Actions.delay(0.35f),
				Actions.moveBy(-GameConstants.designWidth - hx, 0, 0.3f, Interpolation.sineIn)
				));
		completeLabel.clearActions();
		completeLabel.setPosition(GameConstants.designWidth + hx, labelY);
		// Mirror image of the first label: +20, -15, +10 leave it 15 units right of
		// completeTargetX, and it exits left by the same distance.
		completeLabel.addAction(Actions.sequence(
				Actions.moveBy(completeTargetX - completeLabel.getX(), 0, 0.5f, Interpolation.sineOut),
				Actions.moveBy(20, 0, 6 * 0.01f, null),
				Actions.moveBy(-15, 0, 6 * 0.01f, null),
				Actions.moveBy(10, 0, 3 * 0.01f, null),
				Actions.delay(0.35f),
				Actions.moveBy(-GameConstants.designWidth - hx, 0, 0.3f, Interpolation.sineIn)
				));
		// The sound starts together with the slide-in, not after it.
		SoundManager.playSound(35);
	}

	private void dismiss(BannerHub.BannerListener listener, int bannerId)
	{
		// Removing before the callback means the listener sees the banner already detached.
		remove();
		listener.onBannerFinished(bannerId);
	}
}
