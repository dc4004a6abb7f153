/*
 * Pulses a type 20 gem's flash. While armed, each pause tick counts up, and update pulses once two
 * ticks are counted, or one if the board is stuck. A pulse scales the gem up, restarts its
 * FlashEffect and scales it back. setGem registers run as a resume task, which pulses at once if a
 * tick was counted, and tick as a pause task; recycle unregisters both. The gem's draw component
 * must be a FlashEffect.
 */
package com.zentafen.three.game.board.gem;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.effects.FlashEffect;
import com.zentafen.three.game.screens.GamePlayScreen;

public final class GemPulse extends GemComponent implements Runnable {
    protected int idleTicks;
    /**
     * Ticks count only after arm; finishPulse disarms again.
     */
    protected boolean armed;

    protected Runnable tickListener;

    {
        idleTicks = 0;
    }

    @Override public final void setGem(Gem gem) {
        super.setGem(gem);
        idleTicks = 0;

        tickListener = () -> tick();

        GamePlayScreen.getInstance().addResumeTask(this);
        GamePlayScreen.getInstance().addPauseTask(tickListener);
    }

    private void tick() {
        if(gem != null
                && armed)
            idleTicks++;
    }

    @Override public final void update() {
        if(gem.getComponent() != null
                && ((FlashEffect)gem.getComponent()).visible
                && ((idleTicks == 1
                && GameBoard.getInstance().isStuck()) || idleTicks > 1))
            pulse();

    }

    @Override public final void recycle() {
        GamePlayScreen.getInstance().removeResumeTask(this);
        GamePlayScreen.getInstance().removePauseTask(tickListener);

        idleTicks = 0;
        armed = false;
        super.recycle();
    }

    public final void arm() {
        this.armed = true;
    }

    private void pulse() {
        // visible is cleared first, so neither update nor run starts a second pulse while this one
        // plays.
        if(((FlashEffect)gem.getComponent()).visible) {
            ((FlashEffect)gem.getComponent()).visible = false;

            // Scales up, restarts the flash, then waits one shell transform before scaling back.
            gem.addAction(Actions.sequence(
                // pulse
                Actions.scaleTo(1.2f, 1.2f, 0.1f, null),

                // finish
                Actions.run(() -> finishPulse()),

                // unpulse
                Actions.delay(Textures.shellTransformAnimation.getAnimationDuration(),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f, null))
            ));

        }

    }

    private void finishPulse() {
        ((FlashEffect)gem.getComponent()).start(false);

        // Counting restarts from zero and stays stopped until arm is called again.
        idleTicks = 0;
        armed = false;
    }

    @Override public final void run() {
        if(gem != null
                && armed
                && idleTicks > 0
                && ((FlashEffect)gem.getComponent()).visible)
            pulse();

    }

}
