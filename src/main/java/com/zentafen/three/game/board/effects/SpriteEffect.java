package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

/**
 * Draws one sprite sized to the owning gem.
 */
public class SpriteEffect extends AbstractEffect {
    private o sprite;
    private float spriteWidth;
    private float spriteHeight;
    private float spriteX;
    private float spriteY;

    @Override
    public void draw(b_2 batch) {
        // draw replaces the offset set in setSprite: centred across the cell and 0 vertically.
        // With cellSize 60 and gem width 50, x is 5.
        spriteX = (GameConstants.cellSize - gem.getWidth()) / 2.0F;
        spriteY = 0.0F;
        drawRegion(batch, sprite, spriteX, spriteY, gem.getWidth(), gem.getHeight());
    }

    @Override
    public void a() {
        super.a();
        sprite = null;
    }

    /**
     * sprite and gem must both be non-null; both are read here.
     */
    protected final void setSprite(o sprite) {
        this.sprite = sprite;
        spriteWidth = sprite.E;
        spriteHeight = sprite.F;
        spriteX = (gem.getWidth() - spriteWidth) / 2.0F;
        spriteY = (gem.getHeight() - spriteHeight) / 2.0F;
    }

    @Override
    public void load() {
        setSprite(MatchThreeGame.getIndexedRegion("in_game", "gem" + ScreenAssets.resolutionSuffix(), gem.getColorIndex()));
    }
}
