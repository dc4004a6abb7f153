/*
 * Builds a goal panel with one row per entry in four BoardState maps and refreshes each row from
 * four ProgressTracker maps. rebuild lays out the rows for initial counts, target counts, bonuses
 * and specials, in that order. Each row is an icon plus a counter Label inside a PulseActor,
 * appended to progressBars. updateProgress walks savedStars, savedScores, savedMoves and
 * savedTimes, in that order, with one running index, so the n-th progress entry writes into the
 * n-th row. The two sides are matched only by position.
 */
package com.zentafen.three.game.goal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.PulseActor;
import com.zentafen.three.game.effects4.SpriteDrawable;
import com.zentafen.three.game.board2.TileTypes;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.property.PropertyNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultipleCollectGoal extends GoalBase {
    /**
     * Counters in creation order. An index into this list is a row index, with the bottom row
     * first.
     */
    List<PulseActor> progressBars = new ArrayList<>();
    /**
     * Reused for every counter text and cleared before each row, so one row's text never carries
     * into the next.
     */
    StringBuilder textBuilder = new StringBuilder();

    Map<Integer, Image> gemIcons = new HashMap<>();
    Map<Integer, Image> objectIcons = new HashMap<>();
    Map<Integer, Image> textIcons = new HashMap<>();
    Map<Integer, Image> collectIcons = new HashMap<>();

    /**
     * Each starts at its row's board target. It is lowered to the latest non-negative remaining
     * value from ProgressTracker, and a drop below the stored value is what restarts that row's
     * pulse.
     */
    Map<Integer, Integer> gemTargets = new HashMap<>();
    Map<Integer, Integer> objectTargets = new HashMap<>();
    Map<Integer, Integer> textTargets = new HashMap<>();
    Map<Integer, Integer> collectTargets = new HashMap<>();

    public MultipleCollectGoal() {
        rebuild();
    }

    private void rebuild() {
        // Clear actors
        clearChildren();
        // clearChildren also removed the title and any banner, so the title is added back first.
        addTitle();

        progressBars.clear();

        gemIcons.clear();
        objectIcons.clear();
        textIcons.clear();
        collectIcons.clear();

        gemTargets.clear();
        objectTargets.clear();
        textTargets.clear();
        collectTargets.clear();

        // Total number of rows. It sets both the row scale and the height of the container.
        int count = BoardState.getInitialCounts().size()
                + BoardState.getTargetCounts().size()
                + BoardState.getSpecials().size()
                + BoardState.getBonuses().size();

        // One or two rows keep full size. From three rows on, the scale shrinks with the count:
        // three rows use 1 - 3 * multiGoalScaleStep, four use 1 - 4 * multiGoalScaleStep.
        float scale = 1f - (count > 2 ? count : 0) * GameConstants.multiGoalScaleStep;

        Group rowGroup = new Group();
        rowGroup.setHeight(count * scale * GameConstants.multiGoalRowHeight);
        // With more than one row, the container is lowered so its y plus its height always equals
        // 1.3 row heights, keeping the top edge fixed. A single row sits at y 0.
        rowGroup.setY(count == 1 ? 0f : GameConstants.multiGoalRowHeight * 1.3f - rowGroup.getHeight());

        addActor(rowGroup);

        int i = 0;
        for (int color : BoardState.getInitialCounts().keySet()) {
            Image icon = createGemIcon("gem", color);
            int target = BoardState.getInitialCounts().get(color);
            gemTargets.put(color, target);
            Group row = createRow(icon, target);

            row.setScale(scale);
            // Rows stack upward in steps of one scaled row height, so row i starts at i *
            // multiGoalRowHeight * scale.
            row.setY(i * GameConstants.multiGoalRowHeight * scale); // Offset
            row.setX(GameConstants.multiGoalRowX);

            rowGroup.addActor(row);

            gemIcons.put(color, icon);

            i++;
        }

        // i reaches count only once every counted row is placed, so this guard then skips the
        // remaining loops.
        if (i < count) {
            for (int lid : BoardState.getTargetCounts().keySet()) {
                Image icon = createObjectIcon(PropertyNames.specialGemType(lid));
                int target = BoardState.getTargetCounts().get(lid);
                objectTargets.put(lid, target);
                Group row = createRow(icon, target);

                row.setScale(scale);
                row.setY(i * GameConstants.multiGoalRowHeight * scale); // Offset
                row.setX(GameConstants.multiGoalRowX);

                rowGroup.addActor(row);

                objectIcons.put(lid, icon);

                i++;
            }
        }

        if (i < count) {
            for (int type : BoardState.getBonuses().keySet()) {
                String goalActorName = PropertyNames.goalUpperProperty(type);
                Image icon;

                // Colored bonus types use an indexed animation, named by the goal property, with
                // the tile's color index. Other types use a single named animation.
                if (TileTypes.isColored(type))
                    icon = createGemIcon(goalActorName, TileTypes.getColorIndex(type));
                else
                    icon = createObjectIcon(goalActorName);

                int target = BoardState.getBonuses().get(type);
                textTargets.put(type, target);
                Group row = createRow(icon, target);
                row.setScale(scale);
                row.setY(i * GameConstants.multiGoalRowHeight * scale); // Offset
                row.setX(GameConstants.multiGoalRowX);

                rowGroup.addActor(row);

                textIcons.put(type, icon);

                i++;
            }
        }

        if (i < count) {
            for (int type : BoardState.getSpecials().keySet()) {
                Image underIcon = createObjectIcon(PropertyNames.goalUnderProperty(type));
                int target = BoardState.getSpecials().get(type);
                collectTargets.put(type, target);
                Group row = createRow(underIcon, target);
                row.setScale(scale);
                row.setY(i * GameConstants.multiGoalRowHeight * scale); // Offset
                row.setX(GameConstants.multiGoalRowX);

                rowGroup.addActor(row);

                collectIcons.put(type, underIcon);

                i++;
            }
        }
    }

    /**
     * The icon goes at multiGoalIconY, and the counter starts at 0/target, multiGoalCounterGapX to
     * the right of the icon. Adding the pulse to progressBars here is what ties list order to row
     * order.
     */
    private Group createRow(Image icon, int target) {
        Group row = new Group();

        icon.setY(GameConstants.multiGoalIconY); // Offset
        row.addActor(icon);

        Label label = createCounter();
        label.setText("0/" + target);

        PulseActor pulsar = new PulseActor(label, 0.2f, 0.5f);
        pulsar.setPosition(icon.getX() + icon.getWidth() + GameConstants.multiGoalCounterGapX,
                GameConstants.multiGoalCounterY);
        progressBars.add(pulsar);

        row.addActor(pulsar);
        return row;
    }

    private static Image createObjectIcon(String name) {
        SpriteDrawable gemDrw = MatchThreeGame.getInstance()
                .createAnimation(
                        "game", name, GameConstants.multiGoalIconScale);
        return new Image(gemDrw);
    }

    private static Image createGemIcon(String prefix, int index) {
        SpriteDrawable gemDrw = MatchThreeGame.getInstance().createIndexedAnimation(
                "game", prefix, index, GameConstants.multiGoalIconScale);
        return new Image(gemDrw);
    }

    private static Label createCounter() {
        BitmapFont font = MatchThreeGame.getInstance().fonts.getFont(
                "multi_goal_object_font");
        Label label = new Label("0", new Label.LabelStyle(font, Color.WHITE));
        // Alignment 8 is Align.left, so the counter text grows rightward, away from the icon.
        label.setAlignment(8);
        return label;
    }

    @Override
    public final void reset() {
        // The base reset removes the banner first; rebuild then recreates every row and target
        // from the current BoardState.
        super.reset();
        rebuild();
    }

    @Override
    protected final void updateProgress() {
        // Total number of progress entries. Each entry reads progressBars at its position, so the
        // code expects this to match the row count from rebuild.
        int size = ProgressTracker.savedStars.size()
                + ProgressTracker.savedScores.size()
                + ProgressTracker.savedTimes.size()
                + ProgressTracker.savedMoves.size();

        int i = 0;
        for (int key : ProgressTracker.savedStars.keySet()) {
            textBuilder.setLength(0);
            // The cast relies on each PulseActor having been built around a Label, as createRow
            // does.
            Label label = (Label) progressBars.get(i).target;

            // Done is saved minus remaining, capped at saved. Saved 20 with remaining 5 shows
            // 15/20; a remaining of -3 would give 23 but shows 20/20.
            int out = Math.min(ProgressTracker.savedStars.get(key) - ProgressTracker.starsByLevel.get(key),
                    ProgressTracker.savedStars.get(key));
            textBuilder.append(out);
            textBuilder.append("/");
            textBuilder.append(ProgressTracker.savedStars.get(key));
            label.setText(textBuilder.toString());
            label.pack();

            // A pulse fires only when remaining is non-negative and below the stored value. A
            // target of 20 falling to 5 pulses once and stores 5; later frames at 5 stay quiet.
            if (out <= ProgressTracker.savedStars.get(key) && ProgressTracker.starsByLevel.get(key) >= 0
                    && ProgressTracker.starsByLevel.get(key) < gemTargets.get(key)) {
                gemTargets.put(key, ProgressTracker.starsByLevel.get(key));
                progressBars.get(i).restart();
            }

            i++;
        }

        if (i < size) {
            for (int key : ProgressTracker.savedScores.keySet()) {
                textBuilder.setLength(0);
                Label label = (Label) progressBars.get(i).target;

                // Same capped count as the star rows, paired with objectTargets from the
                // target-count rows.
                int out = Math.min(ProgressTracker.savedScores.get(key) - ProgressTracker.scoresByLevel.get(key),
                        ProgressTracker.savedScores.get(key));
                textBuilder.append(out);
                textBuilder.append("/");
                textBuilder.append(ProgressTracker.savedScores.get(key));
                label.setText(textBuilder.toString());

                if (out <= ProgressTracker.savedScores.get(key) && ProgressTracker.scoresByLevel.get(key) >= 0
                        && ProgressTracker.scoresByLevel.get(key) < objectTargets.get(key)) {
                    objectTargets.put(key, ProgressTracker.scoresByLevel.get(key));
                    progressBars.get(i).restart();
                }

                i++;
            }
        }

        if (i < size) {
            for (int key : ProgressTracker.savedMoves.keySet()) {
                textBuilder.setLength(0);
                Label label = (Label) progressBars.get(i).target;

                // Move entries pair with textTargets, the bonus rows.
                int out = Math.min(ProgressTracker.savedMoves.get(key) - ProgressTracker.movesByLevel.get(key),
                        ProgressTracker.savedMoves.get(key));
                textBuilder.append(out);
                textBuilder.append("/");
                textBuilder.append(ProgressTracker.savedMoves.get(key));
                label.setText(textBuilder.toString());

                if (out <= ProgressTracker.savedMoves.get(key) && ProgressTracker.movesByLevel.get(key) >= 0
                        && ProgressTracker.movesByLevel.get(key) < textTargets.get(key)) {
                    textTargets.put(key, ProgressTracker.movesByLevel.get(key));
                    progressBars.get(i).restart();
                }

                i++;
            }
        }

        if (i < size) {
            for (int key : ProgressTracker.savedTimes.keySet()) {
                textBuilder.setLength(0);
                Label label = (Label) progressBars.get(i).target;

                // Time entries pair with collectTargets, the special rows placed last.
                int out = Math.min(ProgressTracker.savedTimes.get(key) - ProgressTracker.timesByLevel.get(key),
                        ProgressTracker.savedTimes.get(key));
                textBuilder.append(out);
                textBuilder.append("/");
                textBuilder.append(ProgressTracker.savedTimes.get(key));
                label.setText(textBuilder.toString());

                if (out <= ProgressTracker.savedTimes.get(key) && ProgressTracker.timesByLevel.get(key) >= 0
                        && ProgressTracker.timesByLevel.get(key) < collectTargets.get(key)) {
                    collectTargets.put(key, ProgressTracker.timesByLevel.get(key));
                    progressBars.get(i).restart();
                }

                i++;
            }
        }
    }

}
