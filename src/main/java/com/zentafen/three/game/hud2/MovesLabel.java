/*
 * Shows the moves value from ProgressTracker.baseline, centred on x = 0. act redraws only when
 * that value differs from the one last shown.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.progress.ProgressTracker;

public final class MovesLabel extends GameComponent {

    protected Label movesText;
    /**
     * A single builder is reused for every update instead of building a new string each time.
     */
    protected StringBuilder moveText = new StringBuilder();
    /**
     * Taken when the label is constructed and updated in show; act compares it with the live
     * value.
     */
    protected int shownMoves = ProgressTracker.baseline;

    public MovesLabel() {
        moveText.append(shownMoves);
        movesText = MatchThreeGame.createLabel(moveText, "unified_ui_moves_font");
        movesText.setAlignment(1);
        movesText.setPosition((float) (-movesText.getWidth() / 2.0), 0F);
        addActor(movesText);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Rebuilding only on change keeps the per-frame cost at a single comparison.
        if (ProgressTracker.baseline != shownMoves) {
            show();
        }
    }

    @Override
    public void show() {
        if (movesText != null) {
            shownMoves = ProgressTracker.baseline;
            // The builder is emptied before the new number is appended, so digits never pile up.
            moveText.setLength(0);
            moveText.append(shownMoves);
            movesText.setText(moveText);
            movesText.setAlignment(1);
            movesText.layout();
            movesText.setPosition((float) (-movesText.getWidth() / 2.0), 0F);
        }
    }

    @Override
    public void hide() {
        remove();
        movesText = null;
    }

}
