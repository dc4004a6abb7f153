/*
 * Starts a line blast from a gem. launch and launchRange queue a pooled CascadeAction on the gem's
 * board. When it runs, it releases the source gem and queues one ColumnSweepAction for a single
 * direction, or two for every cell of a block. It also schedules dimming on the tiles in the
 * blast's rows and columns. Each ColumnSweepAction moves a front outward over time, pushing nearby
 * gems aside, scheduling hits on cells its two CellWalkers report, and clearing, moving or
 * triggering the gems it passes. Sweeps given the same visited set share it as their skip set.
 */
package com.zentafen.three.game.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.stage.action.OnceAction;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board2.CellWalker;
import com.zentafen.three.game.fx.fragment.FragmentSpawner;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board3.SetPool;

import java.util.HashSet;

public class CascadeAction extends OnceAction {
	private int gemType, colorIndex;
	private float startX, startY;
	private int width, height;
	private Gem gem;
	private HashSet<Gem> visited;

	/**
	 * Takes a reference on the gem, which run drops after reading its colour and type. Type 1
	 * gives a 1 by 1 block, so one vertical and one horizontal sweep. Type 2 gives height 1 and
	 * width 0, so only a horizontal sweep. Type 3 gives height 0, so only a vertical sweep.
	 */
	public static void launch(Gem gem, HashSet<Gem> visited) {
		float x = gem.getX();
		float y = gem.getY();
		gem.addRef();
		switch (gem.getType()) {
		case 1:
			startAction(gem, x, y, 1, 1, visited);
			break;
		case 2:
			startAction(gem, x, y, 1, 0, visited);
			break;
		case 3:
			startAction(gem, x, y, 0, 1, visited);
			break;
		}
	}

	/**
	 * column and row give the block's first cell through the board origins, height and width its size.
	 */
	public static void launchRange(Gem gem, int column, int row, int height, int width) {
		// No visited set is passed, so each sweep created in run obtains its own skip set from
		// SetPool.
		startAction(gem, Board.columnOrigin(column), Board.rowOrigin(row), height, width, null);
	}

	/**
	 * The action goes on the gem's board because run and the sweeps cast their actor to GameBoard.
	 */
	private static void startAction(Gem gem, float startX, float startY, int height, int width, HashSet<Gem> visited) {
		CascadeAction action = Actions.action(CascadeAction.class);
		action.gem = gem;
		action.startX = startX;
		action.startY = startY;
		action.height = height;
		action.width = width;
		action.visited = visited;
		gem.getBoard().addAction(action);
	}

	@Override
	public final void run() {
		GameBoard _board = (GameBoard) actor;
		// Colour and type are read before removeRef gives back the reference taken in launch.
		this.colorIndex = this.gem.getColorIndex();
		this.gemType = this.gem.getType();
		this.gem.removeRef();
		// A gem that is already releasing is not faded, released or broken into fragments a second
		// time.
		if (!gem.isReleasing()) {
			this.gem.retainAndFade(GameConstants.dimShadeLight);
			this.gem.startRelease();
			FragmentSpawner.spawnFragments(gem);
		}

		// Half a cell is added to aim each sweep at a cell centre. For example, with a cell size
		// of 80, block cell x 1, y 0 of a block starting at (100, 200) gets the centre (220, 240).
		if (this.height == 0) {
			_board.addAction(ColumnSweepAction.create(this.colorIndex, this.gemType, this.startX + (GameConstants.cellSize / 2.0F),
					this.startY + (GameConstants.cellSize / 2.0F), true, visited));
		} else if (this.width == 0) {
			_board.addAction(ColumnSweepAction.create(this.colorIndex, this.gemType, this.startX + (GameConstants.cellSize / 2.0F),
					this.startY + (GameConstants.cellSize / 2.0F), false, visited));
		} else {
			for (int y = 0; y < this.height; ++y) {
				for (int x = 0; x < this.width; ++x) {
					_board.addAction(ColumnSweepAction.create(this.colorIndex, this.gemType,
							this.startX + (GameConstants.cellSize / 2.0F) + x * GameConstants.cellSize, this.startY
							+ (GameConstants.cellSize / 2.0F) + y * GameConstants.cellSize, true, visited));
					_board.addAction(ColumnSweepAction.create(this.colorIndex, this.gemType,
							this.startX + (GameConstants.cellSize / 2.0F) + x * GameConstants.cellSize, this.startY
							+ (GameConstants.cellSize / 2.0F) + y * GameConstants.cellSize, false, visited));
				}
			}
		}

		// The start cell's centre is turned back into grid indices. startX and startY are rounded
		// first, so a fractional gem position still falls inside its own cell.
		int columnStart = Board.xToColumn(Math.round(this.startX) + (GameConstants.cellSize / 2.0F));
		int rowStart = Board.yToRow(Math.round(this.startY) + (GameConstants.cellSize / 2.0F));
		if (_board.hasTile(columnStart, rowStart)) {
			Cell cell = _board.cellAt(columnStart, rowStart);
			cell.scheduleAction(GameConstants.dimShadeDark);
		}

		// For each distance layer, tiles left and right of every block row are dimmed with flag
		// false, and tiles above and below every block column with flag true. A vertical-only
		// launch (height 0) therefore dims only above and below, and a horizontal-only launch
		// (width 0) only left and right. hasTile drops positions that are off the board.
		int lim = Math.max(GameConstants.gridLayers, GameConstants.gridRows);
		for (int layer = 1; layer < lim; ++layer) {
			for (int y = 0; y < height; ++y) {
				if (_board.hasTile(columnStart + layer, rowStart + y)) {
					_board.cellAt(columnStart + layer, rowStart + y).scheduleFlagged(GameConstants.dimShadeDark, false);
				}
				if (_board.hasTile(columnStart - layer, rowStart + y)) {
					_board.cellAt(columnStart - layer, rowStart + y).scheduleFlagged(GameConstants.dimShadeDark, false);
				}
			}

			for (int x = 0; x < width; ++x) {
				if (_board.hasTile(columnStart + x, rowStart + layer)) {
					_board.cellAt(columnStart + x, rowStart + layer).scheduleFlagged(GameConstants.dimShadeDark, true);
				}
				if (_board.hasTile(columnStart + x, rowStart - layer)) {
					_board.cellAt(columnStart + x, rowStart - layer).scheduleFlagged(GameConstants.dimShadeDark, true);
				}
			}
		}
	}

	@Override
	public final void reset() {
		// startAction overwrites the start point, size and visited set on the next use, so only
		// the gem and its derived values are cleared here.
		super.reset();
		this.gem = null;
		this.gemType = this.colorIndex = 0;
	}

	/**
	 * A single sweep front along a column (vertical) or a row. backRow or backCol moves toward
	 * higher indices and fwdRow or fwdCol toward lower ones, each by one step whenever the front
	 * crosses a cell boundary.
	 */
	public static class ColumnSweepAction extends Action {
		private float time;
		private int type, power;
		private boolean vertical;
		private float originX, originY;
		private int fwdCol, fwdRow, backCol, backRow;
		/**
		 * Holds one entry per row for vertical sweeps, or per column for horizontal ones. An entry
		 * is true when that cell had a nonzero effect as the front reached it, and sweepCell then
		 * skips gems there.
		 */
		private boolean[] filled;
		private boolean done;
		/**
		 * Gems this sweep must leave alone. Locked gems it hits are added here.
		 */
		private HashSet<Gem> skip;
		private CellWalker leftEdges, rightEdges;

		/**
		 * run passes the source gem's colour index as type and its gem type as power. The back and
		 * fwd indices start one cell either side of the origin along the sweep axis. For example,
		 * origin row 3 gives back 2 and fwd 4, and the first crossing moves both to 3.
		 */
		public static ColumnSweepAction create(int type, int power, float x, float y, boolean vertical, HashSet<Gem> skip) {
			ColumnSweepAction action = Actions.action(ColumnSweepAction.class);
			action.type = type;
			action.power = power;
			action.vertical = vertical;
			action.fwdCol = Board.xToColumn(x) + (vertical ? 0 : 1);
			action.fwdRow = Board.yToRow(y) + (vertical ? 1 : 0);
			action.backCol = Board.xToColumn(x) - (vertical ? 0 : 1);
			action.backRow = Board.yToRow(y) - (vertical ? 1 : 0);
			action.originX = x;
			action.originY = y;
			action.filled = new boolean[Math.max(GameConstants.gridLayers, GameConstants.gridRows)];
			// When skip is null a set is taken from SetPool. Whichever set is held goes to
			// SetPool.releaseSet when the last sweep on the board that holds it ends.
			action.skip = skip == null ? SetPool.obtainSet() : skip;
			// Walkers are kept across pooled uses and only allocated once. start is called on them
			// for this origin and direction.
			action.leftEdges = action.leftEdges == null ? new CellWalker() : action.leftEdges;
			action.rightEdges = action.rightEdges == null ? new CellWalker() : action.rightEdges;
			action.leftEdges.start(action.backRow, action.backCol, vertical ? CellWalker.Direction.RIGHT : CellWalker.Direction.DOWN);
			action.rightEdges.start(Board.yToRow(y), Board.xToColumn(x), vertical ? CellWalker.Direction.LEFT : CellWalker.Direction.UP);
			return action;
		}

		/**
		 * Adds an impulse of size dist to a movable gem in to, pointing away from from. For
		 * example, a gem 30 right and 40 above with dist 90 gets (54, 72) added to its velocity.
		 */
		private static void pushGem(Cell from, Cell to, float dist) {
			if (to != null && to.piece != null && to.piece.canMove()) {
				Gem gem = to.piece;
				float ox = gem.getX();
				float oy = gem.getY();
				float dx = ox - from.getX();
				float dy = oy - from.getY();
				float distMag = (float) Math.sqrt(dx * dx + dy * dy);
				gem.velocityX += (dx / distMag) * dist;
				gem.velocityY += (dy / distMag) * dist;
			}
		}

		/**
		 * Returns early for a cell that is off the board or empty, a gem in skip, a gem above the
		 * visible top, one that is releasing, has flag 32, is dead or is a blocker, a gem in a
		 * filled row or column, or one too far from the sweep line.
		 */
		private void sweepCell(int column, int row, float dist) {
			if (!((GameBoard) getActor()).hasTile(column, row)) {
				return;
			}
			if (((GameBoard) getActor()).cellAt(column, row).piece == null) {
				return;
			}
			Gem gem = ((GameBoard) getActor()).cellAt(column, row).piece;
			if (gem == null) {
				return;
			}
			if (skip != null && skip.contains(gem)) {
				return;
			}
			if (gem.getTop() >= GameConstants.designHeight - getActor().getY() || gem.isReleasing() || gem.hasAllFlags(32) || gem.isDead()
					|| !GemTypes.isNotBlockerType(gem.getType())) {
				return;
			}
			int gemCol = Board.xToColumn(gem.getCenterX());
			int gemRow = Board.yToRow(gem.getCenterY());

			if (Board.isInBounds(gemCol, gemRow)) {
				if (vertical && filled[gemRow])
					return;
				if (!vertical && filled[gemCol])
					return;
			}

			if (vertical && Math.abs(gem.getCenterX() - originX) > 30.0F)
				return;
			// horizontal sweeps only reach gems near the line; locked gems are reached up to 50 above it
			if (!vertical && (gem.isLocked() || !(Math.abs(gem.getCenterY() - originY) < 30.0F))
					&& (!gem.isLocked() || !(gem.getCenterY() - originY < 50.0F) || !(gem.getCenterY() >= originY))
					&& (!(originY - gem.getCenterY() < 30.0F) || !(gem.getCenterY() < originY)))
				return;

			// A gem is only acted on once dist has passed its distance from the origin along the
			// sweep. Locked gems go into skip so that later frames, and other sweeps sharing the
			// set, ignore them.
			if (vertical && Math.abs(gem.getCenterY() - originY) < dist || !vertical && Math.abs(gem.getCenterX() - originX) < dist) {
				if (gem.swap != null) {
					gem.swap.cancelSwap();
				}
				if (!GemTypes.isBomb(gem)) {
					gem.addMoveAction(20);
				} else {
					gem.triggerEffectAt(type, power);
				}
				if (GemTypes.isLockedType(gem)) {
					skip.add(gem);
				}
				if (gem.getType() != 4 && !GemTypes.isLockedType(gem)) {
					gem.startRelease();
				}
			}
		}

		@Override
		public final boolean act(float delta) {
			if (done)
				return true;
			// time only advances after the work below, and by at most 0.02 per call. A 0.1 second
			// frame therefore moves the front only 21 further.
			float dist = time * 1050;

			if (vertical && (originY + dist - GameConstants.cellSize / 2.0F < GameConstants.screenWidth
					|| originY - dist + GameConstants.cellSize / 2.0F > 0)) {
				// The back cell is handled first. The fwd cell is handled only when it is a
				// different cell, so the start cell is handled once. Gems one cell to either side
				// get 90 and gems two cells away get 50.
				if (Board.yToRow(originY + dist - GameConstants.cellSize / 2.0F) > backRow) {
					backRow += 1;
					fwdRow -= 1;
					Cell cell;
					if (Board.isInBounds(backCol, backRow)) {
						cell = ((GameBoard) getActor()).cellAt(backCol, backRow);
						filled[backRow] = cell.effect != 0;
						pushGem(cell, cell.getLeft(), 90);
						pushGem(cell, cell.getLeft() != null ? cell.getLeft().getLeft() : null, 50);
						pushGem(cell, cell.getRightCell(), 90);
						pushGem(cell, cell.getRightCell() != null ? cell.getRightCell().getRightCell() : null, 50);
						// Drains every cell the walker reports for this position and schedules a
						// hit on each with this sweep's type and power.
						while (this.leftEdges.findNext(backCol, backRow)) {
							cell = this.leftEdges.next(backCol, backRow);
							cell.scheduleHit(0, type, power);
						}
					}
					if (backRow != fwdRow && Board.isInBounds(fwdCol, fwdRow)) {
						cell = ((GameBoard) getActor()).cellAt(fwdCol, fwdRow);
						filled[fwdRow] = cell.effect != 0;
						pushGem(cell, cell.getLeft(), 90);
						pushGem(cell, cell.getLeft() != null ? cell.getLeft().getLeft() : null, 50);
						pushGem(cell, cell.getRightCell(), 90);
						pushGem(cell, cell.getRightCell() != null ? cell.getRightCell().getRightCell() : null, 50);
						while (this.rightEdges.findNext(fwdCol, fwdRow)) {
							cell = this.rightEdges.next(fwdCol, fwdRow);
							cell.scheduleHit(0, type, power);
						}
					}
				}
				// Runs on every frame, not only on crossings, so gems that the growing dist newly
				// reaches in the back column are still processed.
				for (int i = 0; i < GameConstants.gridLayers; ++i) {
					sweepCell(backCol, i, dist);
				}
			} else if (!vertical && (originX - dist > 0 || originX + dist < GameConstants.designWidth)) {
				if (Board.xToColumn(originX + dist) > backCol) {
					backCol += 1;
					fwdCol -= 1;
					Cell cell;
					if (Board.isInBounds(backCol, backRow)) {
						cell = ((GameBoard) getActor()).cellAt(backCol, backRow);
						filled[backCol] = cell.effect != 0;
						pushGem(cell, cell.getUp(), 90);
						pushGem(cell, cell.getUp() != null ? cell.getUp().getUp() : null, 50);
						pushGem(cell, cell.getDown(), 90);
						pushGem(cell, cell.getDown() != null ? cell.getDown().getDown() : null, 50);
						while (this.leftEdges.findNext(backCol, backRow)) {
							cell = this.leftEdges.next(backCol, backRow);
							cell.scheduleHit(0, type, power);
						}
					}
					if (backCol != fwdCol && Board.isInBounds(fwdCol, fwdRow)) {
						cell = ((GameBoard) getActor()).cellAt(fwdCol, fwdRow);
						filled[fwdCol] = cell.effect != 0;
						pushGem(cell, cell.getUp(), 90);
						pushGem(cell, cell.getUp() != null ? cell.getUp().getUp() : null, 50);
						pushGem(cell, cell.getDown(), 90);
						pushGem(cell, cell.getDown() != null ? cell.getDown().getDown() : null, 50);
						while (this.rightEdges.findNext(fwdCol, fwdRow)) {
							cell = this.rightEdges.next(fwdCol, fwdRow);
							cell.scheduleHit(0, type, power);
						}
					}
				}
				// Covers the cells between the two fronts, apart from the origin column. For
				// example, with origin column 5 and backCol 7, the columns visited are 7, 3, 6 and
				// 4.
				for (int y = 0; y < backCol - Board.xToColumn(originX); ++y) {
					for (int layer = 0; layer < GameConstants.gridLayers; ++layer) {
						sweepCell(backCol - y, layer, dist);
						sweepCell(fwdCol + y, layer, dist);
					}
				}
			} else if (time < GameConstants.dimShadeDark) {
				if (vertical) {
					for (int i = 0; i < GameConstants.gridLayers; ++i) {
						sweepCell(backCol, i, dist);
					}
				} else {
					for (int y = 0; y < backCol - Board.xToColumn(originX); ++y) {
						for (int layer = 0; layer < GameConstants.gridLayers; ++layer) {
							sweepCell(backCol - y, layer, dist);
							sweepCell(fwdCol + y, layer, dist);
						}
					}
				}
			} else {
				// After this, done makes every later call return true straight away.
				boolean shared = false;
				for (Action action : getActor().getActions()) {
					shared |= action != this && action instanceof ColumnSweepAction && ((ColumnSweepAction) action).skip == skip;
				}
				if (!shared) {
					SetPool.releaseSet(skip);
				}
				done = true;
			}
			time += Math.min(0.02F, delta);
			return done;
		}

		@Override
		public final void reset() {
			// libGDX's Action.reset also calls restart, so freeing a sweep clears time, done and
			// filled as well.
			super.reset();
			this.type = this.power = 0;
			this.vertical = false;
		}

		@Override
		public final void restart() {
			super.restart();
			time = 0;
			done = false;
			for (int i = 0; i < filled.length; ++i) {
				filled[i] = false;
			}
		}
	}
}
