/*
 * Lays out one page of a world's level map as a 4×4 grid of up to 16 level buttons, starting at
 * pageStart. Levels below currentLevel are open and show their stars. currentLevel gets the
 * "current" image and stays clickable. Later levels are closed and locked unless
 * GameConstants.debugMode is set. The constructor builds the buttons once. show() rebuilds the
 * page in place: it reuses each button by grid offset, creates any that are missing and hides
 * cells past the world's last level. setWorldInfo, nextPage and previousPage change state and then
 * call show. Clicking an open button stores the world and level in player progress, loads the
 * board and switches to a new arcade gameplay screen.
 */
package com.zentafen.three.game.levels;

import com.badlogic.gdx.graphics.Color;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.world.logic.WorldInfo;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.NewArcadeGamePlayScreen;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.ColoredLabel;

import java.util.ArrayList;

public final class LevelMapGroup extends GameComponent {

    /**
     * Index equals grid offset (row * 4 + column). Buttons are only ever appended in offset order,
     * and levels past the end always fall in the trailing offsets, so the list never has gaps.
     */
    protected ArrayList<LevelStarsButton> levelButtons;

    /**
     * A quarter of the design width, so the four columns span the full width.
     */
    public static final float cellWidth = GameConstants.designWidth / 4f;

    protected WorldInfo worldInfo;
    /**
     * 1-based level the player is on. Levels above it are locked; see computeCurrentLevel.
     */
    protected int currentLevel;
    /**
     * 1-based first level on the page, always 1, 17, 33 and so on.
     */
    protected int pageStart;

    public LevelMapGroup(WorldInfo worldInfo) {
        super();
        levelButtons = new ArrayList<>(16);
        this.worldInfo = worldInfo;
        // worldInfo must be assigned first, because both computations read it. computePageStart
        // also calls computeCurrentLevel again.
        currentLevel = computeCurrentLevel();
        pageStart = computePageStart();

        for (int row = 0; row < 4; row++) {
            for (int i = 0; i < 4; i++) {
                int levelOffset = row * 4 + i;
                int level = pageStart + levelOffset;
                LevelStarsButton t;
                // Levels are 1-based, so the last valid level equals levels.size. Cells beyond it
                // get no button.
                if (level <= worldInfo.levels.size) {
                    // While GameConstants.debugMode is set, every level is built open with
                    // its stars.
                    if (level >= currentLevel && !GameConstants.debugMode) {
                        if (level == currentLevel) {
                            // The current level uses the >= branch together with the image, but
                            // the lock test below uses >, so this button is still clickable.
                            t = new LevelStarsButton(0, "current_lvl", String.valueOf(level));
                        } else {
                            // The two-argument constructor gives closed buttons no subtitle label,
                            // which show() has to handle later.
                            t = new LevelStarsButton(0, "closed_lvl");
                        }
                    } else {
                        int starsCount = MatchThreeGame.getProgress().getStarCount(this.worldInfo.name, level);
                        t = new LevelStarsButton(starsCount, "open_lvl", String.valueOf(level));

                    }

                    // Columns step by cellWidth. Rows go downward from the group origin, 120 units
                    // each, so the first row sits at y = -120.
                    t.setPosition(cellWidth * i, -120 * (row + 1));
                    this.addActor(t);
                    levelButtons.add(t);

                    if (level > currentLevel && !GameConstants.debugMode) {
                        t.showLocked();
                    } else {
                        // This lambda captures the constructor's world argument. show() later
                        // rewires the click to startCurrentWorldLevel, which reads the field when
                        // the click happens.
                        t.showOpen(() -> startLevel(worldInfo, level));
                    }
                }
            }
        }
    }

    /**
     * Sets the world and level in progress, loads the board, computes the cracker combo length, then
     * switches to a fresh gameplay screen before starting it.
     */
    private static void startLevel(WorldInfo world, int level) {
        MatchThreeGame.getProgress().currentWorld = world;
        MatchThreeGame.getProgress().setCurrentLevel(level);

        com.zentafen.three.game.screen.board.BoardState.loadLevel(world.name, level);
        ProgressTracker.computeCrackerComboLength();

        final GamePlayScreen gamePlayScreen = new NewArcadeGamePlayScreen();
        MatchThreeGame.getInstance().setScreen(gamePlayScreen);
        gamePlayScreen.startLevel();
    }

    @Override
    public void show() {
        int starsCount;
        for (int row = 0; row < 4; row++) {
            for (int i = 0; i < 4; i++) {
                int levelOffset = row * 4 + i;
                int level = pageStart + levelOffset;
                if (level <= worldInfo.levels.size) {
                    LevelStarsButton t = null;
                    // t stays null when the list is shorter than this offset, which means no
                    // button has been built for this cell yet.
                    if (levelOffset < levelButtons.size()) {
                        t = levelButtons.get(levelOffset);
                    }
                    boolean newButton = (t == null);

                    // Only levels below currentLevel show their stars. Every other level gets the
                    // stars0 image, even when debugMode opens it.
                    if (level < currentLevel) {
                        starsCount = MatchThreeGame.getProgress().getStarCount(worldInfo.name, level);
                    } else {
                        starsCount = 0;
                    }

                    String name;
                    if (level > currentLevel && !GameConstants.debugMode) {
                        // Locked levels get an empty subtitle, so no number is drawn on them.
                        name = "";
                    } else {
                        name = String.valueOf(level);
                    }

                    String imageName;
                    if (level >= currentLevel && !GameConstants.debugMode) {
                        if (level == currentLevel) {
                            imageName = "current_lvl";
                        } else {
                            imageName = "closed_lvl";
                        }
                    } else {
                        imageName = "open_lvl";
                    }

                    if (!newButton) {
                        // Swaps images on the existing button instead of replacing it, so its
                        // position and place in the list stay the same.
                        t.starsImage.setImage(MatchThreeGame.createImage("levels_screen",  "stars" + starsCount));
                        // Buttons built as closed by the constructor have no subtitle label, so
                        // one is created here when the level has since opened.
                        if (t.subtitleLabel == null) {
                            t.subtitleLabel = new ColoredLabel(name, "universal_29", Color.WHITE, 8);
                            t.addActor(t.subtitleLabel);
                        } else {
                            ColoredLabel subtitle = t.subtitleLabel;
                            subtitle.label.setText(name);
                            subtitle.label.pack();
                            // Resizes the wrapper to the packed label so that the centring below
                            // uses the new text width.
                            subtitle.setSize(subtitle.label.getWidth(), subtitle.label.getHeight());
                        }
                        // Centres the subtitle over the level image, 55 units up, matching the
                        // LevelStarsButton constructor.
                        t.subtitleLabel.setPosition(
                                t.levelLabel.getWidth() / 2 - t.subtitleLabel.getWidth() / 2,
                                55);
                        t.levelLabel.setImage(MatchThreeGame.createImage("levels_screen",  imageName));
                        // Makes buttons visible again after an earlier page with fewer levels hid
                        // them.
                        t.setVisible(true);
                    } else {
                        // New buttons always get the three-argument constructor, so they have a
                        // subtitle label even when name is empty.
                        t = new LevelStarsButton(starsCount, imageName, name);
                        this.addActor(t);

                        t.setPosition(cellWidth * i, -120 * (row + 1));

                        levelButtons.add(t);
                    }

                    if (level > currentLevel && !GameConstants.debugMode) {
                        t.showLocked();
                    } else {
                        // Reads worldInfo when the click happens, so a later setWorldInfo also
                        // redirects existing buttons.
                        t.showOpen(() -> startCurrentWorldLevel(level));
                    }
                } else {
                    // The button at this offset is hidden but kept, so a later page can reuse it.
                    if (levelButtons.size() - 1 >= levelOffset) {
                        levelButtons.get(levelOffset).setVisible(false);
                    }
                }
            }
        }
    }

    private void startCurrentWorldLevel(int level) {
        MatchThreeGame.getProgress().currentWorld = worldInfo;
        MatchThreeGame.getProgress().setCurrentLevel(level);

        com.zentafen.three.game.screen.board.BoardState.loadLevel(worldInfo.name, level);
        ProgressTracker.computeCrackerComboLength();

        final GamePlayScreen gamePlayScreen = new NewArcadeGamePlayScreen();
        MatchThreeGame.getInstance().setScreen(gamePlayScreen);
        gamePlayScreen.startLevel();
    }

    public void setWorldInfo(WorldInfo worldInfo) {
        // Switching worlds jumps to the page that holds that world's current level.
        this.worldInfo = worldInfo;
        currentLevel = computeCurrentLevel();
        pageStart = computePageStart();
        show();
    }

    public boolean hasNextPage() {
        // True when the page's last level (pageStart + 15) is at most currentLevel. For example,
        // pageStart 1 with currentLevel 16 gives true, and with currentLevel 15 gives false.
        return (pageStart + 16 - 1) <= currentLevel || GameConstants.debugMode;
    }

    public boolean hasPreviousPage() {
        return pageStart > 1;
    }

    public void nextPage() {
        // Advances one 16-level page and redraws. The bound comes from hasNextPage and is not
        // checked here.
        pageStart = pageStart + 16;
        show();
    }

    public void previousPage() {
        // Steps back one page and redraws. hasPreviousPage reports whether pageStart is above 1.
        pageStart = pageStart - 16;
        show();
    }

    // level after the last one with stars, pushed further by extra opened levels
    private int computeCurrentLevel() {
        PlayerProgress p = MatchThreeGame.getInstance().ensureProgress();
        String worldName = worldInfo.name;
        int lastWonLevel = 1;
        for (int i = 1; i <= worldInfo.levels.size; i++) {
            if (p.getStarCount(worldName, i) > 0) {
                lastWonLevel = i + 1;
            }
        }

        int lostLevels = 0;
        // Counts skipped levels below lastWonLevel that have no stars. Each one uses up one of the
        // extra opened levels.
        for (int i = 1; i < lastWonLevel; ++i) {
            if (p.getStarCount(worldName, i) <= 0) {
                lostLevels++;
            }
        }

        return lastWonLevel + Math.max(0, p.getOpenLevelsCount() - 1 - lostLevels);
    }

    private int computePageStart() {
        // Rounds down to the 16-level page holding currentLevel. For example, 17 gives (16 / 16) *
        // 16 + 1 = 17, and 16 gives 1.
        return ((computeCurrentLevel() - 1) / 16) * 16 + 1;
    }
}
