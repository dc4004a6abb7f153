/*
 * One piece of a 2 by 2 bonus block whose four pieces share one SlotBoard, which ComboManager
 * creates and links when a tile with effect 24 changes. Touching takes a slot; when the slot count
 * reaches zero the block plays its effects and resets all four cells. Drawing and updating run
 * only while the piece is active and has a SlotBoard.
 */
package com.zentafen.three.game.board2;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.fx.fragment.FragmentSpawner;
import com.zentafen.three.game.fx.fragment.FragmentTextures;
import com.zentafen.three.game.effects.pool.EffectRegions;
import com.zentafen.three.game.effects.slots.SlotBoard;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;
import com.zentafen.three.game.screens.GamePlayScreen;

/**
 * Special tile that is made up of 4 pieces sharing one slot effect.
 */
public final class BonusTile extends TileNode implements CellListener, BatchDrawer {
    /**
     * The slot effect to apply when the bonus tile is hit.
     */
    SlotBoard effect = null;

    /**
     * Creates a BonusTile.
     * 
     * @param cell the cell to attach to
     */
    public BonusTile( Cell cell ) {
        setCell( cell );

        // Each effect code from 24 to 27 selects one mark call; any other code calls none.
        switch ( this.cell.effect ) {
            case 24:
                markRemoved();
                break;
            case 25:
                markPending();
                break;
            case 26:
                markActive();
                break;
            case 27:
                markChecked();
                break;
        }

        // Register the shared combo manager once
        if ( ComboManager.instance == null ) {
            ComboManager.instance = new ComboManager();
            ActionListeners.getInstance().addListener( ComboManager.instance );
        }
        ComboManager.instance.enabled = true;
    }

    @Override
    public final void onCellTouched( int x, int y ) {
        effect.takeSlot( findActiveNode().cell.getX(), findActiveNode().cell.getY() );
        BoardListenerRegistry.getInstance().getArcadeListener().onCellsMatched( 24, 0, true );
        // At zero the block ends: beam and fragments are placed one cellSize past the active
        // piece's cell, and this cell and every neighbour go to stage 0 with an action scheduled
        // after 0.2F.
        if ( effect.count == 0 ) {
            float cx = findActiveNode().cell.getX();
            float cy = findActiveNode().cell.getY();
            // visual
            com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect beam = EffectRegions.beamEffects.obtain();
            beam.setPosition( GameConstants.cellSize + cx, GameConstants.cellSize + cy );
            beam.start();
            GamePlayScreen.getInstance().getEffectLayer().addEffect( beam, null, 0 );
            FragmentSpawner.spawnAt( FragmentTextures.getBarrelsContFragment(), cx + GameConstants.cellSize, cy
                + GameConstants.cellSize, 20 );
            SoundManager.playSound( 79 );

            cell.setStage( 0 );
            cell.scheduleAction( 0.2F );
            for ( TileNode node : neighbors ) {
                node.cell.setStage( 0 );
                node.cell.scheduleAction( 0.2F );
            }
        }
    }

    @Override
    public final void drawAbove( com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha ) {
    }

    @Override
    public final void drawBelow( com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha ) {
        // effect stays null until ComboManager links the block, so nothing is drawn before then.
        if ( isActive() && effect != null ) {
            float x = cell.getX();
            float y = cell.getY();
            effect.drawSlots( x, y, batch, parentAlpha );
        }
    }

    @Override
    public final void act( float delta ) {
        if ( isActive() ) {
            if ( effect != null ) {
                effect.update( delta );
            }
        }
    }

    @Override
    protected final boolean matches( BoardItem item ) {
        if ( this == item ) {
            return true;
        }
        if ( !( item instanceof BonusTile ) ) {
            return false;
        }
        // Pieces match by holding the same SlotBoard instance, so the four linked pieces match one
        // another; two pieces whose effect is still null also match.
        return ( (BonusTile) item ).effect == effect;
    }
}
