/*
 * Draws a booster as an item icon with a circle badge showing how many are held. The badge shows
 * "+" in EMPTY_COLOR when the count is zero and the number in ACTIVE_COLOR otherwise. setCount
 * rebuilds the badge text only when the count changes. act fits the text each frame, first by
 * enlarging a circle scale held in a static field up to MAX_SCALE, then by shrinking the label's
 * group.
 */
package com.zentafen.three.game.ui.powerup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.Icon;

public class BoosterButton extends GameComponent {

    public static String ATLAS_NAME = "in_game_ui";
    public static String EMPTY_CIRCLE_REGION = "empty_circle";
    public static String BOOST_COUNT_KEY = "BOOST_COUNT";

    /**
     * Hex colour strings, parsed with Color.valueOf whenever the label colour is set.
     */
    public static String ACTIVE_COLOR = "632600";
    public static String EMPTY_COLOR = "5c8b00";
    public static float ICON_X = 50;
    public static float ICON_Y = 12;
    public static float MAX_SCALE = 1.35f;

    /**
     * Starts at 1 and is capped at MAX_SCALE by act; changing it affects every button's circle.
     */
    protected static float circleScale = 1;

    protected Icon icon;
    protected Icon circle;

    protected String itemName;

    /**
     * Starts at 0, matching the "+" set in the constructor, so a first setCount(0) leaves the
     * label untouched.
     */
    protected int count;

    protected Group countGroup;
    protected Label countLabel;

    public BoosterButton(String itemName) {
        this.itemName = itemName;
        icon = new Icon(this.itemName);

        circle = new Icon(EMPTY_CIRCLE_REGION);
        circle.setOrigin(Align.center);
        circle.setPosition(ICON_X, ICON_Y, Align.center);

        countGroup = new Group();

        countGroup.setOrigin(Align.center);
        // The circle and the label group share one centre, so the count sits inside the circle.
        countGroup.setPosition(ICON_X, ICON_Y, Align.center);

        countLabel = MatchThreeGame.createLabel(
                (CharSequence) "+",
                BOOST_COUNT_KEY
        );
        countLabel.pack();
        countLabel.setAlignment(Align.center);
        // The "+" sits half a unit left of where a number would go (see setCount).
        countLabel.setPosition(-0.5f, 1, Align.center);
        countLabel.getStyle().fontColor = Color.valueOf(EMPTY_COLOR);

        countGroup.addActor(countLabel);

        addActor(icon);
        addActor(circle);
        addActor(countGroup);

        // Width reaches the right edge of whichever is wider, the icon or the circle; height is
        // the icon's top.
        setSize(
                Math.max(icon.getRight(), circle.getRight()),
                icon.getTop()
        );
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The label's on-screen width includes the group scale, so once the label has been shrunk
        // it stops tripping the checks below.
        float labelTotalWidth = countLabel.getWidth() * countGroup.getScaleX();

        // the circle scale is shared by all buttons and only grows; the label shrinks if it still does not fit
        if (labelTotalWidth > circle.getWidth() - 6)
            circleScale = Math.min(
                    MAX_SCALE,
                    Math.max(
                            BoosterButton.circleScale,
                            labelTotalWidth / (circle.getWidth() - 6)
                    )
            );

        // Example: with a circle width of 30, the usable width is 24. A label 36 wide gives a
        // ratio of 1.5, so circleScale becomes 1.35, and the group scale becomes 24 / 36 ≈ 0.67.
        // On the next frame 36 × 0.67 ≈ 24 no longer exceeds 24.
        circle.setScale(BoosterButton.circleScale);
        circle.setPosition(ICON_X, ICON_Y, Align.center);

        if (labelTotalWidth > circle.getWidth() - 6)
            countGroup.setScale(
                    Math.min(1, (circle.getWidth() - 6) / countLabel.getWidth())
            );
    }

    public final void setCount(int count) {
        // Skipping equal counts keeps subclasses that call this every frame from re-packing the
        // label every frame.
        if (count != this.count) {
            this.count = count;

            if (this.count == 0) {
                countLabel.setText("+");
                countLabel.getStyle().fontColor = Color.valueOf(EMPTY_COLOR);
                countLabel.pack();
                countLabel.setAlignment(Align.center);
                countLabel.setPosition(-0.5f, 1, Align.center);
            } else {
                countLabel.setText("" + this.count);
                countLabel.getStyle().fontColor = Color.valueOf(ACTIVE_COLOR);
                countLabel.pack();
                countLabel.setAlignment(Align.center);
                countLabel.setPosition(0, 1, Align.center);
            }
        }
    }

}
