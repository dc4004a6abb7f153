package com.zentafen.three.game.screen.world.logic;

import com.badlogic.gdx.utils.a_2;

/**
 * name is also the key for the world icon region and for the maps/<name>/background.jpg path.
 */
public class WorldInfo {
  public a_2<Integer> levels;
  public String name;
}
