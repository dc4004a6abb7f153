/*
 * Shows the number in gameState.timeState.level as a label centred horizontally on this
 * component's origin. act compares that number with a cached copy each frame and rebuilds the text
 * through show only when it differs, reusing one StringBuilder. After hide clears the label, show
 * does nothing, so the component stops updating.
 */
package com.zentafen.three.game.ui.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;

final public class MovesLabel extends GameComponent {

    protected Label label;

    protected int lastMoves;

    protected StringBuilder text = new StringBuilder();

    public MovesLabel() {
        // lastMoves caches the shown value so act can spot a change without rebuilding the text
        // every frame.
        lastMoves = MatchThreeGame.gameState.timeState.level;

        text.append(lastMoves);

        label = MatchThreeGame.createLabel(
                text,
                "unified_ui_moves_font"
        );

        label.setAlignment(Align.center);
        // Shifting left by half the label width puts its centre at x = 0, so a parent positions
        // this component by the number's centre.
        label.setPosition(-label.getWidth() / 2, 0);

        addActor(label);
    }

    @Override
    final public void act(float delta) {
        super.act(delta);

        if (MatchThreeGame.gameState.timeState.level != lastMoves) show();
    }

    @Override
    final public void show() {
        // Guards the call after hide has set label to null.
        if (label != null) {
            lastMoves = MatchThreeGame.gameState.timeState.level;

            text.setLength(0);
            text.append(lastMoves);

            label.setText(text);
            label.setAlignment(Align.center);
            // The label is laid out again for the new text before its width is read to re-centre
            // it.
            label.layout();
            label.setPosition(-label.getWidth() / 2, 0);
        }
    }

    @Override
    final public void hide() {
        remove();

        label = null;
    }

}
