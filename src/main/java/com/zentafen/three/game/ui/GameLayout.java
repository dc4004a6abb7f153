package com.zentafen.three.game.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;

public final class GameLayout
extends Stage {
    public GameLayout() {
        super(new FitViewport(), MatchThreeGame.getInstance().batch);
        this.centerBoard();
    }

    public GameLayout(Batch batch) {
        super(new FitViewport(), batch);
        this.centerBoard();
    }

    /**
     * Sizes the root to the design size and offsets it by half the spare world space, so the board
     * is centered. A world width of 540 with a design width of 480 gives x = 30.
     */
    private void centerBoard() {
        this.getRoot().setSize(GameConstants.designWidth, GameConstants.designHeight);
        this.getRoot().setX((((FitViewport) this.getViewport()).getWorldWidth() - GameConstants.designWidth) / 2.0f);
        this.getRoot().setY((((FitViewport) this.getViewport()).getWorldHeight() - GameConstants.designHeight) / 2.0f);
    }
}
