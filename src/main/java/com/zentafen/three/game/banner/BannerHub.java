package com.zentafen.three.game.banner;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.MatchThreeGame;

/**
 * Owns all banner instances. {@link #show} displays the intro banner — the
 * {@link SlideBanner} when it is active, otherwise the default one;
 * {@link #clearAll} stops every banner and removes all but the default one.
 */
public final class BannerHub {

	public final LevelUpBanner levelUp = new LevelUpBanner();
	public final LevelCompleteBanner levelComplete = new LevelCompleteBanner();
	public final NoMoreMovesBanner noMoreMoves = new NoMoreMovesBanner();
	public final OutOfMovesBanner outOfMoves = new OutOfMovesBanner();
	public final OutOfTimeBanner outOfTime = new OutOfTimeBanner();
	private final ReadyGoBanner defaultBanner = new ReadyGoBanner();
	public final MovesLeftBanner movesLeft = new MovesLeftBanner();
	private SlideBanner slideBanner; // SlideBanner with target position

	public Group stage;

	public BannerHub(Group stage) {
		this.stage = stage;

		// slideBanner is built only if the goals banner is enabled when the hub is created.
		// Otherwise it stays null.
		if(MatchThreeGame.gameState.isGoalsBannerActive()) {
			slideBanner = new SlideBanner();
		}

	}

	/** Dispatch a banner animation. */
	public final void show(int type, BannerHub.BannerListener listener) {
		// Needs slideBanner non-null whenever the goals banner is active.
		if(MatchThreeGame.gameState.isGoalsBannerActive()) {
			stage.addActor(slideBanner);
			slideBanner.show(type, listener);
		}
		else {
			stage.addActor(defaultBanner);
			defaultBanner.show(type, listener);
		}
	}

	/**
	 * Stopping actions first keeps queued dismiss callbacks from reaching listeners. The default
	 * banner is stopped but left attached.
	 */
	public final void clearAll() {
		defaultBanner.clearActions();
		levelUp.clearActions();
		levelComplete.clearActions();
		noMoreMoves.clearActions();
		outOfMoves.clearActions();
		outOfTime.clearActions();
		movesLeft.clearActions();
		// Null when the goals banner was disabled at construction.
		if (slideBanner != null) slideBanner.clearActions();
		levelUp.remove();
		levelComplete.remove();
		noMoreMoves.remove();
		outOfMoves.remove();
		outOfTime.remove();
		movesLeft.remove();
		if (slideBanner != null) slideBanner.remove();
	}

	public interface BannerListener {
		void onBannerFinished(int i);
	}

}
