/*
 * Holds one texture region and draws it at the gem's size, centred across the cell and at the
 * bottom. Subclasses swap the region in load through setSprite. The default load uses the gem's
 * colour-indexed gem region.
 */
package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public class SpriteEffect extends AbstractEffect {
    private TextureRegion sprite;
    private float spriteWidth;
    private float spriteHeight;
    private float spriteX;
    private float spriteY;

    @Override
    public void draw(Batch batch) {
        // Overwrites the centring offsets that setSprite worked out; the region is drawn at the
        // gem's width and height, not at its own size.
        spriteX = (GameConstants.cellSize - gem.getWidth()) / 2.0F;
        spriteY = 0.0F;
        drawRegion(batch, sprite, spriteX, spriteY, gem.getWidth(), gem.getHeight());
    }

    @Override
    public void reset() {
        super.reset();
        sprite = null;
    }

    /**
     * Needs gem set and a non-null region, since it reads both to compute the offsets.
     */
    protected final void setSprite(TextureRegion sprite) {
        this.sprite = sprite;
        spriteWidth = sprite.getRegionWidth();
        spriteHeight = sprite.getRegionHeight();
        spriteX = (gem.getWidth() - spriteWidth) / 2.0F;
        spriteY = (gem.getHeight() - spriteHeight) / 2.0F;
    }

    @Override
    public void load() {
        setSprite(MatchThreeGame.getIndexedRegion("in_game", "gem" + ScreenAssets.resolutionSuffix(), gem.getColorIndex()));
    }
}
