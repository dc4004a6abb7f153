/*
 * Shows an "out of moves" icon centred vertically on the board. After 0.5 s it slides in from the
 * right, bounces into the horizontal centre and holds 0.8 s. It then slides off to the left, and
 * 0.5 s later removes itself and calls the listener with the id given to show. Each show clears
 * earlier actions and resets the start position, so a repeated call restarts the whole sequence.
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

/** "OUT OF MOVES" banner — slides in from the right, pauses, then exits to the left. */
public final class OutOfMovesBanner extends Icon {

	public OutOfMovesBanner() {
		super("in_game_ui", "out_of_moves");
		setTouchable(Touchable.disabled);
	}

	public final void show(int bannerId, BannerHub.BannerListener listener) {
		clearActions();
		float hx = GamePlayScreen.getInstance().getHud().frame.getX();
		GamePlayScreen.getInstance().getHud().frame.getY();
		float gy = GameBoard.instance.getY() + GameConstants.screenWidth / 2;
		setPosition(GameConstants.designWidth + hx, gy - getHeight() / 2);
		OutOfMovesBanner self = this;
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
		// The sound plays immediately, half a second before the icon appears.
		SoundManager.playSound(37);
	}

	private void dismiss(BannerHub.BannerListener listener, int bannerId)
	{
		// Removing before the callback lets the listener see the banner detached.
		remove();
		listener.onBannerFinished(bannerId);
	}
}
