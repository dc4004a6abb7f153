/*
 * Each instance is one square of an 8x8 board: it holds a gem, an obstacle code in effect, a
 * packed hit-and-link value in dropCount and lock bits in flags. A gem change reaches the four
 * orthogonal neighbours through propagate and onPieceUpdate, which either resolve at once or queue
 * delays. scheduleHit and markDead mark a hit as pending. On the next act the queued work runs or
 * is scheduled, and the per-frame state is then reset. When a cell and all its neighbours have no
 * hits, countdown or obstacle left, act clears their link shape and bursts the link drawn from
 * linkData. draw renders the hit countdown under the gem, and drawStage renders the obstacle over
 * it.
 */
package com.zentafen.three.game.board2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.stage.action.HideAction;
import com.zentafen.three.game.stage.action.ShowAction;
import com.zentafen.three.game.effects.Debris;
import com.zentafen.three.game.effects2.TileBurstEffects;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;
import com.zentafen.three.game.scoring.ScoreManager;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.effects4.IdPool;

import java.util.LinkedList;

public final class Cell extends com.badlogic.gdx.scenes.scene2d.Actor {
	
	
	/**
	 * Animates the hit counter stepping down one frame sequence at a time; steps is the number
	 * currently shown and elapsed runs within the current step.
	 */
	public final class Countdown {
		public int steps;
		public float time;
		public float elapsed;
		Countdown() {
		}
		/**
		 * A zero time means no step animation is running; draw sets time to zero once steps
		 * reaches the real hit count.
		 */
		public final boolean isActive() {
			return time != 0;
		}
	}
	
	/**
	 * Geometry of the texture drawn under a linked group, filled in by linkTo and passed to the
	 * burst effect when the link clears.
	 */
	public final class LinkData {
		float fromX, fromY;
		float offsetX, offsetY;
		float angle;
		int direction;
		TextureRegion image;
		boolean active = false;
	}
	
	public final Board board;
	public final int col, row;
	public boolean enabled = true;
	/**
	 * Bit 1 is the lock tested by isLocked; bits 2 and 4 are added by scheduleFlagged, and
	 * stepTimer clears all three together.
	 */
	public int flags;
	public LinkedList<Cell> neighbors;
	public BoardItem controller;
	public final Countdown countdown = new Countdown();
	LinkData linkData = new LinkData();
	public boolean pendingDrop;
	/**
	 * Holds the shortest pending hit delay in the current frame; 100 is the reset value, so
	 * Math.min in scheduleHit keeps the earliest delay.
	 */
	public float remaining = 100f;
	public LinkedList<Float> delays = new LinkedList<Float>();
	public int targetRow, targetCol;
	/**
	 * Counts up every act; the highlight rectangle in draw shows only while it is at most 0.3, and
	 * a running countdown animation pushes it back to 100.
	 */
	public float idleTime = 100;
	public Gem piece;
	public IdPool counter;
	public int dropCount, effect;
	/**
	 * Drives the ice overlay alpha in drawStage, but only while this action is attached to this
	 * cell.
	 */
	public final com.badlogic.gdx.scenes.scene2d.actions.FloatAction pulse;
	
	public Cell(Board board, int col, int row) {
		this.board = board;
		this.col = col;
		this.row = row;
		setBounds(Board.columnOrigin(col), Board.rowOrigin(row), Board.TILE_SIZE,
				Board.TILE_SIZE);
		pulse = new com.badlogic.gdx.scenes.scene2d.actions.FloatAction();
		pulse.setDuration(0.5f);
		counter = new IdPool();
	}
	
	public final void addFlags(int flags) {
		this.flags |= flags;
	}
	
	private boolean isLocked() {
		return ((flags & 1) != 0);

	}
	
	/**
	 * True only when every bit in the argument is set, so hasFlags(6) needs both 2 and 4.
	 */
	public final boolean hasFlags(int flags) {
		return ((this.flags & flags) == flags);

	}
	
	private void setTarget(int col, int row) {
		targetRow = row;
		targetCol = col;
	}
	
	/**
	 * With a gem, the column slot gets its colour index and the row slot gets its type; null sets
	 * the fixed pair used as the idle target.
	 */
	private void updateTarget(Gem p) {
		if (p == null) {
			setTarget(7, 31);
		} else {
			setTarget(p.getColorIndex(), p.getType());
		}
	}
	
	/**
	 * Called on a neighbour of a changed cell. It responds when the tile is triggered or when a
	 * plain tile's gem matches the colour. A delayed, non-immediate response goes into delays for
	 * act to handle; otherwise it resolves now.
	 */
	private void onPieceUpdate(float delay, Gem p) {
		updateTarget(p);
		boolean respond = TileTypes.isTriggered(this);

		if (!respond) {
			respond = effect == 0 && piece != null
					&& piece.canMatchWith(targetCol);
		}
		
		if (respond) {
			if (effect == 2) {
				board.level.onIceHit();
			}

			boolean matchNow = !TileTypes.isTriggered(this) && effect == 0
					&& piece != null && piece.canMatchWith(targetCol);
			
			if (!matchNow && delay != 0) {
				delays.addLast(delay);
			} else {
				resolve();
			}
		}
	}
	
	/**
	 * Peels one obstacle layer: a box of level 5 becomes 4, then 3, then 0, and the other obstacle
	 * codes clear to 0. It spawns debris, notifies the arcade listener and adds base score. A
	 * CellListener controller takes over the whole touch instead.
	 */
	private void triggerEffect() {
		if (controller != null && controller instanceof CellListener) {
			((CellListener) controller).onCellTouched(targetRow, targetCol);
			return;
		}

		int l = effect;
		if (l == 0)
			return;
		com.badlogic.gdx.utils.Array t;
		// The pre-decrement loop below spawns exactly n pieces: 10 for most obstacles, 4 for the
		// inner box layers.
		int n = 10;
		switch (l) { 
		case 3:
			effect = 0;
			t = BoardTextures.getBoxFragments();
			SoundManager.playSound(75);
			break;

		case 4:
			effect = 3;
			t = BoardTextures.getBoxFragments();
			SoundManager.playSound(75);
			n = 4;
			break;
			
		case 5:
			effect = 4;
			t = BoardTextures.getBoxFragments();
			SoundManager.playSound(75);
			n = 4;
			break;
		case 1:
			effect = 0;
			t = BoardTextures.getChainFragments();
			SoundManager.playSound(72);
			break;

		case 6:
			effect = 0;
			t = BoardTextures.getChestFragments();
			SoundManager.playSound(76);
			break;

		case 2:
			effect = 0;
			t = BoardTextures.getIceFragments();
			SoundManager.playSound(73);
			break;
		case 7:
			effect = 0;
			t = BoardTextures.getMetalBarsFragments();
			SoundManager.playSound(72);
			break;
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			// Codes 8 to 14 map to coloured box variants 0 to 6.
			t = BoardTextures.getColoredBoxFragments(l - 8);
			effect = 0;
			SoundManager.playSound(75);
			break;
		default:
			return;
		}

		if (effect != l) {
			BoardListenerRegistry.getInstance().getArcadeListener().onCellsMatched(l, effect, true);
		}

		while (--n >= 0) {
			Debris.spawn((TextureRegion) t.random(), getX() + com.badlogic.gdx.math.MathUtils.random(12f, 48f),
					getY() + com.badlogic.gdx.math.MathUtils.random(12f, 48f));
		}
		
		ScoreManager.addBaseScore();
	}
	
	/**
	 * A chest (code 6) fires only when the target gem type is a basic type; any other non-zero
	 * obstacle always fires.
	 */
	private boolean canEffectFire() {
		if (effect == 0){
			return false;
		}else if(effect != 6) {
			return true;
		} 
		
		return GemTypes.isBasicType(targetRow);
	}
	
	/**
	 * Ends a hit. Triggered tiles peel an obstacle. A plain tile whose gem matches the target
	 * colour refreshes the gem and loses one hit. The target is cleared either way.
	 */
	public final void resolve() {
		if (TileTypes.isTriggered(this)) {
			triggerEffect();
		} else if (effect == 0) {
			if (piece != null) {
				if (piece.canMatchWith(targetCol)) {
					piece.refreshState();
					decrementDrop();
				}
			}
		}
		
		updateTarget(null);
	}
	
	/**
	 * Used for a pending drop whose delay has run out: an obstacle is peeled first, and the hit
	 * count drops only when no obstacle remains.
	 */
	public final void advance() {
		     if (effect != 0) triggerEffect();
		else if (dropCount != 0) decrementDrop();
		updateTarget(null);
	}
	

	private final void drawRegion(Batch batch, TextureRegion region) {
		batch.draw(region, getX(), getY(), GameConstants.cellSize, GameConstants.cellSize);
	}
	
	/**
	 * Only the low two bits change, so the link shape survives. Example: dropCount 18 (shape 4,
	 * hits 2) becomes 17 and then 16, and the step to 16 reports a collect.
	 */
	private void decrementDrop() {
		
		if (controller != null && controller instanceof CellListener) {
			((CellListener) controller).onCellTouched(targetRow, targetCol);
			return;
		}

		int l = dropCount & DROP_DIR_MASK;
		if (l != 0) {
			int n = ((l - 1) & DROP_DIR_MASK);
			dropCount = (dropCount & ~DROP_DIR_MASK) | n;
			SoundManager.playSound(42);
			if (n == 0)
				BoardListenerRegistry.getInstance().getArcadeListener().onCollect(1, true);
		}
	}
	
	/**
	 * Runs at the end of every act, so pending drops and queued delays last a single frame and
	 * must be re-queued by the next hit.
	 */
	private void reset() {
		pendingDrop = false;
		remaining = 100f;
		delays.clear();
	}
	
	public final Cell getUp() {
		int n = row + 1;
		return (n < 8 ? board.getTile(col, n) : null);
	}
	
	@Override
	public final void act(float delta) {
		// A positive remaining delay is handed to a delayed HideAction; a zero or negative one (as
		// set by markDead) advances the cell immediately.
		if (pendingDrop) {
			if (remaining > 0) {
				addAction(Actions.delay(remaining, Actions.action(HideAction.class)));
			} else {
				advance();
			}
		} else if (delays.size() > 0) {
			// Positive delays become delayed ShowActions, and zero or negative ones resolve on the
			// spot; the queue is empty afterwards.
			while (delays.size() > 0) {
				float delay = delays.pop();
				if (delay > 0) {
					addAction(Actions.delay(delay, Actions.action(ShowAction.class)));
				} else {
					resolve();
				}
			}
		}

		reset();
		idleTime += delta;

		super.act(delta);

		// A link clears only when this cell and every neighbour have no hits left, no running
		// countdown and no obstacle, and each neighbour still carries direction bits. With an
		// empty neighbour list the check passes.
		if (TileTypes.hasDirection(dropCount) && !board.level.pauseOverlay.isVisible()) {
			if ((dropCount & DROP_DIR_MASK) == 0 && !countdown.isActive() && effect == 0) {
				boolean linked = true;
				for (Cell c : neighbors) {
					linked = ((c.dropCount & DROP_DIR_MASK) == 0 && !c.countdown.isActive()
							&& c.effect == 0 && TileTypes.hasDirectionBits(c.dropCount));
					if (!linked)
						break;
				}

				if (linked) {
					linkData.active = false;
					for (Cell c : neighbors) {
						int dropCount = c.dropCount;
						if (TileTypes.hasDirectionBits(dropCount)) {
							c.dropCount &= ~DROP_DIR_FLAGS;
						}
						// Compares against the copy taken before masking, so the sound and reset
						// callback fire only for neighbours whose shape bits were actually
						// cleared.
						if (dropCount != c.dropCount && TileTypes.hasDirection(dropCount)) {
							SoundManager.playSound(45);

							BoardListenerRegistry.getInstance().getArcadeListener().onReset();
						}
					}

					TileBurstEffects.burst(neighbors, linkData.direction, linkData.fromX, linkData.fromY, linkData.offsetY, linkData.offsetX, linkData.angle);
				}
			}
		}
		if (controller != null) {
			controller.act(delta);
		}
	}
	
	/**
	 * Only in-grid orthogonal neighbours of the 8x8 board are notified; diagonals are never
	 * touched.
	 */
	public final void propagate(float delay, Gem c) {
		if (col > 0)
			board.getTile(col - 1, row).onPieceUpdate(delay, c);
		if (col + 1 < 8)
			board.getTile(col + 1, row).onPieceUpdate(delay, c);
		if (row > 0)
			board.getTile(col, row - 1).onPieceUpdate(delay, c);
		if (row + 1 < 8)
			board.getTile(col, row + 1).onPieceUpdate(delay, c);
	}
	
	/**
	 * Each call takes an id from the pool, and the lock stays set until every scheduled id has
	 * been released. Overlapping delays therefore keep the cell locked until the last one ends.
	 */
	public final void scheduleAction(float delay) {
		addFlags(1);

		final int id = counter.nextFreeId();
		addAction(Actions.sequence(Actions.delay(delay), Actions.run(() -> stepTimer(id))));
	}

	private void stepTimer(int id) {
		counter.release(id);
		if (!counter.hasUsed()) {
			// Clears the lock bit together with the 2 and 4 bits added by scheduleFlagged.
			flags &= ~7;
		}
	}
	
	// dropCount: bits 0-1 hold the remaining hits, bits 2-6 the link shape
	private static final int DROP_DIR_FLAGS = 0x1f << 2;
	private static final int DROP_DIR_SHIFT = 2;
	private static final int DROP_DIR_MASK = 0x3;
		
	public final void scheduleFlagged(float delay, boolean dropped) {
		addFlags(dropped ? 2 : 4);
		scheduleAction(delay);
	}
	
	public final Cell getDown() {
		int n = row - 1;
		return (n >= 0 ? board.getTile(col, n) : null);
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		Countdown cd = countdown;

		// Steps down to the current hit count. Each step lasts getFlipTime(steps) seconds, and
		// time left over carries into the next step.
		if (cd.steps > (dropCount & DROP_DIR_MASK) && cd.time == 0) {
			cd.steps--;
			cd.time = BoardTextures.getFlipTime(cd.steps);
		}

		if (cd.time != 0) {
			cd.elapsed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
			while (cd.elapsed > cd.time) {
				if (cd.steps > (dropCount & DROP_DIR_MASK)) {
					cd.steps--;
					cd.elapsed -= cd.time;
					cd.time = BoardTextures.getFlipTime(cd.steps);
				} else {
					cd.elapsed = 0;
					cd.time = 0;
				}
			}
		}

		if (cd.time != 0) {
			TextureRegion t = (TextureRegion) BoardTextures.getFlipAnimation(cd.steps).getKeyFrame(cd.elapsed);
			drawRegion(batch, t);
			idleTime = 100;
			return;
		}

		if ((dropCount & DROP_DIR_MASK) > 0) {
			TextureRegion t = BoardTextures.getCell(dropCount & DROP_DIR_MASK);
			drawRegion(batch, t);
			return;
		}

		if (idleTime <= 0.3f) {
			DrawUtils.saveProjection(batch);
			// Alpha follows half a sine wave: 0 at idleTime 0, a peak of 0.7 at 0.15 s, and back
			// to 0 at 0.3 s.
			batch.setColor(1, 1, 1, (float) (Math.sin(idleTime * 3.141592653589793 / 0.3f) * 0.7f));
			drawRegion(batch, BoardTextures.getCellRectangle());
			DrawUtils.restoreProjection(batch);
		}
		
		if(controller != null && controller instanceof BatchDrawer) {
			((BatchDrawer) controller).drawBelow(batch, parentAlpha);
		}
	}
	
	/**
	 * Shape values 4, 8, 12 and 16 pick the under-texture and its extent. For shape 16, size is
	 * three cells and w_scale is 2/3, so offsetX is two cells and offsetY is three. Shape 12 is
	 * two cells wide and shifts either down by one cell or right by two, depending on whether
	 * another is on a different row.
	 */
	public final void linkTo(Cell another) {
		LinkData data = linkData;
		data.active = true;

		float size = GameConstants.cellSize;
		float x_offset = 0, y_offset, w_scale = 1;

		switch ((dropCount & DROP_DIR_FLAGS) >> DROP_DIR_SHIFT) {
		case 4:
			data.direction = 1;
			y_offset = 0;
			break;
		case 8:
			data.direction = 4;
			size = GameConstants.cellSize * 2;
			y_offset = GameConstants.cellSize - size;
			break;
		case 12:
			data.direction = 2;
			data.angle = another.row != row ? 0 : 90;
			if (another.row != row) {
				y_offset = GameConstants.cellSize - size * 2;
			} else {
				x_offset = size * 2;
				y_offset = 0;
			}
			w_scale = 2;
			break;
		case 16:
			data.direction = 6;
			w_scale = 2 / 3f;
			size = GameConstants.cellSize * 3;
			data.angle = another.row != row ? 0 : -90;
			y_offset = another.row == row ? GameConstants.cellSize : 0;
			break;
		default:
			y_offset = 0;
			break;
		}

		data.image = BoardTextures.getUnderObject(data.direction);
		data.fromX = getX() + x_offset;
		data.fromY = getY() + y_offset;
		data.offsetY = size;
		data.offsetX = size * w_scale;
	}
	
	/**
	 * Draws the obstacle overlay above the gem; BoardDrawer calls it only for gems that are not
	 * raised.
	 */
	public final void drawStage(Batch batch, float parentAlpha) {
		if (effect == 0)
			return;
		switch (effect) {
		case 3:
			drawRegion(batch, BoardTextures.getPropBox());
			break;

		case 4:
			drawRegion(batch, BoardTextures.getPropBox2());
			break;
			
		case 5:
			drawRegion(batch, BoardTextures.getPropBox3());
			break;
		case 1:
			drawRegion(batch, BoardTextures.getPropChain());
			break;

		case 6:
			drawRegion(batch, BoardTextures.getPropChest());
			break;

		case 2:
			if (pulse.getActor() == this) {
				DrawUtils.saveProjection(batch);
				batch.setColor(1, 1, 1, pulse.getValue());
			}
			drawRegion(batch, BoardTextures.getPropIce());
			if (pulse.getActor() == this) {
				DrawUtils.restoreProjection(batch);
			}
		break;
		case 7:
			drawRegion(batch, BoardTextures.getPropMetalBars());
			break;
		default:
			if (effect >= 8 && effect <= 14) {
				drawRegion(batch, BoardTextures.getColoredBox(effect - 8));
			} else if (controller != null && controller instanceof BatchDrawer) {
				((BatchDrawer) controller).drawAbove(batch, parentAlpha);
			}
			break;
		}
	}
	
	/**
	 * Returns the cell to an empty, enabled square. clearActions drops any pending stepTimer runs,
	 * and the id pool is emptied directly, so the lock bits cleared here cannot be restored by an
	 * old timer.
	 */
	public final void clearState() {
		flags = 0;

		ConditionalRunner.runIf(controller != null, () -> stopController());
		controller = null;

		counter.usedIds.size = 0;

		linkData.active = false;
		linkData.fromX = 0;
		linkData.fromY = 0;
		linkData.offsetX = 0;
		linkData.offsetY = 0;
		linkData.angle = 0;
		linkData.image = null;

		if (neighbors != null) {
			neighbors.clear();
			neighbors = null;
		}

		clearActions();
		reset();
		setPiece(null);
		setEnabled(true);
		dropCount = 0;
		effect = 0;
	}

	private void stopController() {
		controller.free();
	}
	
	public final Cell getLeft() {
		int n = col - 1;
		return (n >= 0 ? board.getTile(n, row) : null);
	}
	
	public final void updateAndPropagate(float delay, Gem p) {
		updateTarget(p);
		scheduleHit(delay, targetCol, targetRow);
	}
	
	/**
	 * Stores the hit source as the target, then marks a pending drop only when an obstacle can
	 * fire or hits remain; the earliest delay in the frame wins.
	 */
	public final void scheduleHit(float delay, int column, int row) {
		setTarget(column, row);
		if (canEffectFire() || dropCount != 0) {
			pendingDrop = true;
			remaining = Math.min(remaining, delay);
			if (effect == 2) {
				board.level.onIceHit();
			}
		}
	}
	
	/**
	 * A zero remaining delay makes the next act advance the cell at once instead of scheduling it.
	 */
	public final void markDead() {
		if (effect != 0 || dropCount != 0) {
			pendingDrop = true;
			targetCol = 7;
			remaining = Math.min(remaining, 0);
		}
	}
	
	public final boolean isMovable() {
		return !isLocked() && TileTypes.isBlank(effect);
	}
	
	public final boolean isSwappable() {
		return enabled && !isLocked() && TileTypes.isFreeType(effect);
	}
	
	/**
	 * Keeps the gem-cell link two-way: the old gem is detached, and the new gem is taken from its
	 * previous cell before being bound here.
	 */
	public final void setPiece(Gem p) {
		if (piece != p) {
			if (piece != null) {
				piece.setCell((Cell) null);
			}

			if (p != null && p.getCell() != null) {
				p.getCell().piece = null;
			}

			piece = p;

			if (piece != null) {
				piece.setCell(this);
			}
		}
	}
	
	public final void setEnabled(boolean b) {
		enabled = b;
		setVisible(b);
	}
	
	/**
	 * effect is assigned before ItemFactory.create receives this cell, so the controller is built
	 * with the new code in place.
	 */
	public final void setStage(int effect) {
		this.effect = effect;
		controller = ItemFactory.create(this);
	}
	
	public final Cell getRightCell() {
		int n = col + 1;
		return (n < 8 ? board.getTile(n, row) : null);
	}
	
	
	
	@Override
	public final String toString() {
		return "(" + col + "," + row + ")";
	}

	
	
	
}
