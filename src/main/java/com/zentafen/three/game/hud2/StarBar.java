/*
 * Draws a score bar that fills as the displayed score rises and pops in a star as each of three
 * star scores is passed. The bar image is backed by its own texture region whose right U
 * coordinate moves with the image width, so the texture is cropped rather than stretched. Star
 * scores come from the board state in show, which also clears earned stars and empties the bar;
 * the constructor calls it so the bar starts empty. Each band between two star scores fills the
 * span of the bar between their marks.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.effects4.PulseActor;
import com.zentafen.three.game.screen.board.BoardState;

public final class StarBar extends GameComponent {

    // star positions as fractions of the bar width
    public static final double[] starThresholds = { 0.397, 0.688, 0.969 };

    protected ScoreLabel source;

    protected com.badlogic.gdx.graphics.g2d.TextureRegion sprite;
    protected double originX;
    protected double fullWidth;

    protected Image bar;
    protected double barWidth;

    protected com.badlogic.gdx.scenes.scene2d.Group[] stars;
    protected double firstThreshold;
    protected double secondThreshold;
    protected double thirdThreshold;
    protected double[] offsets;
    protected double progress;
    protected double maxProgress;

    public StarBar(ScoreLabel source) {
        this.source = source;
        // A new region object built from the atlas region, so moving its U2 does not change the
        // atlas region itself.
        sprite = new com.badlogic.gdx.graphics.g2d.TextureRegion(MatchThreeGame.findRegion("in_game_ui", "up_ui_star_bar"));
        // originX and fullWidth hold texture U coordinates, not pixels; the offsets below are in
        // the same units.
        originX = sprite.getU();
        fullWidth = sprite.getU2();

        bar = new Image(sprite);
        barWidth = bar.getWidth();

        stars = new com.badlogic.gdx.scenes.scene2d.Group[3];
        offsets = new double[3];
        // Each offset is the U distance from the bar's start to a star mark; e.g. with a U span of
        // 0.2 the first mark sits 0.0794 in.
        offsets[0] = starThresholds[0] * (fullWidth - originX);
        offsets[1] = starThresholds[1] * (fullWidth - originX);
        offsets[2] = starThresholds[2] * (fullWidth - originX);

        show();

        addActor(bar);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // The bar only advances while no popup is open, so a star earned behind a popup appears
        // once the popup stack empties.
        if (PopupManager.getInstance().stack.isEmpty()) {
            // Comparing last frame's score with this one adds each star on the frame its band is
            // first entered.
            double oldProgress = progress;
            progress = (float) source.getDisplayedScore();

            if (progress < firstThreshold) {
                double mod = MathUtils.clamp(progress / firstThreshold, 0.0, 1.0);
                sprite.setU2((float) (originX + offsets[0] * mod));
                bar.setWidth((float) (barWidth * (mod * starThresholds[0])));
            } else if (progress < secondThreshold) {
                if (oldProgress < firstThreshold) {
                    addStar(0);
                }

                // For example, with star scores 1000 and 2000, a score of 1500 gives mod 0.5 and a
                // width of barWidth times 0.397 + 0.5 × 0.291 = 0.5425.
                double mod = MathUtils.clamp((progress - firstThreshold) / (secondThreshold - firstThreshold), 0.0, 1.0);
                sprite.setU2((float) (originX + offsets[0] + (offsets[1] - offsets[0]) * mod));
                bar.setWidth((float) (barWidth * (starThresholds[0] + mod * (starThresholds[1] - starThresholds[0]))));
            } else if (progress < thirdThreshold) {
                if (oldProgress < secondThreshold) {
                    addStar(1);
                }

                double mod = MathUtils.clamp((progress - secondThreshold) / (thirdThreshold - secondThreshold), 0.0, 1.0);
                sprite.setU2((float) (originX + offsets[1] + (offsets[2] - offsets[1]) * mod));
                bar.setWidth((float) (barWidth * (starThresholds[1] + mod * (starThresholds[2] - starThresholds[1]))));
            } else {
                if (oldProgress < thirdThreshold) {
                    addStar(2);
                }

                // The last band runs up to maxProgress; where maxProgress is thirdThreshold, the bar
                // is filled to its end, which also keeps the divisor below above zero.
                if (maxProgress >= thirdThreshold) {
                    double mod = MathUtils.clamp(progress, 0.0, maxProgress);
                    mod = maxProgress == thirdThreshold ? 1 : MathUtils.clamp((mod - thirdThreshold) / (maxProgress - thirdThreshold), 0.0, 1.0);
                    sprite.setU2((float) (originX + offsets[2] + (fullWidth - originX - offsets[2]) * mod));
                    bar.setWidth((float) (barWidth * (starThresholds[2] + mod * (1 - starThresholds[2]))));
                }
            }
        }
    }

    /**
     * Places a star image, wrapped in a pulse actor, centered on the given mark and stored in
     * stars so show can remove it. The image grows from zero scale and fades in, and the pulse is
     * restarted after 0.3 seconds.
     */
    private void addStar(final int index) {
        Image image = new Image(MatchThreeGame.findRegion("in_game_ui", "up_ui_star"));
        final PulseActor pulse = new PulseActor(image, 0.3, 1.2);

        image.setOrigin(Align.center);
        image.setScale(0);
        image.setColor(1, 1, 1, 0);
        pulse.setPosition((float) (starThresholds[index] * barWidth) - pulse.getWidth() / 2,
                bar.getHeight() / 2 - pulse.getHeight() / 2);
        stars[index] = pulse;
        addActor(pulse);

        image.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.9f, 0.9f, 0.4f, Interpolation.fade),
                Actions.alpha(1, 0.3f, Interpolation.fade)
        )));

        pulse.addAction(Actions.sequence(Actions.delay(0.3f), new Action() {
            @Override
            public final boolean act(float delta) {
                // A one-shot action: returning true ends it once the pulse has been restarted.
                pulse.restart();
                return true;
            }
        }));
    }

    @Override
    public final void show() {
        firstThreshold = BoardState.getFirstStarScore();
        secondThreshold = BoardState.getSecondStarScore();
        thirdThreshold = BoardState.getThirdStarScore();
        progress = 0;
        // The last band ends at the third star score, so the bar reaches its end exactly when that
        // score is hit.
        maxProgress = thirdThreshold * 1.0;

        // Removes stars left from an earlier show so a restarted level begins with none.
        for (int i = 0; i < stars.length; i++) {
            if (stars[i] != null) {
                stars[i].clearActions();
                stars[i].remove();
                stars[i] = null;
            }
        }
        sprite.setU2((float) originX);
        bar.setWidth(0);
    }
}
