/*
 * Turns a dispatched cell of effect 17 into the anchor of a four-cell block. It builds a fresh
 * ColorBar and fills its bubbles from the move list's Packet for that cell, or from ColorBar's
 * default colors. It then hands the same bar to three other cells and links all four Gem
 * controllers as neighbours. Gem's constructor creates the shared instance and enables it.
 */
package com.zentafen.three.game.board2;

import com.zentafen.three.game.effects.bar.Bubble;
import com.zentafen.three.game.effects.bar.ColorBar;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.board.data.Packet;
import com.zentafen.three.game.screen.board.data.Record;

public final class ChainListener implements TileListener {

	boolean enabled = false;

	@Override
	public final boolean isActive() {
		return this.enabled;
	}

	@Override
	public final void reset() {
		this.enabled = false;
	}

	static ChainListener instance;

	@Override
	public final void onTileChanged(Cell tile) {
		if (this.enabled && tile.effect == 17) {
			// give the gem a new bar
			Gem gem = (Gem) tile.controller;
			gem.contents = new ColorBar();

			// 1. take the bubble colors from the packet for this cell, if any
			int i, x, y;
			x = tile.col;
			y = tile.row;
			boolean found = false;
            for (final Record rec : BoardState.getMoveList()) {
				// A packet matches when its type equals the cell column and its version equals the
				// cell row; the first match wins.
				if (rec instanceof Packet
						&& ((Packet) rec).type == x
						&& ((Packet) rec).version == y) {
                    final Bubble[] bubbles = new Bubble[((Packet) rec).length];
					for (i = 0; i < bubbles.length; i++) {
						bubbles[i] = new Bubble();
						bubbles[i].colorId = ((Packet) rec).data[i];
					}
					gem.contents.setBubbles(bubbles);
					found = true;
					break;
				}
			}
			
			if (!found) {
				// otherwise use the default colors
				final Bubble[] bubbles = new Bubble[ColorBar.colorIds.length];
				for (i = 0; i < bubbles.length; i++) {
					bubbles[i] = new Bubble();
					bubbles[i].colorId = ColorBar.colorIds[i];
				}
				gem.contents.setBubbles(bubbles);
			}

			// 2. the three other cells of the 2x2 block share the same bar (no bounds checks)

            Board board = tile.board;
			Cell right, topRight, top;

			top = tile.board.getTile(x, y + 1);
			right = tile.board.getTile(x + 1, y);
			topRight = board.getTile(x + 1, y + 1);

            Gem gemTop, gemRight, gemRightTop;

			// Each fetched cell must carry a Gem controller, otherwise the cast throws
			// ClassCastException.
			gemTop = ((Gem) top.controller);
			gemRight = ((Gem) right.controller);
			gemRightTop = ((Gem) topRight.controller);
			
			// All four gems hold one bar instance, so Gem.matches treats them as equal, and a
			// bubble removed through any of them is gone for all.
			gemTop.contents = gem.contents;
			gemRight.contents = gem.contents;
			gemRightTop.contents = gem.contents;

			// 3. link the four nodes to each other

			gem.setNeighbors(gemTop, gemRight, gemRightTop);
			gemTop.setNeighbors(gem, gemRight, gemRightTop);
			gemRight.setNeighbors(gemTop, gem, gemRightTop);
			gemRightTop.setNeighbors(gemTop, gemRight, gem);
		}

	}

}
