package com.zentafen.three.game.board3;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board2.Cell;

/**
 * Pooled controller that animates two gems trading places. Both gems
 * are bound to the controller while the animation runs.
 *
 * <p><b>Lifecycle</b>:
 * <pre>
 *   startSwap(a, b)             ← entry point
 *   ├─ trySwap? yes → SwapListener.onSwapDone immediately
 *   └─ trySwap? no  → both gems move into each other's cells, then
 *                     ResolveAction either finishes the swap
 *                     (SwapListener.onSwapDone) or moves both
 *                     gems back and releases them
 * </pre>
 */
public class SwapController implements Pool.Poolable {

    /** Stash of the gems being swapped; both cleared on pool return. */
    Gem firstGem;
    private Gem secondGem;

    /** Animation actions, dispatched in the order set up in {@link #startSwap}. */
    private Action swapAction;
    private Action returnAction;

    /** Receiver of the swap callbacks. */
    public static SwapListener listener;

    /** Flag passed to {@code startSwap}; when set, the gems are not moved back. */
    private boolean ghost;

    /** Decides what happens once the first move has ended. */
    private final Action resolveAction = new ResolveAction();
    /** Ends the move back: releases both gems. */
    private final Action cancelAction = new CancelAction();
    /** Clears selection on both gems when the first move ends. */
    private final Action unlockAction = new UnlockAction();

    public interface SwapListener {
        /** Called when the swap is done, either at once or after its animation. */
        void onSwapDone(Gem a, Gem b, boolean ghost);
        /** Called first, before the swap is checked. */
        void onSwapStarted(Gem a, Gem b, boolean ghost);
    }

    /**
     * Bounce animation builder shared by both the swap-into-position
     * and swap-back-home paths. Slides the gem onto the cell while
     * scaling it to {@code 1.11} (enlarged) or {@code 0.9}, then back to 1.
     */
    private static Action createBounceAction(final Cell cell, final boolean enlarged) {
        float enlarge = enlarged ? 1.11f : 0.9f;
        return Actions.parallel(
                Actions.moveTo(cell.getX(), cell.getY(), 0.17f, Interpolation.sine),
                Actions.scaleTo(enlarge, enlarge, 0.085f, Interpolation.sineOut),
                Actions.delay(0.085f,
                        Actions.scaleTo(1, 1, 0.085f, Interpolation.sineIn)));
    }

    /**
     * Starts a swap between two gems. If {@link Gem#trySwap} accepts the
     * pair, the {@link SwapListener} is told at once; otherwise both gems
     * are animated into each other's cells.
     */
    public static void startSwap(Gem a, Gem b, boolean ghost) {
        // listener is static, shared by every controller and read without a null check, so it must
        // be set before the first swap. onSwapStarted fires even when trySwap then accepts the
        // pair.
        listener.onSwapStarted(a, b, ghost);
        if (Gem.trySwap(a, b)) {
            listener.onSwapDone(a, b, ghost);
            return;
        }

        // Only the animated path takes a pooled controller; the accepted path above returns
        // without one.
        SwapController ctrl = Pools.obtain(SwapController.class);
        ctrl.firstGem = a;
        ctrl.secondGem = b;
        ctrl.ghost = ghost;

        // Each gem's swap field points at this controller until unbindGem, releaseGem or
        // restoreGem clears it.
        ctrl.bindGem(ctrl.firstGem);
        ctrl.bindGem(ctrl.secondGem);
        // Draws the first gem above the second so it stays on top while they cross.
        ctrl.firstGem.toFront();
        // The first gem moves onto the second gem's cell, then the
        // unlock and resolve actions run.
        ctrl.swapAction = Actions.sequence(createBounceAction(ctrl.secondGem.getCell(), true),
                ctrl.unlockAction, ctrl.resolveAction);
        // Bounce targets are read from getCell() here, before beginSwapMoves exchanges the pieces,
        // so each gem heads for the other's current cell. The second gem gets the 0.9 shrink and
        // no follow-up actions; ResolveAction hangs only off the first gem's move.
        ctrl.returnAction = createBounceAction(ctrl.firstGem.getCell(), false);
        ctrl.firstGem.addAction(ctrl.swapAction);
        ctrl.secondGem.addAction(ctrl.returnAction);
        // Must run last: both animations have to read their target coordinates before the cells
        // change pieces.
        ctrl.beginSwapMoves();
    }

    /**
     * Runs when the first move ends. Finishes the swap if a gem is
     * releasing or the ghost flag is set; otherwise moves both gems
     * back to their cells.
     */
    final class ResolveAction extends Action {
        @Override
        public final boolean act(float delta) {
            // A releasing gem ends the swap at once and reports ghost as false, even when the
            // ghost flag was set.
            if (firstGem.isReleasing() || secondGem.isReleasing()) {
                finishSwap(false);
            } else if (ghost) {
                // Ghost swap: no return animation needed.
                finishSwap(true);
            } else {
                // The gems lose their highlight but stay selected during the move back;
                // CancelAction clears the selection when it ends.
                lockGem(firstGem);
                lockGem(secondGem);
                swapAction = Actions.sequence(
                        createBounceAction(secondGem.getCell(), true), cancelAction);
                // Same order as the first move: targets are read before beginSwapMoves exchanges
                // the pieces a second time.
                returnAction = createBounceAction(firstGem.getCell(), false);
                firstGem.addAction(swapAction);
                secondGem.addAction(returnAction);
                beginSwapMoves();
            }
            // Returning true ends this action after a single call.
            return true;
        }
    }

    /** Runs after the gems have moved back to their cells. */
    final class CancelAction extends Action {
        @Override
        public final boolean act(float delta) {
            releaseGem(firstGem);
            releaseGem(secondGem);
            // Pools.free calls reset(), which nulls both gems, so it must follow every use of
            // them.
            Pools.free(SwapController.this);
            return true;
        }
    }

    /** Clears selection on both gems once the first move has ended. */
    final class UnlockAction extends Action {
        @Override
        public final boolean act(float delta) {
            firstGem.setSelected(false);
            secondGem.setSelected(false);
            return true;
        }
    }

    /** Joins a gem to this controller for the duration of the animation. */
    private void bindGem(Gem gem) {
        gem.setHighlighted(true);
        gem.setSelected(true);
        gem.swap = this;
    }

    /** Releases this controller's hold on a gem. */
    private static void unbindGem(Gem gem) {
        gem.setHighlighted(false);
        gem.swap = null;
    }

    /**
     * Selection is not cleared here because UnlockAction already ran just before ResolveAction.
     */
    private void finishSwap(boolean ghost) {
        unbindGem(firstGem);
        unbindGem(secondGem);
        listener.onSwapDone(firstGem, secondGem, ghost);
        Pools.free(this);
    }

    /**
     * Stops a swap mid-animation: snaps both gems back to their cells at scale 1 and drops
     * whichever move actions are current before returning the controller to the pool.
     */
    public final void cancelSwap() {
        restoreGem(firstGem);
        restoreGem(secondGem);
        firstGem.removeAction(swapAction);
        secondGem.removeAction(returnAction);
        Pools.free(this);
    }

    /**
     * Scale is forced to 1 because an interrupted bounce can leave the gem part-way through its
     * 1.11 or 0.9 scaling. A gem without a cell keeps its current position.
     */
    private static void restoreGem(Gem gem) {
        gem.setHighlighted(false);
        gem.setSelected(false);
        gem.swap = null;
        if (gem.getCell() != null) {
            gem.setX(gem.getCell().getX());
            gem.setY(gem.getCell().getY());
        }
        gem.setScale(1);
    }

    private static void lockGem(Gem gem) {
        gem.setHighlighted(false);
        gem.setSelected(true);
    }

    private static void releaseGem(Gem gem) {
        gem.setSelected(false);
        gem.swap = null;
        // Called once per gem, so a swap that moves back plays this sound twice.
        SoundManager.playSound(58);
    }

    /** Exchanges the two gems between their cells. */
    private void beginSwapMoves() {
        Cell cellA = firstGem.getCell();
        Cell cellB = secondGem.getCell();
        cellA.setPiece(secondGem);
        cellB.setPiece(firstGem);
    }

    /**
     * The three inner actions are final and kept, so the same instances serve every reuse of this
     * controller; the static listener is left as is.
     */
    @Override
    public final void reset() {
        firstGem = null;
        secondGem = null;
        swapAction = null;
        returnAction = null;
        ghost = false;
    }
}
