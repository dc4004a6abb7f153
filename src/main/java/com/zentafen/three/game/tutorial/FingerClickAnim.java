/*
 * Plays a looping drag hint: a finger image presses on one cell, drags to another cell and springs
 * back, while a circle pulses at the press point. Callers set the two cell rectangles with
 * setRectangles and then call toggleAnim(true). The start and end points are computed at that
 * moment, so later rectangle changes take effect only on the next start. toggleAnim(false) clears
 * both images' actions and hides them, and the enabled flag keeps repeated calls from stacking
 * actions.
 */
package com.zentafen.three.game.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;

public class FingerClickAnim extends Group {
    private boolean mIsAnimEnabled;

    private Rectangle mFromRec;
    private Rectangle mToRec;

    private Image mFingerClickImg;
    private Image mClickedCircle;

    /**
     * The circle is added first so it draws beneath the finger; both images stay hidden until
     * toggleAnim(true).
     */
    public FingerClickAnim() {
        mFingerClickImg = new Image(MatchThreeGame.createAnimationDefault("in_game_tutorial", "finger_click", GameConstants.uiLayout192));
        mClickedCircle  = new Image(MatchThreeGame.createAnimationDefault("in_game_tutorial", "finger_click_circle", 1f));
        addActor(mClickedCircle);
        addActor(mFingerClickImg);

        mFingerClickImg.setVisible(false);
        mClickedCircle.setVisible(false);
    }

    public void setRectangles(Rectangle fromRec, Rectangle toRec) {
        this.mFromRec = fromRec;
        this.mToRec = toRec;
    }

    public void toggleAnim(boolean on) {
        // Starting requires setRectangles to have been called, since both rectangles are
        // dereferenced here.
        if(on && !mIsAnimEnabled) {
            mIsAnimEnabled = true;
            mFingerClickImg.setVisible(true);
            mClickedCircle.setVisible(true);

            // The finger is placed relative to each cell's centre, offset by the layout constants
            // also used as its rotation and scale origin.
            float startX = mFromRec.x + mFromRec.width/2 - GameConstants.uiLayout193;
            float startY = mFromRec.y + mFromRec.height/2 + GameConstants.uiLayout194 - mFingerClickImg.getHeight();

            float endX = mToRec.x + mToRec.width/2 - GameConstants.uiLayout193;
            float endY = mToRec.y + mToRec.height/2 + GameConstants.uiLayout194 - mFingerClickImg.getHeight();

            mFingerClickImg.setX(startX);
            mFingerClickImg.setY(startY);
            mFingerClickImg.setOrigin(GameConstants.uiLayout193, GameConstants.uiLayout194);
            mClickedCircle.setX(mFromRec.x + mFromRec.width/2 - mClickedCircle.getWidth()/2);
            mClickedCircle.setY(mFromRec.y + mFromRec.height/2 - mClickedCircle.getHeight()/2);
            mClickedCircle.setOrigin(Align.center);

            // The opening steps reset the scale and alpha left by an earlier run, so a restart
            // looks the same as the first start. One loop then lasts 2.0 s: press 0.2, circle
            // burst 0.3, drag 0.7, pause 0.2, release 0.2, pause 0.2 and return 0.2.
            mFingerClickImg.addAction(Actions.sequence(
                    Actions.scaleTo(1, 1, 0, null),
                    Actions.run(() -> mClickedCircle.addAction(Actions.scaleTo(1, 1, 0, null))),
                    Actions.run(() -> mClickedCircle.addAction(Actions.alpha(1, 0, null))),
                    Actions.delay(0.4f),
                    Actions.forever(Actions.sequence(
                        Actions.scaleTo(0.85f, 0.85f, 0.2f, null),
                        Actions.parallel(Actions.delay(0.3f), Actions.run(() -> mClickedCircle.addAction(Actions.parallel(Actions.scaleTo(2, 2, 0.2f, null), Actions.alpha(0, 0.2f, null))))),
                        Actions.moveTo(endX, endY, 0.7f, null),
                        Actions.delay(0.2f),
                        Actions.scaleTo(1, 1, 0.2f, null),
                        Actions.delay(0.2f),
                        Actions.parallel(Actions.moveTo(startX, startY, 0.1f, null), Actions.run(() -> mClickedCircle.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0, null), Actions.alpha(1, 0.1f, null)))), Actions.delay(0.2f))
                    ))
            ));

        } else if(!on && mIsAnimEnabled) {
            mIsAnimEnabled = false;
            // Clearing actions stops the forever loop; position and scale are left as they are,
            // and the next start sets them again.
            mFingerClickImg.getActions().clear();
            mClickedCircle.getActions().clear();
            setRectangles(mFromRec, mToRec);
            mFingerClickImg.setVisible(false);
            mClickedCircle.setVisible(false);
        }
    }

    public boolean isAnimEnabled() {
        return mIsAnimEnabled;
    }
}
