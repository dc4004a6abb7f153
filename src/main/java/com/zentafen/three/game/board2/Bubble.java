/*
 * Wobbling backdrop for a cell: a touch starts a half-sine animation that lifts the collector
 * background and narrows it. drawAbove paints it each frame from the offsets that act computes.
 */
package com.zentafen.three.game.board2;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects2.RewardEffects;
import com.zentafen.three.game.progress.ProgressTracker;

/**
 * Подложка клетки, которая покачивается при касании.
 */
public final class Bubble extends BoardItem implements CellListener, BatchDrawer {

    /** Продолжительность анимации покачивания */
    public static float DURATION = 0.3f;
    /** Амплитуда покачивания */
    public static float AMPLITUDE = 12.0f;
    /** Изменение ширины в пике покачивания */
    public static float DRIFT = -12;

    /**
     * Starts at DURATION, which means idle; a touch sets it to 0 and act advances it each frame.
     */
    private float timer = DURATION;

    public float offsetX;
    public float offsetY;
    public float scaleY;
    public float shiftX;

    Bubble(Cell cell) {
        setCell(cell);
    }

    @Override
    public final void act(float delta) {
        if (timer < DURATION) {
            // Half a sine period over DURATION. At timer 0.15 the sine is 1, so offsetY is 12 and
            // shiftX is -12; drawAbove then narrows the width by 12 and moves x right by 6 to keep
            // it centred.
            double radian = Math.PI * (timer / DURATION);
            float sin = (float) Math.sin(radian);

            offsetY = AMPLITUDE * sin;
            shiftX = DRIFT * sin;
        } else {
            timer = DURATION;

            offsetX = 0;
            offsetY = 0;
            shiftX  = 0;
            scaleY = 0;
        }

        timer += delta;
    }

    @Override
    public final void free() {
        this.timer = DURATION;
        this.offsetX = 0;
        this.offsetY = 0;
        this.shiftX  = 0;
        this.scaleY = 0;
        super.free();
    }

    @Override
    public final void onCellTouched(int targetRow, int targetCol) {
        if (ProgressTracker.savedMoves.containsKey(16) &&
                ProgressTracker.movesByLevel.get(16) > 0) {
            // A touch during a running wobble does not restart it, though the sound and reward
            // effect still play.
            if (timer >= DURATION) {
                timer = 0;
            }

            SoundManager.playSound(82);
            RewardEffects.playRewardEffect(cell);
        }
    }

    @Override
    public final void drawAbove(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        batch.draw(BoardTextures.getCollectorBack(),
                cell.getX() + offsetX - (shiftX / 2),
                cell.getY() + offsetY,
                GameConstants.cellSize + shiftX,
                GameConstants.cellSize + scaleY);
    }

    @Override
    public final void drawBelow(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

    }
}
