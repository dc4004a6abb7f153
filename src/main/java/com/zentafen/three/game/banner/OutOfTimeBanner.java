/*
 * Shows an "out of time" icon across the middle of the board. After a 0.5 s delay it slides in
 * from beyond the right edge, bounces into place and holds 0.8 s. It then exits left and 0.5 s
 * later removes itself and calls the listener with the id passed to show. The whole run takes 2.44
 * s, and clearing actions first makes a repeated show restart cleanly.
 */
package com.zentafen.three.game.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Interpolation;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.screens.GamePlayScreen;

/**
 * "Out of Time" banner — slides in from the right, pauses, then exits to
 * the left.
 */
public final class OutOfTimeBanner extends Icon {

	private int bannerId;

	public OutOfTimeBanner() {
		super("in_game_ui", "out_of_time");
		setTouchable(Touchable.disabled);
	}

	public final void show(int bannerId, BannerHub.BannerListener listener) {
		this.bannerId = bannerId;
		clearActions();
		float hx = GamePlayScreen.getInstance().getHud().frame.getX();
		GamePlayScreen.getInstance().getHud().frame.getY();
		// The vertical centre is screenWidth/2 above the board's y, and the icon is offset down by
		// half its height.
		float gy = GameBoard.instance.getY() + GameConstants.screenWidth / 2;
		// Placing it by design width plus the HUD frame's x starts it past the right edge.
		setPosition(GameConstants.designWidth + hx, gy - getHeight() / 2);
		OutOfTimeBanner self = this;
		// Starts at designWidth + hx, so after the bounces it rests centred at (designWidth - width)/2.
		addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.moveBy((GameConstants.designWidth - getWidth()) / 2 - 10 - GameConstants.designWidth - hx, 0, 0.2f, Interpolation.sine),
				Actions.moveBy(20, 0, 0.08f, null),
				Actions.moveBy(-15, 0, 0.08f, null),
				Actions.moveBy(5, 0, 0.08f, null),
				Actions.delay(0.8f),
				Actions.moveBy(-GameConstants.designWidth - hx, 0, 0.2f, Interpolation.sineIn),
				Actions.delay(0.5f),
				Actions.run(() -> self.dismiss(listener, bannerId))
		));
		// The sound plays immediately, before the delayed slide-in.
		SoundManager.playSound(38);
	}

	private void dismiss(BannerHub.BannerListener listener, int bannerId)
	{
		// Removal happens before the callback, so the listener can show another banner on the same
		// parent.
		remove();
		listener.onBannerFinished(bannerId);
	}
}
