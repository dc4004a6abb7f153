/*
 * Reward button whose look and clickability follow the global timer's timeoutSeconds. While it is
 * positive, the button shows the wait image with a countdown and has no click action. At zero it
 * shows the normal image and runs the given action. The constructor picks the starting state, and
 * act switches between the two states when the timeout crosses zero.
 */
package com.zentafen.three.game.popup2;

import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.effects.ButtonHelper;

public final class AdFreeButton extends RewardButton
{
	private Runnable onClickAction;
	private CountdownLabel timerLabel;
	
	public AdFreeButton(String buttonId, Runnable onClickAction)
	{
		super(buttonId, MatchThreeGame.getTimer().timeoutSeconds>0 ? "ad_free_wait_btn" : "ad_free_btn", 1, MatchThreeGame.getTimer().timeoutSeconds>0 ? null : onClickAction);
		
		this.onClickAction = onClickAction;
		
		timerLabel = new CountdownLabel();
		timerLabel.setPosition(titleImage.getX(Align.center)+10, titleImage.getY(Align.center)+0);
		
		if (MatchThreeGame.getTimer().timeoutSeconds>0)
			addActor(timerLabel);
	}
	
	@Override
	public final void act(float delta)
	{
		super.act(delta);
		
		// The label's parent records which state is showing, so each switch happens once per
		// crossing; show() refreshes the countdown text before the label reappears.
		if (MatchThreeGame.getTimer().timeoutSeconds>0 && timerLabel.getParent()==null)
		{
			titleImage.setImage(MatchThreeGame.createImage("popups", "ad_free_wait_btn"));
			timerLabel.show();
			addActor(timerLabel);
			ButtonHelper.resetFeedback(this);
		}
		else if (MatchThreeGame.getTimer().timeoutSeconds==0 && timerLabel.getParent()!=null)
		{
			titleImage.setImage(MatchThreeGame.createImage("popups", "ad_free_btn"));
			timerLabel.remove();
			// Click feedback was reset when the wait state began, so the action is attached again
			// here.
			ButtonHelper.addClickAction(this, onClickAction);
		}
	}
}
