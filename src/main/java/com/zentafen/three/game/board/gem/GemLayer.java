package com.zentafen.three.game.board.gem;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board3.GameRules;

import java.util.LinkedList;

/** Holds the gem and effect groups of a board.
 *
 */
public final class GemLayer extends Group {
    public final GameBoard board;

    /**
     * indices starts as 0 to 7.
     */
    public final int[] indices;
    public final Group gemGroup,
            effectGroup;

    public final LinkedList<Integer> freeIndices;

    public GemLayer(GameBoard target) {
        this.board = target;

        setSize(GameConstants.screenWidth, GameConstants.screenWidth);
        gemGroup = new Group();
        gemGroup.setSize(GameConstants.screenWidth, GameConstants.screenWidth);

        effectGroup = new Group();
        effectGroup.setSize(GameConstants.screenWidth, GameConstants.screenWidth);

        addActor(gemGroup);

        freeIndices = new LinkedList<Integer>();
        indices = new int[8];
        for(int i = 0; i < 8; ++i)
            indices[i] = i;

    }

    /**
     * Frees every child gem; freeing a gem removes it from its parent.
     * @param parent
     */
    private static void freeChildren(Group parent) {
        SnapshotArray children = parent.getChildren();

        // The loop ends only because Gem.free removes the gem from its parent through reset().
        // Every child must be a Gem.
        while(children.size > 0)
            Gem.free((Gem)children.get(0));
    }

    public final Gem spawnGem(int u, int v) {
        Gem gem = Gem.obtain();

        gem.setType(0);
        // MathUtils.random(n) is inclusive, so a count of 5 gives a color from 0 to 4.
        gem.setColorIndex(MathUtils.random(GameRules.colorCount() - 1));
        board.cellAt(u, v).setPiece(gem);
        gemGroup.addActor(gem);

        return gem;
    }

    /** Clears the effect group and gems group
     */
    private void clearGroups() {
        freeChildren(gemGroup);
        freeChildren(effectGroup);

        // Gems are freed first, because freeing recycles their effects into the pool being reset.
        GemComponent.resetPool();

    }

    public final void reset() {
        clearGroups();
        freeIndices.clear();

    }

}
