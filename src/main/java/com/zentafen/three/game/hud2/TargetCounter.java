/*
 * Shows one level goal as an icon with a remaining count beneath it that pulses each time the
 * count changes. When the count drops to zero or below, the count is swapped for a check mark that
 * fades and shrinks into place; show swaps back and restores the starting count. hide detaches the
 * counter and drops its label, after which setCount does nothing.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.effects4.PulseActor;

public final class TargetCounter extends GameComponent {

    private int initialCount;
    private int count;
    private Label countLabel;
    private PulseActor bounce;
    public Image icon;
    private Image checkMark = new Image(MatchThreeGame.findRegion("in_game", "check_mark"));

    public TargetCounter(String region, int initialCount) {
        this(region, -1, initialCount);
    }

    public TargetCounter(String region, int index, int initialCount) {
        this.initialCount = initialCount;
        count = initialCount;

        if (index == -1) {
            icon = new Image(MatchThreeGame.findRegion("in_game", region));
        } else {
            icon = new Image(MatchThreeGame.getIndexedRegion("in_game", region, index));
        }
        // Fits the icon into a 25-pixel box keeping its aspect; e.g. a 50×100 image has ratio 2
        // and becomes 12.5×25.
        float ratio = icon.getHeight()/icon.getWidth();
        if (ratio > 1) {
            icon.setSize(25 / ratio, 25);
        } else {
            icon.setSize(25, ratio * 25);
        }
        addActor(icon);

        countLabel = MatchThreeGame.createLabel(""+count, "left_target_font");
        countLabel.setAlignment(Align.center);
        countLabel.pack();
        bounce = new PulseActor(countLabel, 0.2f, 0.5);

        // With the icon at the origin, this centers the count under the icon's middle, 22 pixels
        // below it.
        bounce.setPosition(icon.getY() + icon.getWidth() / 2 - countLabel.getWidth()/2,
                icon.getY() + -22);
        addActor(bounce);
        setY(13);

        setWidth(countLabel.getRight());
    }

    public final void setCount(int value) {
        // Returns early once hide has cleared the label, and when the value is unchanged, so no
        // pulse plays without a change.
        if (countLabel == null || value == count) {
            return;
        }
        // Only a non-positive value arriving while the bounce is attached swaps in the check mark;
        // the detached bounce records that the swap already happened.
        if (value <= 0 && bounce.getParent() != null) {
            bounce.remove();
            checkMark.setPosition(icon.getY() + icon.getWidth() / 2 - checkMark.getWidth()/2,
                    icon.getY() + -18);
            checkMark.setOrigin(Align.center);
            checkMark.setColor(1, 1, 1, 0);
            // The check mark starts invisible at triple size and, over 0.2 seconds, fades in and
            // scales down to normal.
            checkMark.setScale(3);
            addActor(checkMark);
            checkMark.addAction(Actions.parallel(Actions.alpha(1, 0.2f, null),
                    Actions.scaleTo(1, 1, 0.2f, Interpolation.circle)));

            setWidth(checkMark.getRight());
            return;
        }
        count = value;
        countLabel.setText("" + count);
        countLabel.setAlignment(Align.center);
        countLabel.pack();
        bounce.setX(icon.getY() + icon.getWidth() / 2 - countLabel.getWidth()/2);
        // Restarts the pulse so every change of count shows, even if the last pulse is still
        // running.
        bounce.restart();

        setWidth(countLabel.getRight());
    }

    @Override
    public final void show() {
        // The label stays inside the bounce, which setCount removed for the check mark.
        if (bounce.getParent() == null) {
            checkMark.remove();
            addActor(bounce);
        }
        // Resets the count and the shown text to initialCount.
        count = initialCount;
        countLabel.setText(initialCount + "");
        countLabel.setAlignment(Align.center);
        countLabel.pack();
        bounce.setX(icon.getY() + icon.getWidth() / 2 - countLabel.getWidth()/2);
    }

    @Override
    public final void hide() {
        remove();
        countLabel = null;
    }
}
