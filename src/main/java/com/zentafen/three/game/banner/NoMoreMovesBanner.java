/*
 * Shows a "no more matches" image centred vertically on the board. After 0.2 s it enters from the
 * right, bounces into the centre and holds. It then doubles its scale while fading out, and
 * finally removes itself and passes bannerId to the listener. The base scale is stored in a field,
 * and the grown scale is derived from it.
 */
package com.zentafen.three.game.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Interpolation;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.screens.GamePlayScreen;

/**
 * "NO MORE MATCHES" banner. Slides in from the right, then grows while
 * fading out and auto-dismisses after a short pause.
 */
public final class NoMoreMovesBanner extends com.badlogic.gdx.scenes.scene2d.ui.Image {

	private int bannerId;
	/**
	 * The base display scale: show resets to it, and the fade-out grows to twice this value.
	 */
	private float scale;

	public NoMoreMovesBanner() {
		super(MatchThreeGame.findRegion("in_game_ui", "no_more_matches"));
		setOrigin(getWidth() / 2, getHeight() / 2);
		setTouchable(Touchable.disabled);
		scale = 0.6667f;
	}

	public final void show(int bannerId, BannerHub.BannerListener listener) {
		this.bannerId = bannerId;
		clearActions();
		// Resetting scale and alpha undoes the grown, transparent end state of a previous run.
		setScale(scale);
		getColor().a = 1f;
		float hx = GamePlayScreen.getInstance().getHud().frame.getX();
		GamePlayScreen.getInstance().getHud().frame.getY();
		float gy = GameBoard.instance.getY() + GameConstants.screenWidth / 2;
		// The vertical centre is screenWidth/2 above the board's y; the start is one design width
		// plus the HUD x to the right.
		setPosition(GameConstants.designWidth + hx, gy - getHeight() / 2);
		NoMoreMovesBanner self = this;
		// The slide lands at (designWidth - width)/2 - 10, and the +20, -15, +5 bounces add 10,
		// leaving it exactly centred. Dismiss fires after 0.2+0.2+0.24+0.5+0.2+0.2 = 1.54 s.
		addAction(Actions.sequence(
				Actions.delay(0.2f),
				Actions.moveBy((GameConstants.designWidth - getWidth()) / 2 - 10 - GameConstants.designWidth - hx, 0, 0.2f, Interpolation.sine),
				Actions.moveBy(20, 0, 0.08f, null),
				Actions.moveBy(-15, 0, 0.08f, null),
				Actions.moveBy(5, 0, 0.08f, null),
				Actions.delay(0.5f),
				Actions.parallel(
					Actions.scaleTo(scale * 2, scale * 2, 0.2f, null),
					Actions.alpha(0, 0.15f, null)
				),
				Actions.delay(0.2f),
				Actions.run(() -> self.dismiss(listener, bannerId))
		));
		// The sound plays at once, before the 0.2 s entry delay.
		SoundManager.playSound(36);
	}

	private void dismiss(BannerHub.BannerListener listener, int bannerId)
	{
		remove();
		listener.onBannerFinished(bannerId);
	}
}
