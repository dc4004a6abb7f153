/*
 * A one-shot board action for the attract effect, run once with begin called first, since run
 * reads the origin gem that begin stores and holds a reference to. When it runs, it releases that
 * reference and fades the origin gem. It then kicks gems in its column and the two neighbouring
 * columns outward, popping them and then moving, triggering or releasing them. Next it updates the
 * centre cell and its eight neighbours, visiting cells that share one special item only once.
 * Unless the pause overlay is visible, it then launches nearby falling sprites upward, pushes
 * movable gems away and shakes the board.
 */
package com.zentafen.three.game.effects.attract;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lib.scene.actions.ConditionalActions;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board2.BoardItem;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board2.TileTypes;
import com.zentafen.three.game.board3.BoardColumns;
import com.zentafen.three.game.stage.action.OnceAction;

class AttractAction extends OnceAction {
  public Gem gem;
  public Cell[] cells = new Cell[8];
  
  
  public final void begin (Gem gem) {
    this.gem = gem;
    // Balanced by removeRef at the start of run.
    gem.addRef();
  }
  
  private void pullColumn (int column) {
    // minY and maxY both equal the origin's Y, so the band is ±90 around it: origin Y 300 accepts
    // gem Y in [210, 390).
    float minY = gem.getY();
    float maxY = gem.getY();
    // Copied into locals so the delayed lambda does not read the gem field, which reset clears.
    int gemColorIndex = gem.getColorIndex();
    int gemType = gem.getType();
    for (int row = 0; row < GameConstants.gridRows; row++) {
      Gem g = ((GameBoard)actor).cellAt(column, row).piece;
      if ((g != null) && !g.isReleasing() && !GemTypes.isBlocker(g)) {
        // A selected gem is judged by its cell's Y rather than its dragged position.
        float y = (g.isSelected() ? g.getCell().getY() : g.getY());
        if ((y >= minY - 90.0F) && (y < maxY + 90.0F)) {
          // Swaps of other gems are cancelled; a gem sharing the origin's swap keeps it.
          if ((g.swap != null) && (g.swap != gem.swap)) g.swap.cancelSwap();
          float dist = (float)Math.sqrt((g.getX() - gem.getCenterX()) * (g.getX() - gem.getCenterX())
              + (g.getY() - gem.getCenterY()) * (g.getY() - gem.getCenterY()));
          // Adds 200 units of velocity along the unit vector from the origin's centre to the gem's
          // position.
          g.velocityX += (g.getX() - gem.getCenterX()) / dist * 200.0f;
          g.velocityY += (g.getY() - gem.getCenterY()) / dist * 200.0f;
          g.addAction(Actions.sequence(
              ConditionalActions.choose((!GemTypes.isLockedType(g)) || (!GemTypes.isBomb(g)),
                  () -> Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.02f, null), Actions.delay(0.02f)),
                  () -> Actions.delay(0.02f)
              ),
              Actions.run(() -> {
                // Checked when the lambda runs, after the 0.02s delay, because the gem may have
                // started releasing or died in between.
                if (g.isReleasing() || g.isDead()) return;
                if (!GemTypes.isBomb(g)) {
                  g.addMoveAction(20);
                } else {
                  g.triggerEffectAt(gemColorIndex, gemType);
                }
                if ((g.getType() != 4) && (!GemTypes.isLockedType(g))) {
                  g.startRelease();
                }
              })
          ));
        }
      }
    }
  }
  
  /**
   * Returns null where the board has no tile, so off-board or empty neighbour slots stay null.
   */
  private static Cell cellAt (int column, int row) {
    if (GameBoard.getInstance().hasTile(column, row)) {
      return GameBoard.getInstance().cellAt(column, row);
    } else {
      return null;
    }
  }
  
  @Override public final void run () {
    gem.removeRef();
    gem.retainAndFade(0.25f);
    
    // Clamped so the origin column is always pulled even when the centre lies past an edge; the
    // neighbour calls are bounds-guarded.
    int column = MathUtils.clamp(Board.xToColumn(gem.getCenterX()), 0, GameConstants.gridRows - 1);
    pullColumn(column);
    if (column > 0) pullColumn(column - 1);
    if (column + 1 < 8) pullColumn(column + 1);
    
    // Not clamped, so the center cell is updated only if hasTile accepts it.
    int centerX = Board.xToColumn(gem.getCenterX());
    int centerY = Board.yToRow(gem.getCenterY());
    if (GameBoard.getInstance().hasTile(centerX, centerY)) {
      GameBoard.getInstance().cellAt(centerX, centerY).updateAndPropagate(0.4F, gem);
    }
    // Eight neighbours in ring order starting at column+1, so consecutive entries are adjacent and
    // entry 7 wraps back to entry 0.
    cells[0] = cellAt(centerX + 1, centerY);
    cells[1] = cellAt(centerX + 1, centerY - 1);
    cells[2] = cellAt(centerX, centerY - 1);
    cells[3] = cellAt(centerX - 1, centerY - 1);
    cells[4] = cellAt(centerX - 1, centerY);
    cells[5] = cellAt(centerX - 1, centerY + 1);
    cells[6] = cellAt(centerX, centerY + 1);
    cells[7] = cellAt(centerX + 1, centerY + 1);
    
    // neighbouring cells sharing the same item are only updated once
    BoardItem last = null;
    // Seeding last from the final ring entry lets the pair (7, 0) be compared like any other
    // adjacent pair.
    if ((cells[7] != null) && TileTypes.isSpecialTile(cells[7])) {
      last = cells[7].controller;
    }
    for (int a = 0; a < cells.length; a++) {
      if ((cells[a] != null) && TileTypes.isSpecialTile(cells[a])) {
        // A matching neighbour is dropped but still becomes last, so a run of three matching
        // special cells keeps only its first; a null or non-special cell breaks the run.
        if (BoardItem.areMatching(last, cells[a].controller)) {
          last = cells[a].controller;
          cells[a] = null;
        } else {
          last = cells[a].controller;
        }
      } else {
        last = null;
      }
    }
    
    for (int a = 0; a < cells.length; a++) {
      if (cells[a] != null) cells[a].updateAndPropagate(0.4F, gem);
    }
    
    if (!((GameBoard)actor).pauseOverlay.isVisible()) {
      GameBoard board = (GameBoard)actor;
      float gemX = gem.getCenterX();
      float gemY = gem.getCenterY();
      BoardColumns columns = board.columns;
      // kick the falling items of the nearby columns upwards
      for (int i = 0; i < 8; i++) {
        BoardColumns.ColumnSlots lane = columns.columns[i];
        // Only the gem's own column (distance 0) and its direct neighbours (distance 1) are
        // kicked.
        int distance = Math.abs(Board.xToColumn(gemX) - lane.index);
        if (distance <= 1) {
          lane.refresh();
          lane.rebuildPool();
          float bottomY = gemY - GameConstants.cellSize / 2.0F;
          int count = 0;
          for (BoardColumns.SpriteSlot node = lane.pool.head; node != null; node = (BoardColumns.SpriteSlot)node.next) {
            if (node.tile.getY() > bottomY) {
              // Each sprite above the gem aims one cell higher than the previous one, starting
              // three cells above bottomY, and half a cell lower in neighbouring columns.
              float targetY = GameConstants.cellSize * 3.0F + bottomY
                  + count * GameConstants.cellSize - distance * (GameConstants.cellSize / 2.0F);
              if (node.tile.getY() < targetY) {
                // Launch speed from v = sqrt(2·g·h) with gravity's sign flipped, enough to rise
                // from the sprite's Y to targetY.
                float speed = (float)Math.sqrt((targetY - node.tile.getY()) * -2.0F * GameConstants.gravity);
                // Only raises an existing kick, so overlapping attracts keep the stronger one.
                if (BoardColumns.SpriteSlot.getStartScale(node) < speed) {
                  node.tile.falling = true;
                  BoardColumns.SpriteSlot.setStartScale(node, speed);
                }
              }
              count++;
            }
          }
        }
      }
      
      // push pushable gems away from the attract center
      for (int col = 0; col < GameConstants.gridRows; col++) {
        for (int row = 0; row < GameConstants.gridColumns; row++) {
          if ((board.cellAt(col, row).piece != null) && board.cellAt(col, row).piece.canMove()) {
            Gem g = board.cellAt(col, row).piece;
            float gX = g.getCenterX();
            float gY = g.getCenterY();
            float dist = (float)Math.sqrt((gX - gem.getCenterX()) * (gX - gem.getCenterX())
                + (gY - gem.getCenterY()) * (gY - gem.getCenterY()));
            // Gems within 270 units of the centre get a 300-unit push away from it.
            if (dist < 270.0F) {
              g.velocityX += (gX - gem.getCenterX()) / dist * 300.0F;
              g.velocityY += (gY - gem.getCenterY()) / dist * 300.0F;
            }
          }
        }
      }
      ((GameBoard)actor).shake(1.0F, false, GameConstants.fadeLow);
    }
  }
  
  @Override public final void reset () {
    super.reset();
    // Cleared after super.reset so a pooled instance keeps no gem.
    gem = null;
  }
  
}
