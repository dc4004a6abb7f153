/*
 * Shows a level's goals. Score-bonus levels get a single target-score label. Other levels get a
 * row of TargetCounters, one per entry in BoardState's initial counts, target counts, bonuses and
 * specials, each with an icon chosen by its type key. show rebuilds the row from scratch after
 * hiding and forgetting the old counters. act pushes progress from the ProgressTracker level maps
 * into the matching counters every frame. hide drops the counters without building new ones.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board2.TileTypes;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.board3.GameRules.BonusType;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.property.PropertyNames;
import com.zentafen.three.game.screen.board.BoardState;

import java.util.HashMap;
import java.util.Map;

public final class GoalsPanel extends GameComponent {

    /**
     * These maps are keyed by goal type and filled only by show. act reads them by ProgressTracker
     * keys, so each saved key needs a counter here, or get returns null.
     */
    public Map<Integer, TargetCounter> gemGoals = new HashMap<>();
    Map<Integer, TargetCounter> specialGoals = new HashMap<>();
    public Map<Integer, TargetCounter> underGoals = new HashMap<>();
    public Map<Integer, TargetCounter> upperGoals = new HashMap<>();

    /**
     * Created once and reused; show adds it only for score-bonus levels.
     */
    TargetLabel targetLabel = new TargetLabel();

    public GoalsPanel() {
        targetLabel.setY(-7F);
        show();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Pairings used each frame: gem goals take star counts, special goals take scores, under
        // goals take times, and upper goals take moves, each looked up by the key of the matching
        // saved map.
        for (Integer i : ProgressTracker.savedStars.keySet()) {
            gemGoals.get(i).setCount(ProgressTracker.starsByLevel.get(i));
        }

        for (Integer i : ProgressTracker.savedScores.keySet()) {
            specialGoals.get(i).setCount(ProgressTracker.scoresByLevel.get(i));
        }
        for (Integer i : ProgressTracker.savedTimes.keySet()) {
            underGoals.get(i).setCount(ProgressTracker.timesByLevel.get(i));
        }
        for (Integer i : ProgressTracker.savedMoves.keySet()) {
            upperGoals.get(i).setCount(ProgressTracker.movesByLevel.get(i));
        }

    }

    @Override
    public void show() {
        // Horizontal step between counters; i advances by this after each one is placed.
        final float iconWidth = 40f;
        int i = 0;

        // Removed up front so a level switching away from the score bonus does not keep the old
        // label.
        removeActor(targetLabel);

        // Old counters are hidden before the maps are cleared, so no counter from the previous
        // level stays visible.
        for (TargetCounter c : gemGoals.values()) {
            c.hide();
        }
        for (TargetCounter c : specialGoals.values()) {
            c.hide();
        }

        for (TargetCounter c : upperGoals.values()) {
            c.hide();
        }
        for (TargetCounter c : underGoals.values()) {
            c.hide();
        }

        gemGoals.clear();
        specialGoals.clear();
        upperGoals.clear();
        underGoals.clear();

        // For score-bonus levels only the target label is shown, and all four maps stay empty.
        if (BoardState.getLevelInfo().bonusType() == BonusType.Score) {
            targetLabel.show();
            addActor(targetLabel);
        } else {

            String iconName = null;

            // The icon count comes from the ProgressTracker maps, but the counters come from the
            // BoardState maps. placed only gates whether each later section runs.
            final int iconCount = ProgressTracker.savedStars.size() + ProgressTracker.savedScores.size()
                    + ProgressTracker.savedTimes.size() + ProgressTracker.savedMoves.size();

            // Offset used to shift the row left. Example: iconCount 3 gives 3*40-15 = 105, so the
            // counters sit at x = -52.5, -12.5 and 27.5.
            final float startingPos = (iconCount * iconWidth) - 15;


            // gems
            int placed = 0;
            // Every gem entry uses the same icon; the counter gets the type and its initial count.
            for (Integer type : BoardState.getInitialCounts().keySet()) {
                iconName = "gem_x10";

                final TargetCounter counter = new TargetCounter(iconName, type,
                        BoardState.getInitialCounts().get(type));

                gemGoals.put(type, counter);

                // i is an int advanced by a float step through a compound assignment, so each step
                // adds exactly 40.
                counter.setX(i - startingPos / 2);
                addActor(counter);
                i += iconWidth;
                ++placed;
            }

            // special gems
            if (placed < iconCount) {
                // The icon is chosen from the special type, and the target comes from the same
                // map's value.
                for (Integer type : BoardState.getTargetCounts().keySet()) {
                    switch (type) {
                        case 4:
                            iconName = "hyper_x10";
                            break;
                        case 10:
                            iconName = "affected_x10";
                            break;
                        case 14:
                            iconName = "object1_x10";
                            break;
                        case 15:
                            iconName = "object2_x10";
                            break;
                        case 17:
                            iconName = "affected_all_colors_x10";
                            break;
                        case 19:
                            iconName = "affected_x2_v2_x10";
                            break;
                        case 16:
                            iconName = "shield_x10";
                            break;
                        case 20:
                            iconName = "shell_open_x10";
                            break;
                        default:
                            // Unknown types throw only when GameConstants.debugMode is set.
                            // Otherwise the counter gets a null icon name.
                            if (GameConstants.debugMode) {
                                throw new GdxRuntimeException("unknown special gem type");
                            }
                            iconName = null;
                            break;
                    }

                    final int target = BoardState.getTargetCounts().get(type);
                    final TargetCounter counter = new TargetCounter(iconName, target);

                    specialGoals.put(type, counter);
                    counter.setX(i - startingPos / 2);
                    addActor(counter);
                    i += iconWidth;
                    ++placed;
                }
            }


            // upper properties
            if (placed < iconCount) {
                // Each bonus key picks its icon. The target is the map value.
                for (Integer propName : BoardState.getBonuses().keySet()) {
                    switch (propName) {
                        case 1:
                            iconName = "prop_chain_x10";
                            break;
                        case 2:
                            iconName = "prop_ice_x10";
                            break;
                        case 3:
                            iconName = "prop_box_x10";
                            break;
                        case 4:
                            iconName = "prop_box2_x10";
                            break;
                        case 5:
                            iconName = "prop_box3_x10";
                            break;
                        case 6:
                            iconName = "prop_chest_x10";
                            break;
                        // Types 8 through 14 share one colored-box icon; the counter is told apart
                        // by the color index passed below.
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            iconName = "prop_colored_box_x10";
                            break;

                        case 15:
                            iconName = "collect_colored_box_x10";
                            break;

                        case 7:
                            iconName = "prop_metal_bars_x10";
                            break;

                        case 24:
                            iconName = "barrel_x10";
                            break;

                        case 16:
                            iconName = "gold_bars_x10";
                            break;

                        case 17:
                            iconName = "colorful_book_x10";
                            break;

                        default:
                            if (GameConstants.debugMode) {
                                throw new GdxRuntimeException("unknown goal upper property");
                            }
                            iconName = null;
                            break;
                    }
                    final int target = BoardState.getBonuses().get(propName);
                    // Colored property types pass their TileTypes color index. All others pass -1.
                    final TargetCounter counter = new TargetCounter(iconName,
                            TileTypes.isColored(propName) ? TileTypes.getColorIndex(propName) : -1, target);

                    upperGoals.put(propName, counter);

                    counter.setX(i - startingPos / 2);
                    addActor(counter);
                    i += iconWidth;
                    ++placed;
                }
            }


            // under properties
            if (placed < iconCount) {
                // The icon comes from the raw property key. Types 1, 2 and 3 share the cell icon.
                for (Integer goalProperty : BoardState.getSpecials().keySet()) {
                    switch (goalProperty) {
                        case 1:
                        case 2:
                        case 3:
                            iconName = "cell_x10";
                            break;
                        case 16:
                            iconName = "under_object_collect_x10";
                            break;
                        default:
                            if (GameConstants.debugMode) {
                                throw new GdxRuntimeException("unknown goal under property");
                            }
                            iconName = null;
                            break;
                    }
                    // The counter receives the converted type, while underGoals stays keyed by the
                    // raw property that act looks up.
                    int goalId = PropertyNames.convertType(goalProperty);
                    final int type = goalId;

                    final int target = BoardState.getSpecials().get(goalProperty);
                    final TargetCounter counter = new TargetCounter(iconName, type, target);

                    underGoals.put(goalProperty, counter);
                    counter.setX(i - startingPos / 2);
                    addActor(counter);
                    // As the last section, this loop does not advance placed.
                    i += iconWidth;
                }
            }
        }


    }

    /**
     * Does the same hiding and clearing as the start of show, but leaves the target label attached
     * and builds nothing new.
     */
    @Override
    public void hide() {
        for (TargetCounter c : gemGoals.values()) {
            c.hide();
        }
        for (TargetCounter c : specialGoals.values()) {
            c.hide();
        }

        for (TargetCounter c : upperGoals.values()) {
            c.hide();
        }
        for (TargetCounter c : underGoals.values()) {
            c.hide();
        }

        gemGoals.clear();
        specialGoals.clear();
        upperGoals.clear();
        underGoals.clear();


    }
}
