/*
 * Lifecycle hooks that save and restore the game's session timer and log the level reached in the
 * first session. pause stamps the time and saves the timer. resume logs when the pause lasted ten
 * minutes or more during the first session, and restores the timer unless an ad was pending.
 * dispose logs during the first session and saves the timer.
 */
package com.zentafen.three.game;

import com.badlogic.gdx.LifecycleListener;

/**
 * Session listener: pause() records the start time and saves the timer, and dispose() saves it as well.
 */
public final class SessionListener implements LifecycleListener {
  private long sessionStart;
  final MatchThreeGame game;
  
  @Override
  public final void pause() {
    // resume measures how long the app was paused from this stamp.
    sessionStart = System.currentTimeMillis();
    game.sessionTimer.saveTimer();
  }

  @Override
  public final void resume() {
    // Integer division makes this count whole minutes, so 9 min 59 s counts as 9 and does not
    // reach the 10-minute mark.
    if ((System.currentTimeMillis() - sessionStart) / 1000L / 60L >= 10L &&
        game.progress.isFirstSession()) {
      logFirstSessionLevel();
    }

    // The timer is restored only when no ad was pending; the flag is then cleared either way.
    if (!game.adPending) {
      game.sessionTimer.restoreTimer();
    }
    game.adPending = false;
  }
  
  public SessionListener(MatchThreeGame s) {
	    	game = s;
	    }
  /**
   * Logs the number of won levels in the first world; both callers run it only while
   * isFirstSession holds.
   */
  private void logFirstSessionLevel() {
    game.progress.markFirstSessionDone();
    int level = game.progress.getWinLevelCount(game.gameInfo.worlds.first().name);
    game.logEvent("GAMEPLAY", "FIRST SESSION LEVEL", String.valueOf(level));
  }

  @Override
  public final void dispose() {
    if (game.progress.isFirstSession()) {
      logFirstSessionLevel();
    }
    // Saved whether or not the first-session log ran.
    game.sessionTimer.saveTimer();
  }
}
