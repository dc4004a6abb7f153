package com.zentafen.three.game.board2;

/**
 * A board item linked to three other nodes; the state flag 1 marks the active one.
 */
public abstract class TileNode extends BoardItem {

    /**
     * States 1, 2, 4 and 8 are single bits, and each mark method overwrites the others.
     */
    protected int state = 0;
    protected TileNode[] neighbors = new TileNode[3];

    public final void setNeighbors(TileNode first, TileNode second, TileNode third) {
        this.neighbors[0] = first;
        this.neighbors[1] = second;
        this.neighbors[2] = third;
    }

    /**
     * Only this method sets bit 0, so isActive is true only after markActive.
     */
    public final void markActive() {
        this.state = 1;
    }

    public final void markChecked() {
        this.state = 2;
    }

    public final void markPending() {
        this.state = 4;
    }

    public final void markRemoved() {
        this.state = 8;
    }

    private boolean hasActiveFlag() {
        return (state & 1) != 0;
    }

    public final boolean isActive() {
        return hasActiveFlag();
    }

    /** Returns this node or the first active neighbor, or null if none is active. */
    public final TileNode findActiveNode() {
        // When this node is not active, all three neighbor slots are read, so setNeighbors must
        // have filled them first.
        if (hasActiveFlag()) {
            return this;
        }

        for (int n = 0; n < neighbors.length; n++) {
            if (neighbors[n].hasActiveFlag()) {
                return neighbors[n];
            }
        }
        return null;
    }
}
