package com.zentafen.three.game.banner;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.math.f;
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

	private int timeLeft;

	public OutOfTimeBanner() {
		super("in_game_ui", "out_of_time");
		setTouchable(i.disabled);
	}

	public final void show(int timeLeft, BannerHub.BannerListener listener) {
		// timeLeft doubles as the id passed to the listener.
		this.timeLeft = timeLeft;
		clearActions();
		float hx = GamePlayScreen.getInstance().getHud().frame.getX();
		GamePlayScreen.getInstance().getHud().frame.getY();
		float gy = GameBoard.instance.getY() + GameConstants.screenWidth / 2;
		setPosition(GameConstants.designWidth + hx, gy - getHeight() / 2);
		OutOfTimeBanner self = this;
		// The entry uses 480 for the width, so it rests at (designWidth - width)/2 + designWidth -
		// 480. That is centred only when designWidth is 480.
		addAction(a_2.a(
				a_2.a(0.5f),
				a_2.b((GameConstants.designWidth - getWidth()) / 2 - 10 - 480 - hx, 0, 0.2f, f.x),
				a_2.b(20, 0, 0.08f, null),
				a_2.b(-15, 0, 0.08f, null),
				a_2.b(5, 0, 0.08f, null),
				a_2.a(0.8f),
				a_2.b(-GameConstants.designWidth - hx, 0, 0.2f, f.y),
				a_2.a(0.5f),
				a_2.a(() -> self.dismiss(listener, timeLeft))
		));
		SoundManager.playSound(38);
	}

	private void dismiss(BannerHub.BannerListener listener, int timeLeft)
	{
		remove();
		listener.onBannerFinished(timeLeft);
	}
}
