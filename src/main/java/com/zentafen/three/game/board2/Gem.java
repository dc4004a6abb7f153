/*
 * Controller for one of four cells that share a ColorBar. Only the node marked active (effect 17)
 * updates and draws the bar. A touch removes one bubble of the requested color and drops a falling
 * sprite and particles at the active node. When the bar empties, all four cells are reset and
 * scheduled. The constructor lazily creates and registers ChainListener, which fills and links the
 * bars on dispatch.
 */
package com.zentafen.three.game.board2;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects.bar.BarAssets;
import com.zentafen.three.game.effects.bar.Bubble;
import com.zentafen.three.game.effects.bar.ColorBar;
import com.zentafen.three.game.effects.bar.FallingSprite;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;
import com.zentafen.three.game.screens.GamePlayScreen;

public final class Gem extends TileNode implements CellListener, BatchDrawer {

    ColorBar contents = null;

    public Gem(Cell tile) {
        this.setCell(tile);

        // Effects 17, 19, 21 and 23 set flags 1, 2, 4 and 8. Only 17 sets the active bit that
        // findActiveNode, act and drawAbove test, and any other effect leaves state at 0.
        switch (tile.effect) {
            case 17:
                this.markActive();
                break;

            case 19:
                this.markChecked();
                break;

            case 21:
                this.markPending();
                break;

            case 23:
                this.markRemoved();
                break;
        }

        if(ChainListener.instance == null) {
            ChainListener.instance = new ChainListener();
            ActionListeners.getInstance().addListener(ChainListener.instance);
        }
        ChainListener.instance.enabled = true;
    }

    @Override
    protected final boolean matches(BoardItem other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Gem)) {
            return false;
        }

        // Identity of the shared bar decides the match, so the four linked gems match each other
        // and gems with separate bars never do.
        return ((Gem) other).contents == this.contents;
    }

    @Override
    public final void onCellTouched(int targetRow, int targetCol) {
        int otherFlag;
        // Color 7 serves as a wildcard, which the removal loop accepts for any bubble. When
        // targetRow is a basic type and the bar lacks targetCol, 7 is used: targetCol 3 gives 7 if
        // color 3 is absent and 3 if it is present.
        if (GemTypes.isBasicType(targetRow) && !this.contents.hasColor(targetCol)) {
            otherFlag = 7;
        } else {
            otherFlag = targetCol;
        }

        if (!this.contents.hasColor(otherFlag)) {
            return;
        }

        // Positions come from the active node of the block, so one of the four linked nodes must
        // carry the active flag.
        final float originX = findActiveNode().cell.getX();
        final float originY = findActiveNode().cell.getY();

        // remove the first bubble of the matching color (7 matches any)
        final ColorBar contents = this.contents;
        for (int i = 0; i < contents.bubbles.length; i += 1) {
            if (contents.bubbles[i] == null ||
                   (contents.bubbles[i].colorId != otherFlag && otherFlag != 7)) {
                continue;
            }

            Bubble bubble = contents.bubbles[i];
            FallingSprite item = FallingSprite.create(bubble.colorId);
            item.setPosition(bubble.x + originX, bubble.y + originY);
            item.falling = true;
            item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(
                    0.55f,
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.0f, 0.25f, null)));
            SoundManager.playSound(80);
            GamePlayScreen.getInstance().addToCellLayer(item, 0);
            // Only the first matching bubble is removed; its slot becomes null and is skipped on
            // later touches.
            contents.bubbles[i] = null;
            contents.count -= 1;
            contents.shake();

            com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect effect = BarAssets.booksEffects.obtain();
            effect.setPosition(originX + GameConstants.cellSize, originY + GameConstants.cellSize);
            effect.start();
            GamePlayScreen.getInstance().getEffectLayer().addEffect(effect, null, 0.0f);

            break;
        }

        BoardListenerRegistry.getInstance().getArcadeListener().onCellsMatched(17, 0, true);

        // The bar is shared, so an empty count finishes the whole block: this cell and its three
        // neighbours are set to stage 0 and scheduled after 0.2 seconds.
        if (contents.count == 0) {

            ColorBar.playPopEffect(findActiveNode().cell.getX(),
                    findActiveNode().cell.getY());

            this.cell.setStage(0);
            this.cell.scheduleAction(0.2f);

            for (TileNode adjacent : neighbors) {
                adjacent.cell.setStage(0);
                adjacent.cell.scheduleAction(0.2f);
            }
        }


    }

    @Override
    public final void drawBelow(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

    }

    @Override
    public final void drawAbove(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if(this.isActive() && contents != null) {

            final float x = cell.getX();
            final float y = cell.getY();

            contents.drawBubbles(x, y, batch, parentAlpha);
        }
	}

    @Override
    public final void act(float delta) {
        if(this.isActive() && contents != null) {
            contents.update(delta);
        }
    }
}
