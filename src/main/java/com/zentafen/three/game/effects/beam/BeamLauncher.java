package com.zentafen.three.game.effects.beam;

import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.effects.CascadeAction;
import com.zentafen.three.game.effects.layer.EffectLayer;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.HashSet;

public final class BeamLauncher {
  
  
  /**
   * Launches a Beam on the Given Cell
   * Up, Down, Left, and Right
   *
   * @param column   Column.
   * @param row      Row.
   */
  public static void fireAtCell (int column, int row) {
    // Fires all four directions.
    fireAtCellSides(column, row, true, true, true, true);
  }
  
  /**
   * Launches a Beam at a Cell
   * Using the Given Directions
   *
   * @param column   Column.
   * @param row      Row.
   * @param right    Right.
   * @param left     Left.
   * @param top      Top.
   * @param bottom   Bottom.
   */
  public static void fireAtCellSides (int column, int row,
                                      boolean right, boolean left,
                                      boolean top, boolean bottom) {
    // The cell is converted to a board position; fireFromGem uses the gem's centre instead.
    float srcX = Board.columnToX(column);
    float srcY = Board.rowToY(row);
    spawnBeam(srcX, srcY, right, left, top, bottom);
  }
  
  /**
   * Triggers a Beam on the Given Gems Position
   * and launches the cascade for the matched group.
   *
   * @param   gem   Origin Gem
   * @param   matched   Cascading Matched Group.
   */
  public static void fireFromGem (Gem gem, HashSet<Gem> matched) {
    // Always fires all four arms, then starts the cascade for the matched set, then plays sound
    // 54.
    spawnBeam(gem.getCenterX(), gem.getCenterY(), true, true, true, true);
    CascadeAction.launch(gem, matched);
    SoundManager.playSound(54);
  }
  
  private static void spawnBeam (float srcX, float srcY,
                                 boolean right, boolean left,
                                 boolean up, boolean down) {
    // A pooled beam that frees itself in act when its animation ends.
    Beam beam = Pools.obtain(Beam.class);
    beam.setup(srcX, srcY, right, left, up, down);
    // Registered both in EffectLayer.effects and on cell layer 1; Beam.act removes it from both
    // before pooling.
    EffectLayer.effects.add(beam);
    GamePlayScreen.getInstance().addToCellLayer(beam, 1);
  }
  
}
