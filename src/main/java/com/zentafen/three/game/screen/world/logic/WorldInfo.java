/*
 * One world's name and its level numbers, read in by GameInfo.fromJson.
 */
package com.zentafen.three.game.screen.world.logic;

import com.badlogic.gdx.utils.Array;

public class WorldInfo {
  public Array<Integer> levels;
  public String name;
}
