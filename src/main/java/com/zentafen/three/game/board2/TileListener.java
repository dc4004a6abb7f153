package com.zentafen.three.game.board2;

/**
 * Receiver of cells passed on by ActionListeners.
 */
public interface TileListener {
	
	public void onTileChanged(Cell source);

	/**
	 * ActionListeners delivers cells only while this returns true.
	 */
	public boolean isActive();
	
	public void reset();
}
