/*
 * Pops a "moves left" image above the board. show first makes it invisible at zero scale and
 * centres it horizontally. It then swings up to 2/3 scale while fading in, holds, shrinks and
 * fades out, and finally removes itself and calls the listener. It takes no id, so the listener
 * always receives 0.
 */
package com.zentafen.three.game.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Interpolation;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.screens.GamePlayScreen;

/** "5 MOVES LEFT" warning banner. */
public final class MovesLeftBanner extends com.badlogic.gdx.scenes.scene2d.ui.Image {

	public MovesLeftBanner() {
		super(MatchThreeGame.findRegion("in_game_ui", "5_moves_left"));
		// A centre origin makes the scale animations grow and shrink around the middle, not the
		// lower-left corner.
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(0.6667f);
		setTouchable(Touchable.disabled);
	}

	public final void show(BannerHub.BannerListener listener) {
		clearActions();
		// Resetting scale and alpha first restarts the pop from nothing, even if a previous run
		// was cut off midway.
		setScale(0f);
		getColor().a = 0f;
		GamePlayScreen.getInstance().getHud().frame.getX();
		GamePlayScreen.getInstance().getHud().frame.getY();
		// The centring uses the unscaled width, which still centres it because scaling happens
		// about the centre origin.
		setPosition((GameConstants.designWidth - getWidth()) / 2f,
				GameBoard.instance.getY() + GameConstants.screenWidth - 27f);
		MovesLeftBanner self = this;
		// Timing runs 0.4 s in (the longer of the parallel pair), a 0.6 s hold and 0.3 s out, so
		// dismiss fires at 1.3 s.
		addAction(Actions.sequence(
				Actions.parallel(
						Actions.scaleTo(0.6667f, 0.6667f, 0.4f, Interpolation.swingOut),
						Actions.alpha(1f, 0.2f, null)
				),
				Actions.delay(0.6f),
				Actions.parallel(
						Actions.scaleTo(0.46669f, 0.46669f, 0.3f, Interpolation.swingIn),
						Actions.alpha(0f, 0.3f, null)
				),
				Actions.run(() -> self.dismiss(listener, 0))
		));
	}

	private void dismiss(BannerHub.BannerListener listener, int i)
	{
		remove();
		listener.onBannerFinished(i);
	}
}
