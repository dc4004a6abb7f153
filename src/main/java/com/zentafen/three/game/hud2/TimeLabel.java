/*
 * Shows the remaining time from ProgressTracker as "mm:ss", centred on x = 0 and raised 5 units.
 * act redraws only when the whole number of seconds changes.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.progress.ProgressTracker;

import java.util.Locale;

public final class TimeLabel extends GameComponent {

    protected Label timeText;
    /**
     * Whole seconds, rounded down, as last drawn. The constructor's first text is this raw number,
     * not yet "mm:ss".
     */
    protected int shownSeconds = (int) Math.floor(ProgressTracker.timeRemaining);

    public TimeLabel() {
        timeText = MatchThreeGame.createLabel((CharSequence) ("" + shownSeconds), "unified_ui_time_font");
        timeText.setAlignment(1);
        timeText.setPosition((float) (-timeText.getWidth() / 2.0), 5F);
        addActor(timeText);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Fractions of a second are ignored, so the label is rebuilt at most once per second of
        // change.
        if ((int) Math.floor(ProgressTracker.timeRemaining) != shownSeconds) {
            show();
        }
    }

    @Override
    public void show() {
        if (timeText != null) {
            shownSeconds = (int) Math.floor(ProgressTracker.timeRemaining);

            int s = shownSeconds;
            // Example: 125 seconds gives m = 2 and s = 5, shown as "02:05". Minutes are not capped
            // at two digits.
            int m = s / 60;
            s = s % 60;

            String text = String.format(Locale.getDefault(), "%02d:%02d", m, s);
            timeText.setText(text);
            timeText.setAlignment(1);
            timeText.layout();
            timeText.setPosition((float) (-timeText.getWidth() / 2.0), 5F);
        }
    }

    @Override
    public void hide() {
        remove();
        timeText = null;
    }
}
