/*
 * Shows the icon for the level's limit kind, using the moves icon for MOVES and the time icon for
 * anything else. Each show() replaces the previous icon and sizes the header to the new one.
 */
package com.zentafen.three.game.ui.goals;

import com.zentafen.three.game.board3.GameRules.LimitKind;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.Icon;

public final class TutorialGoalHeader extends GameComponent {

  private GameComponent banner;

  public TutorialGoalHeader() {
    show();
  }

  @Override
  public final void show() {
    if (banner != null) banner.remove();

    String bitmapName = BoardState.getLevelInfo().limitKind() == LimitKind.MOVES ? "moves_mode" : "time_mode";
    banner = new Icon("in_game_tutorial", bitmapName);
    addActor(banner);
    setSize(banner.getWidth(), banner.getHeight());
  }
}
