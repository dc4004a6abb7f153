/*
 * Shows the value of gameState.getRemaining() as a shadowed label that counts smoothly towards
 * each new value and pulses when that value changes. Each frame act reads the value, moves the
 * shown number a tenth of the way to it, and writes the result into a reused StringBuilder. The
 * whole group is scaled down when the text grows long, and show resets the count to zero.
 */
package com.zentafen.three.game.ui.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.effects4.PulseActor;

final public class ScoreLabel extends GameComponent {

    protected Label label;

    protected PulseActor countAnimation;

    /**
     * displayedScore is the value on screen; targetScore is the last non-negative value read from
     * getRemaining.
     */
    protected double displayedScore;
    protected double targetScore;

    protected StringBuilder text;

    public ScoreLabel() {
        text = new StringBuilder();
        label = MatchThreeGame.createShadowLabel(
                "0",
                "universal_35",
                Color.WHITE
        );

        label.setAlignment(Align.center);
        label.layout();

        // The origin sits at the label's centre so the setScale calls in act shrink the text
        // around its middle.
        setOrigin(
                label.getWidth() / 2,
                label.getHeight() / 2
        );

        // The label is added only through this PulseActor, which act restarts each time the target
        // changes.
        countAnimation = new PulseActor(label, .2, 0.4);
        countAnimation.duration = 0.2;

        addActor(countAnimation);
    }

    @Override
    final public void act(float delta) {
        int score = MatchThreeGame.gameState.getRemaining();

        // Negative values are ignored, and the label keeps counting towards its last target.
        if (targetScore != score && score >= 0) {
            targetScore = score;

            countAnimation.restart();
        }

        // ease the shown score towards the target
        if (Math.abs(targetScore - displayedScore) >= 1)
            displayedScore += (targetScore - displayedScore) / 10;
        else
            displayedScore = targetScore;

        // Easing example: with target 100 and 0 shown, the frames give 10, 19, 27.1, and so on,
        // until the gap is under 1 and the value snaps to 100. The int cast truncates, so 27.1
        // shows as 27.
        text.setLength(0);
        text.append((int) displayedScore);

        label.setText(text);

        // Text longer than 7 characters scales to 0.7 and exactly 7 to 0.8. Shorter text leaves
        // the scale as it was.
        if (label.getText().length > 7.0f)
            setScale(0.7f);
        else if (label.getText().length > 6.0f)
            setScale(0.80f);

        super.act(delta);
    }

    @Override
    final public void show() {
        // Resetting both values makes the next act count up from 0 towards the current remaining
        // value.
        displayedScore = 0;
        targetScore = 0;

        label.setText("0");
    }

}
