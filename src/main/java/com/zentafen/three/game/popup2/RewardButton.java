/*
 * Base button made of an atlas icon, an "xN" count label drawn over it, and a title image to its
 * right, vertically centered on the icon. A non-null action makes it clickable through
 * ButtonHelper; a null action resets its feedback instead, which AdFreeButton uses for its wait
 * state.
 */
package com.zentafen.three.game.popup2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.ColoredLabel;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.screen.effects.ButtonHelper;

public class RewardButton extends GameComponent
{
	Icon iconImage;
	ColoredLabel countLabel;
	/**
	 * Package-visible so subclasses can swap the image, as AdFreeButton does.
	 */
	Icon titleImage;
	
	public RewardButton(String atlasId, String imageId, int count, final Runnable onClickAction)
	{
		iconImage = new Icon("popups", atlasId);
		
		countLabel = new ColoredLabel("x"+String.valueOf(count), "universal18", Color.WHITE, Align.center);
		
		titleImage = new Icon("popups", imageId);
		titleImage.setPosition(20, iconImage.getHeight()/2 - titleImage.getHeight()/2 + 0);
		
		addActor(titleImage);
		addActor(iconImage);
		// Centers the count label horizontally on x=30, 4 units above the bottom.
		countLabel.setPosition(30 - countLabel.getWidth()/2, 4);
		addActor(countLabel);
		
		if (onClickAction!=null)
			ButtonHelper.addClickAction(this, onClickAction);
		else
			ButtonHelper.resetFeedback(this);
		
		// Width runs to the title's right edge; height is the icon's.
		setSize(titleImage.getRight(), iconImage.getHeight());
	}

}
