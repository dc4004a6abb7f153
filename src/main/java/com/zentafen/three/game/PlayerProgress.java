/*
 * Keeps player progress and settings in one libGDX Preferences store; prefs, config and settings
 * are the same object, so all keys share one namespace. Getters read a key with a fallback
 * default, and setters write and flush at once. The constructor refreshes the ads-free and age
 * fields and increments the start count. Level helpers walk the world list of MatchThreeGame's
 * GameInfo in order, mapping a level counted across worlds to a world or a position inside it, and
 * derive the current world and level from stored star counts.
 */
package com.zentafen.three.game;

import com.badlogic.gdx.Preferences;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

public final class PlayerProgress {
  /**
   * Each getter below falls back to its own default when a key is absent.
   */
  public Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("match.3.game");
  /** Remote config values, copied into the same preferences by the platform side. */
  public Preferences config = prefs;
  /** Local switches such as "physics.enabled"; they share the same preferences. */
  public Preferences settings = prefs;
  
  public int currentLevel;
  public int cumulativeLevel;
  public WorldInfo currentWorld;
  public boolean adsFree;
  private int userAge;

  public PlayerProgress() {
    // Not flushed here; the flush after the start count write persists it too, since both use the
    // same store.
    prefs.putString("useless-for-no-lags", "nothing");
    adsFree = refreshAdsFree();
    userAge = loadUserAge();
    // One more app start; compared with the remote "show.int.start" threshold.
    prefs.putLong("start.count", getStartCount() + 1).flush();
  }

  /**
   * The level is counted across all worlds starting at 1. With worlds of 20 and 30 levels, level
   * 25 lands in the second world. Past the total it falls back to worlds.peek().
   */
  public static WorldInfo worldForLevel(int level) {
    // Level 0 or below returns the first world.
    int remaining = level;
    for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
      if (remaining - world.levels.size <= 0) {
        return world;
      }
      remaining -= world.levels.size;
    }
    return MatchThreeGame.getGameInfo().worlds.peek();
  }

  public final void markFlag(String key) {
    prefs.putBoolean(key, true).flush();
  }

  public final boolean isFlagSet(String key) {
    return prefs.getBoolean(key, false);
  }

  /**
   * Same walk as worldForLevel but returns the position inside the world: with worlds of 20 and 30
   * levels, level 25 gives 5 and level 20 gives 20; past the total it returns 0.
   */
  public static int localLevelIndex(int level) {
    int remaining = level;
    for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
      if (remaining - world.levels.size <= 0) {
        return remaining;
      }
      remaining -= world.levels.size;
    }
    return 0;
  }

  public final boolean refreshAdsFree() {
    // Updates the field as well as returning it, so callers refresh the cached flag.
    adsFree = prefs.getBoolean("ads.free", false);
    return adsFree;
  }

  public final int getRewardedFailCount() {
	  // Defaults to 1 when the key is absent.
	  return prefs.getInteger("show.rewarded.fail", 1);
  }

  public final int loadUserAge() {
    // -1 when no age is stored.
    userAge = prefs.getInteger("user.age", -1);
    return userAge;
  }

  public final void setMinimumAge() {
    // Stored and flushed, so loadUserAge returns 13 from then on.
    userAge = 13;
    prefs.putInteger("user.age", 13).flush();
  }

  /**
   * Picks the first world whose last level, numbered levels.size, has no stars; when every world's
   * last level has stars, the last world.
   */
  public final WorldInfo getCurrentWorld() {
    for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
      int stars = getStarCount(world.name, world.levels.size);
      if (stars == 0) {
        return world;
      }
    }
    return MatchThreeGame.getGameInfo().worlds.get(MatchThreeGame.getGameInfo().worlds.size - 1);
  }

  public final int getCurrentLevelInWorld() {
    WorldInfo world = getCurrentWorld();
    // Levels are numbered from 1; the first with zero stars is current, otherwise the last level.
    for (int i = 1; i <= world.levels.size; i++) {
      int score = getStarCount(world.name, i);
      if (score == 0) {
        return i;
      }
    }
    return world.levels.size;
  }

  /**
   * Adds the sizes of the worlds before the current one: with worlds of 20 and 30 levels, level 4
   * of the second world gives 24.
   */
  public final int getGlobalLevelIndex() {
    int index = getCurrentLevelInWorld();
    WorldInfo world = getCurrentWorld();
    MatchThreeGame.getInstance();
    for (WorldInfo w : MatchThreeGame.getGameInfo().worlds) {
      if (world == w)
        break;
      index += w.levels.size;
    }
    return index;
  }

  /**
   * cumulativeLevel adds the sizes of the worlds before currentWorld, so currentWorld must be set
   * first; if it is null or not in the list, every world's size is added. Level 5 in the second of
   * worlds sized 20 and 30 gives 25.
   */
  public final void setCurrentLevel(int level) {
    currentLevel = level;
    cumulativeLevel = level;
    for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
      if (world == currentWorld)
        break;
      cumulativeLevel += world.levels.size;
    }
  }

  public final boolean isRequestEnabled() {
    return prefs.getBoolean("request.enabled", true);
  }

  public final void disableRequest() {
    prefs.putBoolean("request.enabled", false).flush();
  }

  public final String getLevelsPrefix() {
    return prefs.getString("levels.prefix.path", "maps");
  }

  public final String getOneTimeEvent() {
    return prefs.getString("one.time.event", "");
  }

  public final String getAdmobBanner() {
    return prefs.getString("ads.admob.banner", "ADMOB_BANNER_UNIT_ID");
  }

  public final String getAdmobInterstitial() {
    return prefs.getString("ads.admob.interstitial", "ADMOB_INTERSTITIAL_UNIT_ID");
  }

  public final String getAdmobRewarded() {
    return prefs.getString("ads.admob.rewarded", "ADMOB_REWARDED_UNIT_ID");
  }

  public final int getOpenLevelsCount() {
	    return prefs.getInteger("open.levels.count", 1);
	  }
  
  public final boolean isSoundEnabled() {
    return prefs.getBoolean("sound.enabled", true);
  }

  public final void setSoundEnabled(boolean enabled) {
    prefs.putBoolean("sound.enabled", enabled).flush();
  }

  public final int getWinLevelCount(String worldName) {
    // Key is "win-level-count-" followed by the world name; 0 when absent.
    return prefs.getInteger("win-level-count-" + worldName, 0);
  }

  public final int getStarCount(String worldName, int level) {
    // Key is "star-count-<world>-<level>"; 0 means no stars and drives getCurrentWorld and
    // getCurrentLevelInWorld.
    return prefs.getInteger("star-count-" + worldName + "-" + level, 0);
  }

  public final int getScore(String worldName, int level) {
    // Score keys put the world first and "-score" last, unlike the star keys.
    return prefs.getInteger(worldName + "-" + level + "-score", 0);
  }

  public final boolean isArcadeMode() {
    return prefs.getBoolean("arcade-mode", true);
  }

  public final void setArcadeMode(boolean arcade) {
    prefs.putBoolean("arcade-mode", arcade).flush();
  }

  public final int getDiamondCount() {
    // Each booster count defaults to 3 until its setter writes a value.
    return prefs.getInteger("diamond.count", 3);
  }

  public final void setDiamondCount(int count) {
    prefs.putInteger("diamond.count", count).flush();
  }

  public final int getHammerCount() {
    return prefs.getInteger("hammer.count", 3);
  }

  public final void setHammerCount(int count) {
    prefs.putInteger("hammer.count", count).flush();
  }

  public final int getSwapperCount() {
    return prefs.getInteger("swapper.count", 3);
  }

  public final void setSwapperCount(int count) {
    prefs.putInteger("swapper.count", count).flush();
  }

  public final int getRedistributingCount() { return prefs.getInteger("redistributing.count", 3); }

  public final void setRedistributingCount(int count) {
    prefs.putInteger("redistributing.count", count).flush();
  }
  
  public final long getFirstTimeLog() {
    return prefs.getLong("first.time.log", 0L);
  }
  
  public final boolean isFirstSession() {
    // True until markFirstSessionDone writes false.
    return prefs.getBoolean("first.session", true);
  }

  public final void markFirstSessionDone() {
    prefs.putBoolean("first.session", false).flush();
  }
  
  public final int getInterstitialViewCount() {
	    return prefs.getInteger("interstitial.view", 0);
	  }

	  public final int getInterstitialClickCount() {
	    return prefs.getInteger("interstitial.click", 0);
	  }

  public final int getSessionCount() {
    return prefs.getInteger("session.count", 0);
  }

  public final void resetSessionCount() {
    prefs.putInteger("session.count", 0).flush();
  }

  /**
   * App starts so far, this one included.
   */
  public final long getStartCount() {
    return prefs.getLong("start.count", 0L);
  }

  /**
   * Flags of the level set, for example "many_modes"; empty when none are stored.
   */
  public final String getGameInfo() {
    return prefs.getString("game.info", "");
  }

  /**
   * Levels with moves and a level file are played in arcade mode; the time mode plays a random
   * board.
   */
  public final boolean isMovesMode() {
    // Reads the same arcade-mode key, so both answers match.
    return isArcadeMode();
  }

  public final boolean isGoalsBannerEnabled() {
    return prefs.getBoolean("goals.banner.enabled", true);
  }
}
