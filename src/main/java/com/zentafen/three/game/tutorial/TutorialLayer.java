/*
 * Masks the screen around the cells a tutorial step exposes and limits which cells accept touches.
 * setVisibleRects splits one full-layer rectangle into the pieces that surround each visible cell.
 * draw masks those pieces, offset by the fill stage's layer position, and then draws child actors
 * such as banners and the finger animation. setExpectedMove only arms the finger animation, and
 * act starts it once the layer is fully opaque. clear resets banners, masks and cell lists, so
 * that isCellTouchable and isCellVisible again accept every point.
 */
package com.zentafen.three.game.tutorial;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.effects4.ShadeActor;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.ui.goals.TutorialBanner;

import java.util.Iterator;

public class TutorialLayer extends ShadeActor {

    private GameBoard mBoard;
    /**
     * Created unordered, so removeIndex moves the last element into the freed slot;
     * setVisibleRects relies on re-checking that slot.
     */
    private Array<Rectangle> maskRects;

    private Rectangle[] visibleRects;
    private Rectangle[] touchableRecs;

    private Array<Actor> actors;
    private FingerClickAnim fingerClickAnim;
    /**
     * Set by setExpectedMove and consumed by act, which starts the finger only when the layer
     * alpha is exactly 1.
     */
    private boolean isFingerEnableWaiting;

    /**
     * The empty array marks "no restriction" in isCellTouchable and isCellVisible, and it is
     * shared by both fields.
     */
    private final static Rectangle[] DUMMY = new Rectangle[0];

    public TutorialLayer(GameBoard board) {
        setSize(GameConstants.designWidth, GameConstants.designHeight);

        maskRects       = new Array<Rectangle>(false, 16);
        visibleRects    = touchableRecs = DUMMY;

        actors          = new Array<Actor>();
        fingerClickAnim = new FingerClickAnim();
        this.mBoard     = board;

        addActor(fingerClickAnim);
        setTouchable(Touchable.enabled);
    }

    @Override
    public void draw(Batch batch, float dt) {
        begin(batch, dt);
        MatchThreeGame.getInstance().renderer.setProjectionMatrix(batch.getProjectionMatrix());
        Iterator<Rectangle> iterator = maskRects.iterator();
        // Mask rectangles are kept in layer coordinates, so the layer's offset inside the fill
        // stage is added when drawing.
        float parenetX = GamePlayScreen.getInstance().getFillStage().layer.getX();
        float parentY = GamePlayScreen.getInstance().getFillStage().layer.getY();
        boolean bxBot = true;
        while (iterator.hasNext()) {
            Rectangle rc = iterator.next();
            mask(rc.x + parenetX, rc.y + parentY, rc.width, rc.height);

            // the first pass also masks the margins around the layer
            if (bxBot) {
                // The top and bottom strips are parentY high and span the layer width; the left
                // and right strips are parentX wide and span the layer height plus both margins.
                // With no mask rects, no margins are masked either.
                mask(parenetX, 0, getWidth(), parentY);
                mask(parenetX, getHeight() + parentY, getWidth(), parentY);
                mask(0, 0, parenetX, getHeight() + 2 * parentY);
                mask(getWidth() + parenetX, 0, parenetX, getHeight() + 2 * parentY);
                bxBot = false;
            }
        }
        end(batch);

        // Children are drawn with this actor's transform after the mask pass, so banners and the
        // finger appear above the shading.
        applyTransform(batch, computeTransform());
        drawChildren(batch, dt);
        resetTransform(batch);
    }

    private void clearAndFadeOut() {
        clear();
        fadeOut(0.4f);
    }

    public void setImages(TutorialImageDef[] imageDefs, boolean validate) { }

    /**
     * Replaces all banners. Each banner is positioned at the board's origin plus the position
     * stored in its definition.
     */
    public void setTutorials(TutorialBannerDef[] array) {
        for (Actor actor : actors) {
            actor.remove();
        }
        actors.clear();

        for (int i = 0; i < array.length; i++) {
            TutorialBannerDef def = array[i];
            GameComponent component = new TutorialBanner(def);
            component.setPosition(GameBoard.instance.getX() + def.position[0], GameBoard.instance.getY() + def.position[1]);
            actors.add(component);
            addActor(component);
        }
    }

    @Override
    public void clear() {
        // Besides removing banners, this empties the masks and cell lists and stops the finger
        // animation, but it does not cancel a pending finger start.
        for (Actor actor : actors) {
            actor.remove();
        }
        maskRects.clear();
        actors.clear();
        visibleRects = touchableRecs = DUMMY;
        fingerClickAnim.toggleAnim(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        final boolean enableNow = isFingerEnableWaiting && getColor().a == 1.0f;

        if(enableNow) {
            isFingerEnableWaiting = false;
            fingerClickAnim.toggleAnim(true);
        }
    }

    public void setExpectedMove(int[][] array) {
        // Only exactly two [row, col] pairs arm the finger; any other length cancels a pending
        // start but leaves a running animation alone.
        if (array.length == 2) {
            setExpectedMove(array[0][0], array[0][1], array[1][0], array[1][1]);
        } else {
            isFingerEnableWaiting = false;
        }
    }

    public void setExpectedMove(int fromRow, int fromCol, int toRow, int toCol) {
        Rectangle fromRec = createCellRect(fromRow, fromCol);
        Rectangle toRect = createCellRect(toRow, toCol);

        fingerClickAnim.setRectangles(fromRec, toRect);
        isFingerEnableWaiting = true;
    }

    public FingerClickAnim getFingerClickAnim() {
        return fingerClickAnim;
    }

    public void setVisibleCells(int[][] array) {
        Rectangle[] rects = new Rectangle[array.length];

        for (int i = 0, j = 0; i < array.length; i++, j++) {
            // Each pair is read as [row, column].
            rects[j] = createCellRect(array[i][0], array[i][1]);
        }

        setVisibleRects(rects);
    }

    /**
     * Unlike setVisibleCells, this only records rectangles and does not touch the mask.
     */
    public void setTouchableRecs(int[][] array) {
        touchableRecs = new Rectangle[array.length];

        for (int i = 0, j = 0; i < array.length; i++, j++) {
            touchableRecs[j] = createCellRect(array[i][0], array[i][1]);
        }
    }

    private Rectangle createCellRect(int r, int c) {
        // The cell size comes from board width over gridRows; x is not offset by the board's x.
        // For example, width 630 with 9 rows gives 70, so cell (2, 3) is at x 210 and y boardY +
        // 140.
        float h = mBoard.getWidth() / GameConstants.gridRows;
        final float boardY = mBoard.getY();

        return new Rectangle(c * h, boardY + r * h, h, h);
    }

    // Cuts every visible rect out of the mask: each overlapped mask rect is
    // replaced by the up to four rects that surround the overlap.
    public void setVisibleRects(Rectangle[] rects) {
        visibleRects = rects;
        maskRects.clear();
        // Every call restarts from a single rectangle covering the whole layer, so earlier visible
        // rects are dropped.
        maskRects.add(new Rectangle(0, 0, getWidth(), getHeight()));

        // New pieces wait in aux until the inner loop ends, so they are not tested again against
        // the same visible rect.
        Array<Rectangle> aux = new Array<Rectangle>();
        for (Rectangle visibleRect : rects) {
            for (int i = 0, n = maskRects.size; i < n; i++) {
                Rectangle maskRect = maskRects.get(i);
                float b0 = maskRect.x, b1 = maskRect.y, b2 = maskRect.width, b3 = maskRect.height;
                float b0p2 = b0 + b2, b1p3 = b1 + b3, a0p2 = visibleRect.x + visibleRect.width, a1p3 = visibleRect.y + visibleRect.height;

                // Strict overlap test: rectangles that only share an edge are left unsplit.
                if (b0 < a0p2 && visibleRect.x < b0p2 && b1 < a1p3 && visibleRect.y < b1p3) {
                    // After the unordered removal, --i re-examines the element swapped into this
                    // slot, and --n keeps aux pieces and already-checked entries out of range.
                    maskRects.removeIndex(i);
                    --i;
                    --n;

                    // The overlap is clipped to the mask rect. For example, mask (0,0,100,100) and
                    // visible (20,30,10,10) give x 20..30 and y 30..40.
                    float x = visibleRect.x < b0 ? b0 : visibleRect.x, xp2 = a0p2 > b0p2 ? b0p2 : a0p2;
                    float y = visibleRect.y, h = visibleRect.height;

                    if (y < b1) {
                        y = b1;
                        h = a1p3 - y;
                    }
                    if (a1p3 > b1p3) {
                        a1p3 = b1p3;
                        h = a1p3 - y;
                    }
                    // Continuing that example, the pieces are (0,0,100,30) below, (0,40,100,60)
                    // above, (0,30,20,10) left and (30,30,70,10) right.
                    if (y > b1) {
                        aux.add(new Rectangle(b0, b1, b2, y - b1));
                    }
                    if (a1p3 < b1p3) {
                        aux.add(new Rectangle(b0, a1p3, b2, b1p3 - a1p3));
                    }
                    if (x > b0) {
                        aux.add(new Rectangle(b0, y, x - b0, h));
                    }
                    if (xp2 < b0p2) {
                        aux.add(new Rectangle(xp2, y, b0p2 - xp2, h));
                    }
                }
            }

            maskRects.addAll(aux);
            aux.clear();
        }
    }

    public boolean isCellTouchable(float stageX, float stageY) {
        // With no touchable and no visible rects, every point is touchable. With visible rects but
        // no touchable rects, no point is.
        if (this.touchableRecs.length + visibleRects.length > 0) {
            for (int i = 0; i < this.touchableRecs.length; i++) {
                if (this.touchableRecs[i].contains(stageX, stageY)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public boolean isCellVisible(float stageX, float stageY) {
        // With no visible rects, every point counts as visible.
        if (this.visibleRects.length > 0) {
            for (int i = 0; i < this.visibleRects.length; i++) {
                if (this.visibleRects[i].contains(stageX, stageY)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Takes touches only while a step is shown (faded in), so the transparent layer lets taps
     * reach the HUD buttons beneath it.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return isLayerVisible() ? super.hit(x, y, touchable) : null;
    }

    public boolean isLayerVisible() {
        // Any alpha above zero counts, so the layer still takes hits while fading out.
        return getColor().a > 0;
    }
}
