/*
 * Builds the level-selection popup for the current world, three level buttons per row. It works
 * out how many levels are unlocked, which is one past the highest level with stars, plus any extra
 * levels that progress reports as open. It then pads the level list with -1 entries so every row
 * has three cells.
 */
package com.zentafen.three.game.screen.level.button;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.screen.widget.PopupPanel;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

/**
 * The grid of levels.
 */
public final class LevelGrid extends PopupPanel {

    private WorldInfo worldInfo;

    private int unlockedCount;

    public LevelGrid() {
        addHeader("menu-screen", "levels-title");
        worldInfo = MatchThreeGame.getInstance().ensureProgress().currentWorld;
        final PlayerProgress progress = MatchThreeGame.getInstance().ensureProgress();
        final String worldName = worldInfo.name;
        // For example, with 5 levels and stars on levels 1, 2 and 4, lastUnlockedLevel becomes 5.
        // Level 3 is the only starless level before it, so if getOpenLevelsCount() is 3, the extra
        // count is max(0, 3 - 1 - 1) = 1, and unlockedCount is 6.
        int lastUnlockedLevel = 1;
        // Level numbers run from 1 to levels.size, matching the numbering passed to getStarCount.
        for (int i = 1; i <= worldInfo.levels.size; i++) {
            int starCount = progress.getStarCount(worldName, i);
            if (starCount > 0) {
                lastUnlockedLevel = i + 1;
            }
        }
        // count the levels without stars before the last unlocked one
        int openLevelsCount = 0;
        for (int i = 1; i < lastUnlockedLevel; i++) {
            if (progress.getStarCount(worldName, i) <= 0) {
                openLevelsCount++;
            }
        }
        openLevelsCount = Math.max(0, (progress.getOpenLevelsCount() - 1 - openLevelsCount));
        unlockedCount = lastUnlockedLevel + openLevelsCount;

        // Always keep 3 columns per row:
        // fill the rest of grid with invisible cells (-1)
        // until the levels count is divisible by 3
        final Array<Integer> levels = new Array<Integer>(worldInfo.levels);
        // For example, 7 levels get two -1 entries, which makes 9.
        while (levels.size % 3 != 0) {
            levels.add(-1);
        }
        // build a rows list
        final Array<Group> rows = new Array<Group>();
        for (int i = 0; i < levels.size; i += 3) {
            int c1 = levels.get(i);
            int c2 = levels.get(i + 1);
            int c3 = levels.get(i + 2);
            final Group row = new Group();
            // scrollPane comes from PopupPanel, and each row is as wide as it and as tall as one
            // button.
            row.setSize(scrollPane.getWidth(), LevelButton.buttonHeight);
            final Table t = new Table();
            t.setFillParent(true);
            t.setSize(scrollPane.getWidth(), LevelButton.buttonHeight);
            row.addActor(t);
            Actor actor;
            actor = createLevelActor(c1);
            // expand() spreads the three fixed-size cells evenly across the row.
            t.add(actor).size(actor.getWidth(), actor.getHeight()).expand();
            actor = createLevelActor(c2);
            t.add(actor).size(actor.getWidth(), actor.getHeight()).expand();
            actor = createLevelActor(c3);
            t.add(actor).size(actor.getWidth(), actor.getHeight()).expand();
            rows.add(row);
        }
        setItems(rows);
    }

    private Actor createLevelActor(final int currentLevel) {
        // fill grid with empty cells
        if (currentLevel == -1) {
            // The invisible placeholder has a button's size, so a short last row stays aligned
            // with the columns above it.
            final Actor emptyCell = new Actor();
            emptyCell.setSize(LevelButton.buttonWidth, LevelButton.buttonHeight);
            return emptyCell;
        }

        // Levels numbered above unlockedCount are locked. When GameConstants.debugMode is
        // true, every button is built open regardless.
        final boolean locked = currentLevel > unlockedCount;
        final boolean reallyLocked = GameConstants.debugMode ? false : locked;
        return new LevelButton(worldInfo.name, currentLevel, reallyLocked);
    }

}
