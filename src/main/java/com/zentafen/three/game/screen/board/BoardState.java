/*
 * Holds the loaded level's data in one eagerly created instance that the static methods read: a
 * grid of packed cell ints, a grid of gem coordinate pairs, score goals, goal maps, the move list
 * and tutorial moves. loadLevel decodes a level file and then either loads or clears the tutorial
 * moves. The getters hand out read-only views over the mutable maps and list, so callers see later
 * loads but cannot change them. Cell fields are bit ranges of a single int, written with
 * BoardBits.
 */
package com.zentafen.three.game.screen.board;

import com.badlogic.gdx.Gdx;
import com.common.util.Pair;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.screen.board.data.Record;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Game board-related data */
public final class BoardState {
  private static BoardState instance = new BoardState();

  /**
   * The fields are package-private, so classes in this package can write them directly; code
   * outside the package only gets the static getters.
   */
  int startLimit;
  int firstStarScore;
  int secondStarScore;
  int thirdStarScore;
  int colorCount;
  int targetScore;
  boolean timed;
  GameRules.GoalMode levelInfo;
  /**
   * Indexed [x][y] and sized gridRows by gridLayers; each int holds the value (bits 0–7), tier
   * (8–15), orientation (16–17), blocker type (18–20), gem type (21–25) and the free flag (bit
   * 31).
   */
  int[][] cellBits;
  /**
   * Each entry is either null or an (x, y) pair; isPairAt is true only where the pair points to
   * its own cell.
   */
  Pair<Integer, Integer>[][] gems;
  LinkedList<Record> moveList;
  LinkedHashMap<Integer, Integer> initialCountsMap;
  LinkedHashMap<Integer, Integer> targetCountsMap;
  LinkedHashMap<Integer, Integer> bonusMap;
  LinkedHashMap<Integer, Integer> specialMap;
  HashMap<String, TutorialMoveDef> tutorialMoves;
  /**
   * Unmodifiable wrappers built once over the LinkedHashMaps, so they follow every change to the
   * backing maps and keep insertion order.
   */
  Map<Integer, Integer> initialCounts;
  Map<Integer, Integer> targetCounts;
  Map<Integer, Integer> bonuses;
  Map<Integer, Integer> specials;
  List<Record> movesView;

  private BoardState() {
    cellBits = new int[GameConstants.gridRows][GameConstants.gridLayers];
    gems = new Pair[GameConstants.gridRows][GameConstants.gridLayers];

    moveList = new LinkedList<>();
    initialCountsMap = new LinkedHashMap<>();
    targetCountsMap = new LinkedHashMap<>();
    bonusMap = new LinkedHashMap<>();
    specialMap = new LinkedHashMap<>();
    tutorialMoves = new HashMap<>();
    initialCounts = Collections.unmodifiableMap(initialCountsMap);
    targetCounts = Collections.unmodifiableMap(targetCountsMap);
    bonuses = Collections.unmodifiableMap(bonusMap);
    specials = Collections.unmodifiableMap(specialMap);
    movesView = Collections.unmodifiableList(moveList);
  }

  public static BoardState getInstance() {
    return instance;
  }

  public static int getCell(int x, int y) {
    return getInstance().cellBits[x][y];
  }

  public static void setCell(int x, int y, int data) {
    getInstance().cellBits[x][y] = data;
  }

  public static void loadLevel(String world, int level) {
    String path = MatchThreeGame.getInstance().ensureProgress().getLevelsPrefix();

    // For world "w1" and level 3, the paths end in "/w1/3.lvl" and "/w1/3.tutorial" under the
    // progress's levels prefix.
    String levelPath = path + "/" + world + "/" + level + ".lvl";
    String tutorialPath = path + "/" + world + "/" + level + ".tutorial";
    LevelLoader.decodeLevel(Gdx.files.internal(levelPath).readBytes());
    if (LevelLoader.hasLevel(world, level)) {
      LevelLoader.loadTutorialMoves(tutorialPath);
    } else {
      // Without the clear, tutorial moves from an earlier level would stay in the shared map.
      getInstance().tutorialMoves.clear();
    }
  }

  public static Pair<Integer, Integer> getPair(int x, int y) {
    return getInstance().gems[x][y];
  }

  public static boolean hasPair(int x, int y) {
    return getInstance().gems[x][y] != null;
  }

  public static boolean isPairAt(int x, int y) {
    return getInstance().gems[x][y] != null
        && getInstance().gems[x][y].first == x
        && getInstance().gems[x][y].second == y;
  }

  public static boolean isFree(int x, int y) {
    final int layoutData = getCell(x, y);
    // The mask leaves only bit 31, and the shifted result is zero exactly when that bit is clear,
    // so a set top bit means the cell is not free.
    return (layoutData & 0x80000000) >> 18 == 0;
  }

  public static int getGemType(int x, int y) {
    final int layoutData = getCell(x, y);
    // A five-bit field: 0x3e00000 covers bits 21–25, so results range from 0 to 31.
    return (layoutData & 0x3e00000) >> 21;
  }

  public static int getBlockerType(int x, int y) {
    final int layoutData = getCell(x, y);
    return (layoutData & 0x1c0000) >> 18;
  }

  public static int getTier(int x, int y) {
    final int layoutData = getCell(x, y);
    return (layoutData & 0xff00) >> 8;
  }

  public static int getValue(int x, int y) {
    final int layoutData = getCell(x, y);
    return (layoutData & 0xff) >> 0;
  }

  public static int getOrientation(int x, int y) {
    final int layoutData = getCell(x, y);
    // A two-bit field, so results range from 0 to 3.
    return (layoutData & 0x30000) >> 16;
  }

  public static int getStartLimit() {
    return getInstance().startLimit;
  }

  public static int getFirstStarScore() {
    return getInstance().firstStarScore;
  }

  public static int getSecondStarScore() {
    return getInstance().secondStarScore;
  }

  public static int getThirdStarScore() {
    return getInstance().thirdStarScore;
  }

  public static int getColorCount() {
    return getInstance().colorCount;
  }

  public static int getTargetScore() {
    return getInstance().targetScore;
  }

  public static boolean isTimed() {
    return getInstance().timed;
  }

  public static GameRules.GoalMode getLevelInfo() {
    return getInstance().levelInfo;
  }

  public static Map<String, TutorialMoveDef> getTutorialMoves() {
    // Unlike the other maps, this returns the mutable backing map itself rather than a read-only
    // view.
    return getInstance().tutorialMoves;
  }

  public static boolean isUnlocked() {
    // Depends only on saved progress, not on the loaded level.
    return MatchThreeGame.getInstance().ensureProgress().currentLevel >= GameConstants.bonusRoundMinLevel;
  }

  public static Map<Integer, Integer> getInitialCounts() {
    return getInstance().initialCounts;
  }

  public static Map<Integer, Integer> getTargetCounts() {
    return getInstance().targetCounts;
  }

  public static Map<Integer, Integer> getBonuses() {
    return getInstance().bonuses;
  }

  public static Map<Integer, Integer> getSpecials() {
    return getInstance().specials;
  }

  public static List<Record> getMoveList() {
    return getInstance().movesView;
  }
}
