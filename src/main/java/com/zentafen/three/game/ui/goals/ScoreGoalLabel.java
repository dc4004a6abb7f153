/*
 * Shows the level's score target as one sentence. Every show() rebuilds the label from the board
 * state and removes the previous one, so only one is attached.
 */
package com.zentafen.three.game.ui.goals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.component.GameComponent;

public final class ScoreGoalLabel extends GameComponent {

  private Label label;

  public ScoreGoalLabel() {
    show();
  }

  @Override
  public final void show () {
    if (label != null) label.remove();

    label = MatchThreeGame.createLabel("Get " + BoardState.getTargetScore() + " points to win", "unified_ui_score_val_font", Color.valueOf(colorHex));
    addActor(label);
    setSize(label.getWidth(), label.getHeight());
  }

  /**
   * Separate from GoalItem's field of the same name; read on each rebuild.
   */
  public static String colorHex = "632600";
}
