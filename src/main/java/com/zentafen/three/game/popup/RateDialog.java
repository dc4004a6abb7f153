/*
 * Rating prompt on BasePopup's image frame with a title, a body image and three buttons, the first
 * of which wobbles on a loop. Rate now dismisses, opens the store page for
 * GameConstants.packageName and runs onDone. Never dismisses, calls disableRequest and runs
 * onDone, and back hides and runs onDone. The later button dismisses and also receives onDone as
 * an extra argument.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.effects.ButtonHelper;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public final class RateDialog extends BasePopup {
    private Runnable onDone;

    public RateDialog(Runnable onDone) {
        // build runs only after onDone is set, because build passes onDone to the later button.
        super(false);
        this.onDone = onDone;
        build(panel);
    }

    @Override
    public final void build(Group panel) {
        addFrame("dialog", GameConstants.uiLayout86);

        Image title = new Image(MatchThreeGame.getInstance().createAnimation("ui", "rate_title", GameConstants.uiLayout125));
        Image content = new Image(MatchThreeGame.getInstance().createAnimation("ui", "rate_content", GameConstants.uiLayout128));

        Actor rate = ButtonHelper.createButton("rate_btn", "RateDialogRateNowBtn", GameConstants.uiLayout129, this::clearClosing);
        // Starts the looping wobble on the rate button as soon as the button is built.
        rate.addAction(onHideDone());
        Actor later = ButtonHelper.createButton("later_btn", "RateDialogRateLaterBtn", GameConstants.uiLayout129, this::restoreLevel, onDone);
        Actor never = ButtonHelper.createButton("never_btn", "RateDialogRateNeverBtn", GameConstants.uiLayout129, this::showAdThenRestart);

        title.setPosition(panel.getWidth() / 2 - title.getWidth() / 2 + GameConstants.uiLayout123, panel.getHeight() - title.getHeight() + GameConstants.uiLayout124);
        content.setPosition(panel.getWidth() / 2 -content.getWidth() / 2 + GameConstants.uiLayout126, GameConstants.uiLayout127);

        rate.setPosition(panel.getWidth() / 2 - rate.getWidth() / 2 + GameConstants.uiLayout130, GameConstants.uiLayout131);
        later.setPosition(panel.getWidth() / 2 - later.getWidth() / 2 + GameConstants.uiLayout132, GameConstants.uiLayout133);
        never.setPosition(panel.getWidth() / 2 - never.getWidth() / 2 + GameConstants.uiLayout134, GameConstants.uiLayout135);

        panel.addActor(title);
        panel.addActor(content);
        panel.addActor(rate);
        panel.addActor(later);
        panel.addActor(never);
    }

    private void clearClosing() {
        PopupManager.getInstance().dismiss(this);
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + GameConstants.packageName);
        onDone.run();
    }

    private void restoreLevel() {
        PopupManager.getInstance().dismiss(this);
    }

    private void showAdThenRestart() {
        PopupManager.getInstance().dismiss(this);
        MatchThreeGame.getInstance().ensureProgress().disableRequest();
        onDone.run();
    }

    @Override
    public final void onBack() {
        super.onBack();
        onDone.run();
    }

    // Repeating squash-and-stretch wobble followed by a smaller counter-wobble, then a pause.
    private Action onHideDone() {
        // After half a second, each cycle runs one wobble and then waits 2 seconds. forever
        // restarts the inner sequence, which calls restart below to zero both timers.
        return sequence(delay(0.5f), forever(sequence(new Action() {
            float elapsed;
            float settleElapsed;

            @Override
            public final boolean act(float delta) {
                // First phase: as elapsed goes from 0 to π/5 (about 0.63 seconds), the sine rises
                // to 1 and falls back. At the peak the width scale is 1 + 1/7 ≈ 1.14 and the
                // height scale is 1 - 1/14 ≈ 0.93.
                float wobble = (float) Math.sin(elapsed * 5f);
                actor.setScaleX(wobble / 7f + 1f);
                actor.setScaleY(1f - wobble / 14f);
                elapsed += delta;
                // Second phase runs for π/10 (about 0.31 seconds) of settleElapsed. The sine
                // shifted by π is negative, so the button narrows to about 0.93 and stretches to
                // about 1.04 tall, half the first swing.
                if (elapsed * 5f >= Math.PI) {
                    double phase = settleElapsed * 10f;
                    float settle = (float) Math.sin(phase + Math.PI);
                    actor.setScaleX(settle / 14f + 1f);
                    actor.setScaleY(1f - settle / 28f);
                    float current = settleElapsed;
                    // Ends the cycle with the width reset to 1. Returning true lets the sequence
                    // move on to the 2 second delay.
                    if (10f * current >= Math.PI) {
                        actor.setScaleX(1f);
                        return true;
                    }
                    settleElapsed = current + delta;
                }
                return false;
            }

            @Override
            public final void restart() {
                settleElapsed = 0f;
                elapsed = 0f;
            }
        }, delay(2f))));
    }
}
