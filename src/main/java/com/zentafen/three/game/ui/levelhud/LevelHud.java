/*
 * Keeps one shared score bar, creating it on the first request and resetting it to the new level
 * afterwards.
 */
package com.zentafen.three.game.ui.levelhud;

public final class LevelHud {

  public static LevelHudActor current;

  public static LevelHudActor obtain(int level) {
    if (current == null) {
      current = new LevelScoreBar(level);
    }
    else {
      current.reset(level);
    }
    return current;
  }
}
