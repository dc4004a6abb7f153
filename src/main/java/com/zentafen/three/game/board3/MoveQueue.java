package com.zentafen.three.game.board3;

import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.board.edges.EdgeOverlay;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.effects.list.LinkedNode;
import com.zentafen.three.game.effects.list.NodeList;

/**
 * Queue of pending swap moves between two board positions.
 */
public final class MoveQueue {

    public final Board board;
    private final EdgeOverlay rules;

    /** FIFO of pending moves. Emptied by {@link #drainQueue}. */
    public final NodeList queue = new NodeList<>();

    public MoveQueue(Board board, EdgeOverlay rules) {
        this.board = board;
        this.rules = rules;
    }

    /**
     * Adds a pending move to the queue if both endpoints are valid
     * and the {@link EdgeOverlay} allows it.
     *
     * @return true if the move was queued
     */
    public final boolean enqueueMove(int x1, int y1, int x2, int y2, boolean ghost) {
        // Both tiles are checked first, so the overlay rules are only asked about positions that
        // hold active tiles.
        if (!board.hasActiveTile(x1, y1) || !board.hasActiveTile(x2, y2)
                || !rules.canMove(x1, y1, x2, y2)) {
            return false;
        }
        // Nothing checks for duplicates, so the same move can be queued more than once.
        PendingMove move = new PendingMove();
        move.x1 = x1;
        move.y1 = y1;
        move.x2 = x2;
        move.y2 = y2;
        move.ghost = ghost;
        queue.addLast(move);
        return true;
    }

    /** Discards every pending move. */
    public final void drainQueue() {
        // Does nothing on an empty queue; moves leave from the head in the order they were queued.
        while (queue.head != null) {
            Pools.free(queue.removeFirst());
        }
    }

    /** A list node holding a single (x1,y1,x2,y2) move. */
    public static final class PendingMove extends LinkedNode {
        public int x1;
        public int y1;
        public int x2;
        public int y2;
        public boolean ghost;

        private PendingMove() {}
    }
}
