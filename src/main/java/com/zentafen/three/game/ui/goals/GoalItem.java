/*
 * Builds one goal entry: an icon scaled to 80% about its centre, with the remaining count in a
 * label underneath, sized for placing entries side by side. Hiding detaches the entry from its
 * parent rather than making it invisible.
 */
package com.zentafen.three.game.ui.goals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.ScaledIcon;

public final class GoalItem extends GameComponent {

  /**
   * Parsed when each label is built, so a change only affects entries created afterwards.
   */
  public static String colorHex = "632600";

  public GoalItem(String iconName, int count) {
    this(iconName, count, -1);
  }

  public GoalItem(String iconName, int count, int colorIndex) {
    GameComponent goalIcon = new ScaledIcon("in_game", iconName, colorIndex);
    goalIcon.setOrigin(Align.center);
    goalIcon.setScale(0.8f);
    Label goalCount = MatchThreeGame.createLabel(String.valueOf(count), "goal_item_font", Color.valueOf(colorHex));
    // With both actors at x 0, this centres the label under the icon: icon width 60 and label
    // width 20 give label x 20.
    goalCount.setPosition(goalIcon.getX(Align.center) - goalCount.getX(Align.center) + 0, 0);
    goalIcon.setY(goalCount.getHeight() + 5 + (GameConstants.cellSize / 2.0f - goalIcon.getHeight() / 2) * 0.8f);
    addActor(goalIcon);
    addActor(goalCount);
    setSize(goalCount.getRight(), goalIcon.getHeight());
  }

  // the byte argument is ignored
  public GoalItem(String iconName, int count, int colorIndex, byte marker) {
    this(iconName, count, colorIndex);
  }

  @Override
  public final void hide() {
    remove();
  }
}
