/*
 * Rebuilds the row of level goals each time it is shown. When the level's bonus type is Score, the
 * row is a single score sentence. Otherwise it places one entry per initial gem count, target
 * count, bonus and special from the board state, left to right. Entries from the previous showing
 * are detached and their maps cleared first, so repeated calls never stack old entries. Each map
 * is keyed by the tile or goal type it displays.
 */
package com.zentafen.three.game.ui.goals;

import com.zentafen.three.game.board3.GameRules.BonusType;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.board2.TileTypes;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.property.PropertyNames;

import java.util.HashMap;
import java.util.Map;

public final class GoalList extends GameComponent {

  /**
   * Kept across showings and refreshed instead of rebuilt when the level is score based.
   */
  ScoreGoalLabel scoreGoal;
  Map<Integer, GoalItem> gemGoals = new HashMap<>();
  Map<Integer, GoalItem> itemGoals = new HashMap<>();
  Map<Integer, GoalItem> comboGoals = new HashMap<>();
  Map<Integer, GoalItem> extraGoals = new HashMap<>();

  @Override
  public final void show() {
    if (scoreGoal != null) removeActor(scoreGoal);

    for (GoalItem goalItem : gemGoals.values()) goalItem.hide();
    for (GoalItem goalItem : itemGoals.values()) goalItem.hide();
    for (GoalItem goalItem : extraGoals.values()) goalItem.hide();
    for (GoalItem goalItem : comboGoals.values()) goalItem.hide();

    gemGoals.clear();
    itemGoals.clear();
    extraGoals.clear();
    comboGoals.clear();

    if (BoardState.getLevelInfo().bonusType() == BonusType.Score) {
      if (scoreGoal == null) {
        // A new label fills itself in its constructor, so only a reused one needs show().
        scoreGoal = new ScoreGoalLabel();
      }
      else {
        scoreGoal.show();
      }
      addActor(scoreGoal);
      setSize(scoreGoal.getWidth(), scoreGoal.getHeight());
    }
    else {
      // Entries sit 63 units apart; margin is the running x of the next entry.
      int cellSize = 63;
      int  margin = 0;
      // Sum of four saved collections' sizes. Each later loop runs only if fewer than this many
      // entries have been placed, and a loop that starts adds all its entries.
      int maxCount = ProgressTracker.savedStars.size() + ProgressTracker.savedScores.size() + ProgressTracker.savedTimes.size() + ProgressTracker.savedMoves.size();

      int displayedCount = 0;
      for (int gem : BoardState.getInitialCounts().keySet()) {
        GoalItem goalItem = new GoalItem("gem", BoardState.getInitialCounts().get(gem), gem, (byte) 0);
        gemGoals.put(gem, goalItem);
        goalItem.setX(margin);
        addActor(goalItem);
        // Height only grows, here and in the later loops, so the row keeps the tallest entry's
        // height, including heights from earlier showings.
        setHeight(Math.max(getHeight(), goalItem.getHeight()));
        margin += cellSize;
        displayedCount ++;
      }
      if (displayedCount < maxCount)
      for (int gem : BoardState.getTargetCounts().keySet()) {
        String iconName = PropertyNames.specialGemType(gem);
        int count = BoardState.getTargetCounts().get(gem);
        GoalItem goalItem = new GoalItem(iconName, count);
        itemGoals.put(gem, goalItem);
        goalItem.setX(margin);
        addActor(goalItem);
        setHeight(Math.max(getHeight(), goalItem.getHeight()));
        margin += cellSize;
        displayedCount ++;
      }
      if (displayedCount < maxCount)
      for (int gem : BoardState.getBonuses().keySet()) {
        String iconName = PropertyNames.goalUpperProperty(gem);
        int count = BoardState.getBonuses().get(gem);
        // Coloured bonus types pass their colour index; others pass -1.
        GoalItem goalItem = new GoalItem(iconName, count, TileTypes.isColored(gem) ? TileTypes.getColorIndex(gem) : -1);
        extraGoals.put(gem, goalItem);
        goalItem.setX(margin);
        addActor(goalItem);
        setHeight(Math.max(getHeight(), goalItem.getHeight()));
        margin += cellSize;
        displayedCount ++;
      }
      if (displayedCount < maxCount)
      for (int gem : BoardState.getSpecials().keySet()) {
        String iconName = PropertyNames.goalUnderProperty(gem);
        int colorInfo = PropertyNames.convertType(gem);
        int count = BoardState.getSpecials().get(gem);
        GoalItem goalItem = new GoalItem(iconName, count, colorInfo);
        comboGoals.put(gem, goalItem);
        goalItem.setX(margin);
        addActor(goalItem);
        setHeight(Math.max(getHeight(), goalItem.getHeight()));
        margin += cellSize;
      }

      // Trims the trailing gap: three entries leave margin at 189, giving width 174.
      setWidth(margin - 15);
    }
  }
  
}
