package com.zentafen.three.game.screen.world.logic;

import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.l;
import com.badlogic.gdx.utils.m;

import java.io.StringWriter;

public class GameInfo {
  public a_2<WorldInfo> worlds;

  @Override
  public String toString() {
      // Serialises to JSON text, then reparses and reformats it with json.d.
      l json = new l();
      Class aClass = getClass();
      StringWriter writer = new StringWriter();
      json.a(this, aClass, writer);
      String result = writer.toString();
      m jsonValue = new m().a(result);
      return jsonValue.a(json.d);
  }

  public static GameInfo fromJson(String string) {
      l json = new l();
      GameInfo levelInfo = json.a(GameInfo.class, null, new m().a(string));
      // Every world must have a non-null levels list, or this loop throws. A null worlds list also
      // throws.
      for (WorldInfo worldLevels : levelInfo.worlds) {
          worldLevels.levels.e();
      }
      return levelInfo;
  }
  
  /**
   * Sums level counts, e.g. worlds of 10 and 15 levels give 25.
   */
  public final int countLevels() {
    int result = 0;
    for (WorldInfo world : worlds) {
      result += world.levels.b;
    }
    return result;
  } 
}
