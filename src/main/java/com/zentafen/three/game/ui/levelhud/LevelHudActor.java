/*
 * Base for level HUD groups that can be reset to another level.
 */
package com.zentafen.three.game.ui.levelhud;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class LevelHudActor extends Group {
  public abstract void reset(int level);
}
