/*
 * Draws a time bar as a background frame with an animated fill on top. Each frame act sets the
 * fill's target to the share of time left, found by dividing the time left by BonusScore.forCombo
 * for the current level and clamping the result to the range 0 to 1. show sets the target to 0
 * with the flag true, where act passes false.
 */
package com.zentafen.three.game.ui.hud;

import com.badlogic.gdx.math.MathUtils;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules.BonusScore;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.effects4.WidthTweenAction;

final public class TimeBar extends GameComponent {

    protected Icon background;

    protected WidthTweenAction fill;

    public TimeBar() {
        background = new Icon(
                "in_game_ui",
                "bottom_tome_cont"
        );

        fill = new WidthTweenAction(
                MatchThreeGame.createAnimationDefault(
                        "in_game_ui",
                        "bottom_time_full",
                        0.6667F
                )
        );

        // The fill is placed at an offset of (2, 1) inside the background frame.
        fill.setPosition(2, 1);

        addActor(background);
        addActor(fill);

        // The bar's size comes from the background only, which BottomBar uses to centre the bar
        // vertically.
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    final public void act(float delta) {
        super.act(delta);

        // Example: 15 time left against a forCombo result of 30 gives 0.5. A result above 1 or
        // below 0 is clamped to 1 or 0.
        double normalized = (double) MatchThreeGame.gameState.timeState.getTimeLeft() /
                BonusScore.forCombo(MatchThreeGame.gameState.timeState.level);

        normalized = MathUtils.clamp(normalized, 0.0, 1);

        fill.setTarget(normalized, false);
    }

    @Override
    final public void show() {
        fill.setTarget(0, true);
    }

}
