package com.zentafen.three.game;

import com.badlogic.gdx.math.MathUtils;

public final class AdTimer {
	public int timeoutSeconds;
	float watchProgress;
	private int interstitialCounter = 1;

	public final String formatTimeout() {
		int minutes = timeoutSeconds / 60;
		int seconds = timeoutSeconds % 60;
		return String.format("%02d:%02d", minutes, seconds);
	}

	public final void saveTimer() {
		long time = System.currentTimeMillis();
		MatchThreeGame.getInstance().ensureProgress().prefs.putLong("ad.watch.time", time).flush();
		MatchThreeGame.getInstance().ensureProgress().prefs.putInteger("adwatch.timeout", timeoutSeconds).flush();
	}

	public final void restoreTimer() {
		long time = MatchThreeGame.getInstance().ensureProgress().prefs.getLong("ad.watch.time",
			System.currentTimeMillis());
		// Seconds since the last save. For example, a saved timeout of 300 s restored 120 s later
		// gives 180 s.
		int delta = (int) ((System.currentTimeMillis() - time) / 1000);
		// With no saved values, timeout is 0 and delta is 0.
		timeoutSeconds = MatchThreeGame.getInstance().ensureProgress().prefs.getInteger("adwatch.timeout", 0);
		timeoutSeconds -= delta;
		// Clamped to 0..600, so a long absence yields 0 rather than a negative value.
		timeoutSeconds = MathUtils.clamp(timeoutSeconds, 0, 600);
	}

	public final void maybeShowInterstitial() {
		// The counter starts at 1, so the first arcade increment triggers an interstitial. After
		// that, one is triggered every second increment.
		if(interstitialCounter >= 2) {
			MatchThreeGame.getInstance().analytics.onEvent("show.interstitial", null);
			interstitialCounter = 0;
		}
	}

	public final void incrementCounter() {
		if(!MatchThreeGame.getInstance().ensureProgress().isArcadeMode()) {
			return;
		}
		interstitialCounter++;
	}

	/**
	 * Keeps the rewarded-ad cooldown across a level restart.
	 */
	public final void save() {
		saveTimer();
	}

	/**
	 * A level has ended in a loss: it counts toward the next interstitial.
	 */
	public final void stop() {
		incrementCounter();
	}

	/**
	 * Leaving a lost or paused level (replay or back): the loss was already counted by stop.
	 */
	public final void restart() {
		maybeShowInterstitial();
	}

	/**
	 * Leaving a won level (next, replay or back): the win counts, then an interstitial may show.
	 */
	public final void reset() {
		incrementCounter();
		maybeShowInterstitial();
	}
}
