/*
 * Framed rating prompt with two text lines, a stars icon and three buttons. Every button dismisses
 * the popup and runs onDone; rate also opens the store page for GameConstants.packageName, and
 * never also calls disableRequest. Back goes through BasePopup.onBack, which only hides, so onDone
 * is not run then.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.hud2.ColoredLabel;
import com.zentafen.three.game.hud2.Icon;

public final class RatePopup extends FramedPopup {
    private Runnable onDone;

    public RatePopup(Runnable onDone) {
        super("big_popup", "Well Done");
        this.onDone = onDone;
        // Called here because FramedPopup skips build during construction.
        build(panel);
    }

    @Override
    public final void build(Group panel) {
        super.build(panel);
        ColoredLabel firstLine = new ColoredLabel("Like the game?", "FIRST_LINE_FONT", Color.valueOf("883a0a"), Align.left);
        // Both lines are centered horizontally at fixed heights of 390 and 345, and the hex
        // strings set their colors.
        firstLine.setPosition(panel.getWidth() / 2 - firstLine.getWidth() /2, 390);
        panel.addActor(firstLine);
        ColoredLabel secondLine = new ColoredLabel("Please rate it", "SECOND_LINE_FONT", Color.valueOf("a06200"), Align.left);
        secondLine.setPosition(panel.getWidth() / 2 - secondLine.getWidth() / 2, 345);
        panel.addActor(secondLine);

        Icon stars = new Icon(defaultFolder, "5_stars");
        stars.setPosition(panel.getWidth() / 2 - stars.getWidth()  / 2, 270);
        panel.addActor(stars);

        ClickableButton rate = new ClickableButton(defaultFolder, "rate_btn", this::restoreLevel);
        rate.setPosition(panel.getWidth() / 2 - rate.getWidth() / 2, 150);

        panel.addActor(rate);

        ClickableButton laterBtn = new ClickableButton(defaultFolder, "later_btn", this::showAdThenRestart);
        // later and never share y 65, placed 90 left and 90 right of the panel center so they sit
        // side by side.
        laterBtn.setPosition(panel.getWidth() / 2 - laterBtn.getWidth() / 2 - 90, 65);
        panel.addActor(laterBtn);

        ClickableButton neverBtn = new ClickableButton(defaultFolder, "never_btn", this::onHideDone);
        neverBtn.setPosition(panel.getWidth() / 2 - neverBtn.getWidth() / 2 + 90, 65);
        panel.addActor(neverBtn);
    }

    private void restoreLevel() {
        PopupManager.getInstance().dismiss(this);
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + GameConstants.packageName);
        onDone.run();
    }

    private void showAdThenRestart() {
        PopupManager.getInstance().dismiss(this);
        onDone.run();
    }

    private void onHideDone() {
        PopupManager.getInstance().dismiss(this);
        MatchThreeGame.getInstance().ensureProgress().disableRequest();
        onDone.run();
    }
}
