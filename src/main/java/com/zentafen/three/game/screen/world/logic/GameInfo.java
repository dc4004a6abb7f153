/*
 * Holds the worlds parsed from JSON and turns them back into minimal JSON. fromJson parses a
 * string and sorts each world's level numbers, and countLevels totals the levels across all
 * worlds.
 */
package com.zentafen.three.game.screen.world.logic;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.StringWriter;

public class GameInfo {
  public Array<WorldInfo> worlds;

  @Override
  public String toString() {
      Json json = new Json();
      Class aClass = getClass();
      StringWriter writer = new StringWriter();
      json.toJson(this, aClass, writer);
      String result = writer.toString();
      // The default output is parsed again and re-emitted with OutputType.minimal, which sets the
      // final text format.
      JsonValue jsonValue = new JsonReader().parse(result);
      return jsonValue.toJson(JsonWriter.OutputType.minimal);
  }

  public static GameInfo fromJson(String string) {
      Json json = new Json();
      GameInfo levelInfo = json.readValue(GameInfo.class, null, new JsonReader().parse(string));
      for (WorldInfo worldLevels : levelInfo.worlds) {
          // Sorting happens in place, so later readers see level numbers in ascending order.
          worldLevels.levels.sort();
      }
      return levelInfo;
  }
  
  /**
   * Worlds of 10 and 15 levels give 25.
   */
  public final int countLevels() {
    int result = 0;
    for (WorldInfo world : worlds) {
      result += world.levels.size;
    }
    return result;
  } 
}
