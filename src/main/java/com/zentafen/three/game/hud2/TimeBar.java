/*
 * Draws an hourglass icon beside a fill bar that shrinks as the tracked remaining time falls. Each
 * frame act compares the stored time with the tracker's value and, on a change, crops the bar's
 * texture and width to the same fraction of the start limit.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;

public final class TimeBar extends GameComponent {

    private com.badlogic.gdx.graphics.g2d.TextureRegion bar;
    private float barOriginX;
    private float barFullWidth;

    private Image fill;
    private float fillFullWidth;

    private float progress;
    private float maxTime;

    public TimeBar() {
        Icon hourGlass = new Icon("up_ui_time");

        bar = new com.badlogic.gdx.graphics.g2d.TextureRegion(MatchThreeGame.findRegion("in_game_ui", "time_bar_full"));
        barOriginX = bar.getU();
        barFullWidth = bar.getU2();

        fill = new Image(bar);
        fillFullWidth = fill.getWidth();
        fill.setPosition(35, 9);

        setWidth(hourGlass.getWidth());

        addActor(hourGlass);
        addActor(fill);

        maxTime = BoardState.getStartLimit();
    }

    @Override
    public final void show() {
        // Reloads the limit first so the fraction for a new level is computed against that level's
        // start limit.
        maxTime = BoardState.getStartLimit();
        setProgress(ProgressTracker.timeRemaining);
    }

    private void setProgress(float progress) {
        if (!MathUtils.isEqual(progress, this.progress)) {
            this.progress = progress;
            // The fraction is clamped to 0..1; e.g. a limit of 60 with 15 seconds left gives 0.25,
            // so the bar keeps its left quarter.
            float lerp = MathUtils.clamp(this.progress, 0, maxTime) / maxTime;
            bar.setU2(barOriginX + (barFullWidth - barOriginX) * lerp);
            fill.setWidth(fillFullWidth * lerp);
        }
    }

    @Override
    public final void act(float delta) {
        if (progress != ProgressTracker.timeRemaining) {
            setProgress(ProgressTracker.timeRemaining);
        }
        super.act(delta);
    }
}
