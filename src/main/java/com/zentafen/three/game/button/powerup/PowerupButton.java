/*
 * Shared base for powerup buttons. The button image is named by the powerup, a white count label
 * sits at a layout-constant offset, and a highlight flag is shown by graying the image. Subclasses
 * push counts in through setCount, usually every frame from act, and setCount both updates the
 * label and logs decreases.
 */
package com.zentafen.three.game.button.powerup;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.button.GameButton;

public abstract class PowerupButton extends GameButton {

    protected Label countLabel;
    protected boolean highlighted;
    protected int count;

    protected String powerupName;

    public PowerupButton(String powerupName) {
        super( powerupName,GameConstants.uiLayout54);

        com.badlogic.gdx.graphics.g2d.BitmapFont font = MatchThreeGame.getInstance().fonts.getFont("level_score_font");
        Label.LabelStyle style = new Label.LabelStyle(font, com.badlogic.gdx.graphics.Color.WHITE);
        this.powerupName = powerupName;
        // count is still 0 here, so the label reads "0" until the subclass constructor calls
        // setCount.
        countLabel = new Label("" + count, style);
        countLabel.setAlignment(1);
        countLabel.setTouchable(Touchable.disabled);
        countLabel.pack();
        // The x position centres the label on the button width and then shifts it by uiLayout63;
        // the y position is fixed at uiLayout64.
        countLabel.setPosition(getWidth() / 2.0f - countLabel.getWidth() / 2.0f + GameConstants.uiLayout63, GameConstants.uiLayout64);
        addActor(countLabel);
    }



    /**
     * The tint changes only on a real change of state: gray while highlighted, and white to
     * restore the image's normal colours.
     */
    public final void setHighlighted(boolean flag) {
        if (highlighted != flag) {
            highlighted = flag;
            if (highlighted) {
                image.setColor(com.badlogic.gdx.graphics.Color.GRAY);
            } else {
                image.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            }
        }
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Any drop in count logs an event named by the powerup, with the world and level, while a rise
     * or an equal value logs nothing. Example: 3 to 2 logs once, and the next frame's 2 to 2 does
     * not. The constructor's move from 0 up to the saved count is never logged.
     */
    public final void setCount(int count) {
        if(this.count > count) {
            String property = MatchThreeGame.getInstance().ensureProgress().currentWorld.name;
            int level = MatchThreeGame.getInstance().ensureProgress().currentLevel;

            MatchThreeGame.getInstance().logEvent(powerupName, property, String.valueOf(level));
        }
        // The label is repacked and recentred on every change because its width depends on the
        // digit count, for example going from "9" to "10".
        if (count != this.count) {
            this.count = count;
            countLabel.setText(String.valueOf(count));
            countLabel.pack();
            countLabel.setPosition(getWidth() / 2.0f - countLabel.getWidth() / 2.0f + GameConstants.uiLayout63, GameConstants.uiLayout64);
        }
    }

}
