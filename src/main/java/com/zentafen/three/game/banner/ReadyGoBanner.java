/*
 * Plays a two-stage intro animation and then notifies a listener. A "ready" image drops from above
 * with a small bounce. A "go" image then pops in below it, and both scale up and fade out
 * together. Finally the actor removes itself and passes the listener the type it was shown with.
 * Both images are built once in the constructor, and show resets their position, scale, alpha and
 * pending actions, so the same instance can be shown again. The banner ignores touches.
 */
package com.zentafen.three.game.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects4.PausableActor;
import com.zentafen.three.game.effects4.SpriteDrawable;
import com.zentafen.three.game.screens.GamePlayScreen;

final class ReadyGoBanner extends PausableActor {
    private com.badlogic.gdx.scenes.scene2d.ui.Image readyLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image goLabel;

    private int bannerType;

    public ReadyGoBanner() {
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        SpriteDrawable sprite = MatchThreeGame.createAnimationDefault("in_game_ui", "ready", 0.667f);
        readyLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(sprite);
        // Origin 1 is libGDX Align.center, so the later scale actions grow and shrink each image
        // around its middle rather than its lower-left corner.
        readyLabel.setOrigin(1);
        addActor(readyLabel);

        sprite = MatchThreeGame.createAnimationDefault("in_game_ui", "go", 0.667f);
        goLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(sprite);
        goLabel.setOrigin(1);
        addActor(goLabel);
    }

    public final void show(int type, BannerHub.BannerListener listener) {
        bannerType = type;

        GamePlayScreen.getInstance().getFillStage().boardGroup.getX();
        GamePlayScreen.getInstance().getFillStage().boardGroup.getY();

        readyLabel.clearActions();
        // Ready starts at y=800, waits 0.5s, then drops 335 to y=465 in 0.3s. The bounce of +20,
        // -10 and +5 leaves it at y=480 after 0.95s in total.
        readyLabel.setPosition(GameConstants.designWidth / 2.0f - readyLabel.getWidth() / 2.0f, 800);
        readyLabel.setScale(1.0f);
        readyLabel.getColor().a = 1.0f;
        readyLabel.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.moveBy(0, -335, 0.3f, com.badlogic.gdx.math.Interpolation.sineOut),
                Actions.moveBy(0, 20.0f, 0.05f, null),
                Actions.moveBy(0, -10.0f, 0.05f, null),
                Actions.moveBy(0, 5.0f, 0.05f, null)));
        goLabel.clearActions();
        // Go starts at zero scale and zero alpha just below ready, so it stays invisible until its
        // own sequence fades and scales it in.
        goLabel.setPosition(GameConstants.designWidth / 2.0f - goLabel.getWidth() / 2.0f, 330);
        goLabel.setScale(0.0f);
        goLabel.getColor().a = 0.0f;

        // scales up and fades out the ready label, run from inside the go label's sequence
        ParallelAction readyFadeOut = Actions.parallel(
                Actions.scaleTo(2.0f, 2.0f, 0.2f, null),
                Actions.alpha(0.0f, 0.2f, null)
        );
        // When go's sequence reaches this AddAction, it attaches readyFadeOut to the ready image
        // and completes at once. That makes ready's fade run at the same moment as go's identical
        // fade on the next step, so both vanish together.
        com.badlogic.gdx.scenes.scene2d.actions.AddAction readyFadeOutAction = Actions.action(com.badlogic.gdx.scenes.scene2d.actions.AddAction.class);
        readyFadeOutAction.setTarget(readyLabel);
        readyFadeOutAction.setAction(readyFadeOut);

        // Timeline: 1.0s delay, 0.35s pop to 1.3x, 0.08s settle to 1x, and a 0.5s hold. The fade
        // then starts at about 1.93s, and finish runs at about 2.13s.
        goLabel.addAction(Actions.sequence(
                Actions.delay(1.0f),
                Actions.parallel(
                        Actions.alpha(1.0f, 0.3f, null),
                        Actions.scaleTo(1.3f, 1.3f, 0.35f, com.badlogic.gdx.math.Interpolation.sineOut)),
                Actions.scaleTo(1.0f, 1.0f, 0.08f, com.badlogic.gdx.math.Interpolation.sineIn),
                Actions.delay(0.5f),
                readyFadeOutAction,
                Actions.parallel(
                        Actions.scaleTo(2.0f, 2.0f, 0.2f, null),
                        Actions.alpha(0.0f, 0.2f, null)
                ),
                Actions.run(()->finish(listener, type))
        ));

        // The sound plays as soon as show is called, not when the go image appears.
        SoundManager.playSound(32);
    }

    private void finish(BannerHub.BannerListener listener, int type) {
        // The banner detaches itself before the callback, so the listener already sees it gone
        // from the stage.
        remove();

        listener.onBannerFinished(type);
    }
}
