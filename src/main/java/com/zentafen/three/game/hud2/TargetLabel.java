/*
 * Shows BoardState's target score, centred on x = 0. show refreshes it, and hide detaches the
 * component and drops the label.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.screen.board.BoardState;

public final class TargetLabel extends GameComponent {
    private Label targetText;

    public TargetLabel() {
        // The label shows BoardState.getTargetScore().
        targetText = MatchThreeGame.createLabel((CharSequence) String.valueOf(BoardState.getTargetScore()),"unified_ui_score_target_font");
        // show sets the alignment and centring that the constructor leaves out.
        show();
        addActor(targetText);
    }

    @Override
    public void show() {
        if (targetText != null) {
            targetText.setText("" + BoardState.getTargetScore());
            targetText.setAlignment(1);
            targetText.layout();
            targetText.setPosition((float) (-targetText.getWidth() / 2.0), 0F);
        }
    }

    @Override
    public void hide() {
        remove();
        // After hide, show skips the update because the label is null.
        targetText = null;
    }
}
