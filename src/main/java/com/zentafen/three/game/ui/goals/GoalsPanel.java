/*
 * Assembles the goals panel: a header image titled "Goals:", the limit-mode icon at its left and
 * the goal row beside it. Both are registered in the group's children map under fixed keys. show()
 * places the two after the group's own show(), using the sizes they have at that point.
 */
package com.zentafen.three.game.ui.goals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules.BonusType;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.Icon;

public final class GoalsPanel extends ComponentGroup {

  private static final String MULTI_GOAL = "MULTI_GOAL_COMP";
  private static final String MODE_GOAL = "MODE_GOAL_COMP";

  private GameComponent header;
  private GameComponent modeGoal;
  private GameComponent multiGoal;
  
  public GoalsPanel() {
    super();

    this.header = new Icon("in_game_tutorial", "goal");

    Label title = MatchThreeGame.createShadowLabel((CharSequence) "Goals:", "GOAL_TITLE_FONT");
    // Centres the title over the header, 10 units below its top edge.
    title.setPosition(header.getX(Align.center) - title.getX(Align.center), header.getHeight() - title.getHeight() - 10);

    addActor(header);
    addActor(title);
    setSize(header.getWidth(), header.getHeight());

    modeGoal = new TutorialGoalHeader();
    multiGoal = new GoalList();
    
    children.put(MODE_GOAL, modeGoal);
    children.put(MULTI_GOAL, multiGoal);

    addActor(modeGoal);
    addActor(multiGoal);

    show();
  }

  @Override
  public final void show() {
    super.show();
    modeGoal.setPosition(15, header.getY(Align.center) - modeGoal.getHeight() / 2 + -5);
    // The row is centred on x equal to modeGoal's right plus 149. Score rows sit at the header's
    // mid-height less 5; goal rows sit 30 lower.
    if (BoardState.getLevelInfo().bonusType() == BonusType.Score) {
      multiGoal.setPosition(modeGoal.getRight() + 149 - multiGoal.getWidth() / 2, header.getY(Align.center) - multiGoal.getHeight() / 2 + -5);
    }
    else {
      multiGoal.setPosition(modeGoal.getRight() + 149 - multiGoal.getWidth() / 2, header.getY(Align.center) - multiGoal.getHeight() / 2 + -35);
    }
  }
}
