/*
 * Modal popup base: a dark full-screen backdrop sits under a panel Group that subclasses fill in
 * build. show fades the backdrop in, springs the panel from 0.6 to full scale and then calls
 * onShown. hide shrinks and fades both, then removes this group from its parent after a delay.
 * When a GamePlayScreen exists, show keeps beginRound's result in savedValue, and hide's delayed
 * sequence later passes it to spendMoves.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.screens.GamePlayScreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public abstract class BasePopup extends Group {
    protected int savedValue;
    protected Group panel;
    protected Image backdrop;
    protected boolean shown;
    protected boolean closing;

    public BasePopup() {
        this(true);
    }

    /**
     * With center false, build is skipped here so a subclass can set its own fields first and call
     * build itself. The backdrop is added before the panel so the panel draws above it.
     */
    protected BasePopup(boolean center) {
        setVisible(false);

        createBackdrop();
        panel = new Group();
        addActor(panel);
        if (center) build(panel);
    }

    protected void createBackdrop() {
        backdrop = new Image(MatchThreeGame.getInstance().getRegion("common", "white-quad"));
        // Three design sizes, offset back by one, extend the backdrop a full design width and
        // height past every edge of the design area.
        backdrop.setSize(GameConstants.designWidth * 3, GameConstants.designHeight * 3);
        backdrop.setPosition(-GameConstants.designWidth, -GameConstants.designHeight);
        backdrop.setColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, 1f);
        addActor(backdrop);
    }

    protected final void addFrame(String region, float scale) {
        Image img = new Image(MatchThreeGame.getInstance().createAnimation("ui", region, scale));
        // A frame 200 units narrower than the design width sits 100 in from each side. The center
        // origin makes the scale actions in show and hide pivot around the middle.
        panel.setX((GameConstants.designWidth - img.getWidth()) / 2);
        panel.setY((GameConstants.designHeight - img.getHeight()) / 2);
        panel.setSize(img.getWidth(), img.getHeight());
        panel.setOrigin(Align.center);
        panel.addActor(img);
    }

    public final void show() {
        setTouchable(Touchable.enabled);
        // Alpha and scale are reset on every show, so a popup shown again starts its entrance from
        // the same state.
        backdrop.getColor().a = 0;
        panel.setScale(0.6f);
        setVisible(true);
        // shown stays true only until the last step of the entrance sequence clears it.
        shown = true;
        if (GamePlayScreen.getInstance() != null) {
            savedValue = GamePlayScreen.getInstance().beginRound();
        }
        backdrop.addAction(alpha(0.7f, 0.3f, null));
        panel.addAction(sequence(scaleTo(1, 1, 0.35f, com.badlogic.gdx.math.Interpolation.swingOut),
                run(this::afterShow), run(this::clearShowing)));
    }

    private void afterShow() {
        onShown();
    }

    private void clearShowing() {
        shown = false;
    }

    public void hide() {
        setTouchable(Touchable.disabled);
        closing = true;
        panel.addAction(parallel(scaleTo(0.7f, 0.7f, 0.4f, com.badlogic.gdx.math.Interpolation.swingIn), alpha(0, 0.4f, null)));
        backdrop.addAction(alpha(0, 0.3f, null));
        // The 0.5 second delay outlasts the 0.4 and 0.3 second fades, so removal comes after both
        // animations finish.
        addAction(sequence(delay(0.5f),
                run(this::clearClosing),
                run(this::endRound),
                run(this::onHideDone),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
    }

    private void clearClosing() {
        closing = false;
    }

    private void endRound() {
        // A nonzero savedValue goes to spendMoves only if a GamePlayScreen still exists at this
        // point.
        ConditionalRunner.runIf(GamePlayScreen.getInstance() != null  && savedValue != 0, () -> GamePlayScreen.getInstance().spendMoves(savedValue));
    }

    public abstract void build(Group panel);

    protected void onBack() {
        hide();
    }

    private void onHideDone() {
    }

    protected void onShown() {
    }
}
