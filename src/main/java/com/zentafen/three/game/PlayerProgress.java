package com.zentafen.three.game;

import com.badlogic.gdx.n;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

/**
 * Every value lives in the "match.3.game" preferences, and a missing key falls back to the default
 * shown in each getter.
 */
public final class PlayerProgress {
  public n prefs = com.badlogic.gdx.g.a.a("match.3.game");
  
  public int currentLevel;
  public int cumulativeLevel;
  public WorldInfo currentWorld;
  public boolean adsFree;
  private int userAge;

  /**
   * adsFree and userAge are read once at construction; later preference changes need
   * refreshAdsFree or loadUserAge.
   */
  public PlayerProgress() {
    prefs.a("useless-for-no-lags", "nothing");
    adsFree = refreshAdsFree();
    userAge = loadUserAge();
  }

  /**
   * The level is counted across all worlds starting at 1. With worlds of 20 and 30 levels, level
   * 25 lands in the second world. Past the total it falls back to worlds.b().
   */
  public static WorldInfo worldForLevel(int level) {
    int remaining = level;
    for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
      if (remaining - world.levels.b <= 0) {
        return world;
      }
      remaining -= world.levels.b;
    }
    return MatchThreeGame.getGameInfo().worlds.b();
  }

  public final void markFlag(String key) {
    prefs.a(key, true).a();
  }

  public final boolean isFlagSet(String key) {
    return prefs.b(key, false);
  }

  /**
   * Same walk as worldForLevel: level 25 with worlds of 20 and 30 gives 5, and past the total it
   * gives 0.
   */
  public static int localLevelIndex(int level) {
    int remaining = level;
    for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
      if (remaining - world.levels.b <= 0) {
        return remaining;
      }
      remaining -= world.levels.b;
    }
    return 0;
  }

  public final boolean refreshAdsFree() {
    adsFree = prefs.b("ads.free", false);
    return adsFree;
  }

  public final int getRewardedFailCount() {
	  return prefs.b("show.rewarded.fail", 1);
  }

  public final int loadUserAge() {
    // -1 means no age has been stored.
    userAge = prefs.b("user.age", -1);
    return userAge;
  }

  public final void setMinimumAge() {
    userAge = 13;
    prefs.a("user.age", 13).a();
  }

  /**
   * The current world is the first one whose last level has no stars. If every world's last level
   * has stars, the last world is returned.
   */
  public final WorldInfo getCurrentWorld() {
    for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
      int stars = getStarCount(world.name, world.levels.b);
      if (stars == 0) {
        return world;
      }
    }
    return MatchThreeGame.getGameInfo().worlds.a(MatchThreeGame.getGameInfo().worlds.b - 1);
  }

  /**
   * Returns the first level, counting from 1, with zero stars. If all levels have stars, it
   * returns the last level number.
   */
  public final int getCurrentLevelInWorld() {
    WorldInfo world = getCurrentWorld();
    for (int i = 1; i <= world.levels.b; i++) {
      int score = getStarCount(world.name, i);
      if (score == 0) {
        return i;
      }
    }
    return world.levels.b;
  }

  /**
   * Adds the level counts of the worlds before the current one: worlds of 20 and 30 with local
   * level 4 in the second world give 24.
   */
  public final int getGlobalLevelIndex() {
    int index = getCurrentLevelInWorld();
    WorldInfo world = getCurrentWorld();
    MatchThreeGame.getInstance();
    for (WorldInfo w : MatchThreeGame.getGameInfo().worlds) {
      if (world == w)
        break;
      index += w.levels.b;
    }
    return index;
  }

  /**
   * currentWorld must be set first. If it is not in the world list, the levels of every world are
   * added.
   */
  public final void setCurrentLevel(int level) {
    currentLevel = level;
    cumulativeLevel = level;
    for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
      if (world == currentWorld)
        break;
      cumulativeLevel += world.levels.b;
    }
  }

  public final boolean isRequestEnabled() {
    return prefs.b("request.enabled", true);
  }

  public final void disableRequest() {
    prefs.a("request.enabled", false);
  }

  public final String getLevelsPrefix() {
    return prefs.b("levels.prefix.path", "maps");
  }

  public final String getOneTimeEvent() {
    return prefs.b("one.time.event", "");
  }

  public final String getAdmobBanner() {
    return prefs.b("ads.admob.banner", "ADMOB_BANNER_UNIT_ID");
  }

  public final String getAdmobInterstitial() {
    return prefs.b("ads.admob.interstitial", "ADMOB_INTERSTITIAL_UNIT_ID");
  }

  public final String getAdmobRewarded() {
    return prefs.b("ads.admob.rewarded", "ADMOB_REWARDED_UNIT_ID");
  }

  public final int getOpenLevelsCount() {
	    return prefs.b("open.levels.count", 1);
	  }
  
  public final boolean isSoundEnabled() {
    return prefs.b("sound.enabled", true);
  }

  public final void setSoundEnabled(boolean enabled) {
    prefs.a("sound.enabled", enabled).a();
  }

  public final int getWinLevelCount(String worldName) {
    return prefs.b("win-level-count-" + worldName, 0);
  }

  /**
   * The key joins world name and level, for example "star-count-w-3" for world "w" and level 3.
   */
  public final int getStarCount(String worldName, int level) {
    return prefs.b("star-count-" + worldName + "-" + level, 0);
  }

  public final int getScore(String worldName, int level) {
    return prefs.b(worldName + "-" + level + "-score", 0);
  }

  public final boolean isArcadeMode() {
    return prefs.b("arcade-mode", true);
  }

  public final void setArcadeMode(boolean arcade) {
    prefs.a("arcade-mode", arcade).a();
  }

  /**
   * Booster counts start at 3 until one is stored.
   */
  public final int getDiamondCount() {
    return prefs.b("diamond.count", 3);
  }

  public final void setDiamondCount(int count) {
    prefs.a("diamond.count", count).a();
  }

  public final int getHammerCount() {
    return prefs.b("hammer.count", 3);
  }

  public final void setHammerCount(int count) {
    prefs.a("hammer.count", count).a();
  }

  public final int getSwapperCount() {
    return prefs.b("swapper.count", 3);
  }

  public final void setSwapperCount(int count) {
    prefs.a("swapper.count", count).a();
  }

  public final int getRedistributingCount() { return prefs.b("redistributing.count", 3); }

  public final void setRedistributingCount(int count) {
    prefs.a("redistributing.count", count).a();
  }
  
  public final long getFirstTimeLog() {
    return prefs.b("first.time.log", 0L);
  }
  
  public final boolean isFirstSession() {
    return prefs.b("first.session", true);
  }

  public final void markFirstSessionDone() {
    prefs.a("first.session", false).a();
  }
  
  public final int getInterstitialViewCount() {
	    return prefs.b("interstitial.view", 0);
	  }

	  public final int getInterstitialClickCount() {
	    return prefs.b("interstitial.click", 0);
	  }
}
