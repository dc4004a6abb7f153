package com.zentafen.three.game.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;

public final class GameLayout
extends Stage {
    /**
     * The root group under the names its readers use: the design-sized layer that holds the board,
     * the HUD and the popups. Its position is the offset of the design area in the world, which the
     * banners read through getHud().frame to start and end off screen.
     */
    public final Group fillLayer = this.getRoot();
    public final Group layer = this.getRoot();
    public final Group boardGroup = this.getRoot();
    public final Group frame = this.getRoot();
    /**
     * The world size of the viewport: the design size plus the spare space around it.
     */
    public final Rectangle size = new Rectangle(0.0f, 0.0f, this.getViewport().getWorldWidth(), this.getViewport().getWorldHeight());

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
