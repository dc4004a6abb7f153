/*
 * Tracks level goals as integer counters in the shared ProgressTracker maps, keyed by gem colour
 * index, gem type, tile type or object, and sets levelCompleted or levelFailed as they run out.
 * Matches, collections and effect removals lower the primary counter and, when their withEffect
 * flag holds, adjust the shadow copy as well, while onCellRemoved, onSwap and onReset change only
 * shadows. The first group then calls checkCompletion on the primaries, and the second sets
 * levelFailed once every shadow is at or below zero. onBoardSet must run before update, which uses
 * the stored board and each row's first enabled layer to release blockers or queue a hint object
 * of type 14 or 15.
 */
package com.zentafen.three.game.board.rules.listener;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board2.TileTypes;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.effects4.ArrayShuffler;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.stage.action.EffectAction;
import com.zentafen.three.game.stage.action.ValueAction;

public final class ObjectGoalListener extends NoOpBoardListener {

    // Each counter under key k has a second copy stored under k + ORIGINAL_OFFSET
    private static final int ORIGINAL_OFFSET = 1000000;
    /**
     * Counter key that onSwap and onReset look for; those two methods change only its shadow
     * entry.
     */
    private static final int FLIP = 16;

    /**
     * Per row index, the lowest layer whose cell is enabled, or 0 when none is; filled by
     * onBoardSet and read by update.
     */
    private int[] firstFilledRow;
    /**
     * True from the moment update queues a hint ValueAction until it next meets a swappable
     * blocker on a first enabled layer; while true, update neither queues another hint nor scans
     * columns for deeper blockers.
     */
    private boolean hintActive;
    private GameBoard board;

    @Override
    public final void onCellRemovedWithEffect(Gem gem, boolean withEffect) {
        switch (gem.getType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
                if (ProgressTracker.starsByLevel.containsKey(gem.getColorIndex())) {
                    ProgressTracker.starsByLevel.put(
                            gem.getColorIndex(),
                            ProgressTracker.starsByLevel.get(gem.getColorIndex()) - 1
                    );
                    ConditionalRunner.runIf(withEffect, () -> copyCellCount(gem));
                }
                break;
            default:
                if (ProgressTracker.scoresByLevel.containsKey(gem.getType())) {
                    ProgressTracker.scoresByLevel.put(
                            gem.getType(),
                            ProgressTracker.scoresByLevel.get(gem.getType()) - 1
                    );
                    ConditionalRunner.runIf(withEffect, () -> copyCellType(gem));
                }
                break;
        }
        checkCompletion();
    }

    /**
     * The primary key is always present here because the caller has just checked it with
     * containsKey.
     */
    private static void copyCellCount(Gem gem) {
        ProgressTracker.starsByLevel.put(
                gem.getColorIndex() + ORIGINAL_OFFSET,
                ProgressTracker.starsByLevel.get(gem.getColorIndex())
        );
    }

    private static void copyCellType(Gem gem) {
        ProgressTracker.scoresByLevel.put(
                gem.getType() + ORIGINAL_OFFSET,
                ProgressTracker.scoresByLevel.get(gem.getType())
        );
    }

    @Override
    public final void onCellRemoved(Gem gem) {
        switch (gem.getType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
                if (ProgressTracker.starsByLevel.containsKey(gem.getColorIndex())) {
                    ProgressTracker.starsByLevel.put(
                            gem.getColorIndex() + ORIGINAL_OFFSET,
                            ProgressTracker.starsByLevel.get(gem.getColorIndex() + ORIGINAL_OFFSET) - 1
                    );
                }
                break;
            default:
                if (ProgressTracker.scoresByLevel.containsKey(gem.getType())) {
                    ProgressTracker.scoresByLevel.put(
                            gem.getType() + ORIGINAL_OFFSET,
                            ProgressTracker.scoresByLevel.get(gem.getType() + ORIGINAL_OFFSET) - 1
                    );
                }
                break;
        }
        if (allCountersZero(true)) {
            ProgressTracker.levelFailed = true;
        }
    }

    @Override
    public final void onCellsMatched(int srcTileType, int replaceTo, boolean withEffect) {
        // Lowers the matched tile type's counter and, under withEffect, its shadow through
        // unlockLayer.
        if (ProgressTracker.movesByLevel.containsKey(srcTileType)) {
            ProgressTracker.movesByLevel.put(
                    srcTileType,
                    ProgressTracker.movesByLevel.get(srcTileType) - 1
            );
            ConditionalRunner.runIf(withEffect, () -> unlockLayer(srcTileType));
        }
        // A coloured tile type also counts against its toColoredType key when that key is tracked,
        // so one match can lower two counters.
        if (TileTypes.isColored(srcTileType) && ProgressTracker.movesByLevel.containsKey(TileTypes.toColoredType(srcTileType))) {
            int coloredType = TileTypes.toColoredType(srcTileType);
            ProgressTracker.movesByLevel.put(
                    coloredType,
                    ProgressTracker.movesByLevel.get(coloredType) - 1
            );
            ConditionalRunner.runIf(withEffect, () -> unlockLayerLater(coloredType));
        }
        // Only a replacement of type 2 raises counters: when savedMoves tracks the key, both
        // savedMoves and the primary go up by one, and under withEffect the shadow does too, e.g.
        // a primary of 3 becomes 4. movesByLevel must hold every key that savedMoves holds.
        if (replaceTo == 2) {
            if (ProgressTracker.savedMoves.containsKey(replaceTo)) {
                ProgressTracker.savedMoves.put(replaceTo, ProgressTracker.savedMoves.get(replaceTo) + 1);
                ProgressTracker.movesByLevel.put(replaceTo, ProgressTracker.movesByLevel.get(replaceTo) + 1);
                ConditionalRunner.runIf(withEffect, () -> lockLayer(replaceTo));
            }
            if (TileTypes.isColored(replaceTo) && ProgressTracker.savedMoves.containsKey(TileTypes.toColoredType(replaceTo))) {
                int coloredType = TileTypes.toColoredType(replaceTo);
                ProgressTracker.savedMoves.put(
                        coloredType,
                        ProgressTracker.savedMoves.get(coloredType) + 1
                );
                ProgressTracker.movesByLevel.put(
                        coloredType,
                        ProgressTracker.movesByLevel.get(coloredType) + 1
                );
                ConditionalRunner.runIf(withEffect, () -> lockLayerLater(coloredType));
            }
        }
        checkCompletion();
    }

    /**
     * unlockLayer and unlockLayerLater do the same shadow decrement; the shadow key must exist.
     */
    private static void unlockLayer(int srcTileType) {
        ProgressTracker.movesByLevel.put(
                srcTileType + ORIGINAL_OFFSET,
                ProgressTracker.movesByLevel.get(srcTileType + ORIGINAL_OFFSET) - 1
        );
    }

    private static void unlockLayerLater(int index) {
        ProgressTracker.movesByLevel.put(
                index + ORIGINAL_OFFSET,
                ProgressTracker.movesByLevel.get(index + ORIGINAL_OFFSET) - 1
        );
    }

    /**
     * lockLayer and lockLayerLater do the same shadow increment.
     */
    private static void lockLayer(int index) {
        ProgressTracker.movesByLevel.put(
                index + ORIGINAL_OFFSET,
                ProgressTracker.movesByLevel.get(index + ORIGINAL_OFFSET) + 1
        );
    }

    private static void lockLayerLater(int index) {
        ProgressTracker.movesByLevel.put(
                index + ORIGINAL_OFFSET,
                ProgressTracker.movesByLevel.get(index + ORIGINAL_OFFSET) + 1
        );
    }

    @Override
    public final void onSwap() {
        // Only shadows are lowered here, so a swap can lead to levelFailed but never sets
        // levelCompleted.
        if (ProgressTracker.movesByLevel.containsKey(FLIP)) {
            ProgressTracker.movesByLevel.put(
                    FLIP+ORIGINAL_OFFSET,
                    ProgressTracker.movesByLevel.get(FLIP+ORIGINAL_OFFSET) - 1
            );
        }
        if (TileTypes.isColored(FLIP) && ProgressTracker.movesByLevel.containsKey(TileTypes.toColoredType(FLIP))) {
            int coloredType = TileTypes.toColoredType(FLIP);
            ProgressTracker.movesByLevel.put(
                    ORIGINAL_OFFSET + coloredType,
                    ProgressTracker.movesByLevel.get(ORIGINAL_OFFSET + coloredType) - 1
            );
        }
        if (allCountersZero(true)) {
            ProgressTracker.levelFailed = true;
        }
    }

    @Override
    public final void onCollect(int obj, boolean withEffect) {
        if (ProgressTracker.timesByLevel.containsKey(obj)) {
            ProgressTracker.timesByLevel.put(
                    obj,
                    ProgressTracker.timesByLevel.get(obj) - 1
            );
            ConditionalRunner.runIf(withEffect, () -> unlockMark(obj));
        }
        // Runs on every collect, whatever obj is. When obj is 0 and both maps track key 0, the
        // primary ends where it started, e.g. 2 goes to 1 and back to 2.
        if (ProgressTracker.savedTimes.containsKey(0)) {
            ProgressTracker.savedTimes.put(0, ProgressTracker.savedTimes.get(0) + 1);
            ProgressTracker.timesByLevel.put(0, ProgressTracker.timesByLevel.get(0) + 1);
            ConditionalRunner.runIf(withEffect, () -> lockMark(0));
        }
        checkCompletion();
    }

    private static void unlockMark(int obj) {
        ProgressTracker.timesByLevel.put(
                obj + ORIGINAL_OFFSET,
                ProgressTracker.timesByLevel.get(obj + ORIGINAL_OFFSET) - 1
        );
    }

    private static void lockMark(int index) {
        ProgressTracker.timesByLevel.put(
                index + ORIGINAL_OFFSET,
                ProgressTracker.timesByLevel.get(index + ORIGINAL_OFFSET) + 1
        );
    }

    @Override
    public final void onReset() {
        if (ProgressTracker.timesByLevel.containsKey(FLIP)) {
            ProgressTracker.timesByLevel.put(
                    FLIP + ORIGINAL_OFFSET,
                    ProgressTracker.timesByLevel.get(FLIP + ORIGINAL_OFFSET) - 1
            );
        }
        if (ProgressTracker.savedTimes.containsKey(0)) {
            ProgressTracker.savedTimes.put(0, ProgressTracker.savedTimes.get(0) + 1);
            ProgressTracker.timesByLevel.put(0, ProgressTracker.timesByLevel.get(0) + 1);
            // ORIGINAL_OFFSET is itself the shadow key of 0, raised here unconditionally rather
            // than behind a withEffect flag as in onCollect.
            ProgressTracker.timesByLevel.put(ORIGINAL_OFFSET, ProgressTracker.timesByLevel.get(ORIGINAL_OFFSET) + 1);
        }
        if (allCountersZero(true)) {
            ProgressTracker.levelFailed = true;
        }
    }

    private static void checkCompletion() {
        // Only primary counters count here; shadow values never complete a level.
        if (allCountersZero(false)) {
            ProgressTracker.levelCompleted = true;
        }
    }

    /**
     * Visits the keys below ORIGINAL_OFFSET in all four maps and reads the shadow instead when
     * original is true. A counter counts as done at zero or below, so overshooting to -1 still
     * passes. With all maps empty it returns true, so a level that tracks no goals completes on
     * its first checkCompletion.
     */
    private static boolean allCountersZero(boolean original) {
        for (int level : ProgressTracker.starsByLevel.keySet()) {
            if (level < ORIGINAL_OFFSET && ProgressTracker.starsByLevel.get(original ? level + ORIGINAL_OFFSET : level) > 0)
                return false;
        }
        for (int level : ProgressTracker.scoresByLevel.keySet()) {
            if (level < ORIGINAL_OFFSET && ProgressTracker.scoresByLevel.get(original ? level + ORIGINAL_OFFSET : level) > 0)
                return false;
        }
        for (int level : ProgressTracker.timesByLevel.keySet()) {
            if (level < ORIGINAL_OFFSET && ProgressTracker.timesByLevel.get(original ? level + ORIGINAL_OFFSET : level) > 0)
                return false;
        }
        for (int level : ProgressTracker.movesByLevel.keySet()) {
            if (level < ORIGINAL_OFFSET && ProgressTracker.movesByLevel.get(original ? level + ORIGINAL_OFFSET : level) > 0)
                return false;
        }
        return true;
    }

    @Override
    public final void onBoardSet(GameBoard gameBoard) {
        int i;
        this.board = gameBoard;
        firstFilledRow = new int[GameConstants.gridRows];
        int[] lastFilledRow = new int[GameConstants.gridRows];
        int[] shuffledColumns = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        boolean placed = false;
        boolean found = false;
        // A row with no enabled cell keeps the defaults 0 and gridLayers - 1.
        for (i = 0; i < GameConstants.gridRows; ++i) {
            int j;
            firstFilledRow[i] = 0;
            lastFilledRow[i] = GameConstants.gridLayers - 1;
            for (j = 0; j < GameConstants.gridLayers; ++j) {
                if (!board.cellAt(i, j).enabled) continue;
                firstFilledRow[i] = j;
                break;
            }
            for (j = GameConstants.gridLayers - 1; j >= 0; --j) {
                if (!board.cellAt(i, j).enabled) continue;
                lastFilledRow[i] = j;
                break;
            }
        }
        // Any blocker on an enabled cell between the top layer and a row's first enabled layer is
        // enough to skip placing a hint object.
        for (i = 0; i < GameConstants.gridRows; ++i) {
            for (int j = GameConstants.gridLayers - 1; j >= firstFilledRow[i]; --j) {
                if (!board.cellAt(i, j).enabled || board.cellAt(i, j).piece == null || !GemTypes.isBlocker(board.cellAt(i, j).piece))
                    continue;
                found = true;
                break;
            }
            if (!found) continue;
            break;
        }
        // Otherwise the indices 0 to 7 are tried in random order, and the first type-0 piece on a
        // blank-effect cell at that index's last enabled layer becomes the hint type. These
        // indices also index lastFilledRow, so gridRows must be at least 8. The check after each
        // try throws GdxRuntimeException once i reaches 8.
        if (!found && pickHintType() != 0) {
            ArrayShuffler.shuffle(shuffledColumns, MathUtils.random);
            i = 0;
            while (!placed) {
                Cell cell;
                if ((cell = GameBoard.getInstance().cellAt(shuffledColumns[i], lastFilledRow[shuffledColumns[i]])).enabled) {
                    if (TileTypes.isBlank(cell.effect) && cell.piece != null && cell.piece.getType() == 0) {
                        cell.piece.setType(pickHintType());
                        placed = true;
                    }
                }

                i++;
                if (i >= shuffledColumns.length)
                    throw new GdxRuntimeException("No free cell found to put there object");

            }
        }
    }

    /**
     * Prefers 14 over 15 and reads only shadow counters, with an absent key counting as 0. For
     * example, shadow 14 = 0 and shadow 15 = 2 gives 15, and both at 0 gives 0, which callers
     * treat as nothing to place.
     */
    private static int pickHintType() {
        int leftOneObj14 = ProgressTracker.scoresByLevel.containsKey(14 + ORIGINAL_OFFSET)
                ? ProgressTracker.scoresByLevel.get(14 + ORIGINAL_OFFSET)
                : 0;
        int leftOneObj15 = ProgressTracker.scoresByLevel.containsKey(15 + ORIGINAL_OFFSET)
                ? ProgressTracker.scoresByLevel.get(15 + ORIGINAL_OFFSET)
                : 0;
        if (leftOneObj14 > 0 || leftOneObj15 > 0) {
            return leftOneObj14 > 0 ? 14 : 15;
        }
        return 0;
    }

    @Override
    public final void update() {
        if (ProgressTracker.scoresByLevel.containsKey(14) || ProgressTracker.scoresByLevel.containsKey(15)) {
            boolean found = false;
            for (int i = 0; i < 8; i++) {
                // Columns 0 to 7 are examined at their first enabled layer. A cell there without a
                // blocker leads, while no hint is pending, to a scan of the column from the top
                // layer that only records whether a blocker exists. The first blocker met at a
                // first enabled layer ends the loop.
                if (board.cellAt(i, firstFilledRow[i]).piece == null ||
                        !GemTypes.isBlocker(board.cellAt(i, firstFilledRow[i]).piece)) {
                    if (!hintActive && !found) {
                        for (int j = GameConstants.gridLayers - 1; j >= firstFilledRow[i]; j--) {
                            if (!board.cellAt(i, j).enabled || board.cellAt(i, j).piece == null || !GemTypes.isBlocker(board.cellAt(i, j).piece))
                                continue;
                            found = true;
                            break;
                        }
                    }
                    continue;
                }
                // A swappable blocker clears hintActive, gets startRelease and addRef, and has a
                // pooled EffectAction scheduled 0.15 s later; a non-swappable one only ends the
                // search.
                if (board.cellAt(i, firstFilledRow[i]).piece.canSwap()) {
                    hintActive = false;
                    Gem gem = board.cellAt(i, firstFilledRow[i]).piece;
                    gem.startRelease();
                    gem.addRef();
                    gem.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.15f,
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.action(EffectAction.class)));
                }
                found = true;
                break;
            }
            // With no blocker found and a 14 or 15 shadow still above zero, a ValueAction carrying
            // that type is queued on the board after 0.5 s.
            if (!hintActive && !found && pickHintType() != 0) {
                ValueAction action = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(ValueAction.class);
                action.target = board;
                action.value = pickHintType();
                board.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f, action));
                hintActive = true;
            }
        }
    }
}
