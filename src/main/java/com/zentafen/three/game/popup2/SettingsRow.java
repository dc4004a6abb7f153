/*
 * Row of a popup icon with a title label 10 units to its right, vertically centered on the icon.
 * setText replaces the icon's image, using its argument as an image name in the popups atlas; the
 * label text is unchanged.
 */
package com.zentafen.three.game.popup2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.Icon;

public final class SettingsRow extends GameComponent
{
	private Icon icon;
	
	public SettingsRow(String iconId, String title)
	{
		icon = new Icon("popups", iconId);
		Label titleLabel = MatchThreeGame.createLabel(title, "SettingsClickableComp", Color.valueOf("883a0a"));
		addActor(icon);
		addActor(titleLabel);
		
		// Example: a 60-high icon and a 20-high label give y = 30 - 10 = 20.
		float y = icon.getHeight() / 2f - titleLabel.getHeight() / 2f;
		titleLabel.setPosition(icon.getRight() + 10, 0 + y);
		
		// Width ends at the label's right edge; height is the icon's.
		setSize(titleLabel.getRight(), icon.getHeight());
	}

	public final void setText(String text)
	{
		icon.setImage(MatchThreeGame.createImage("popups", text));
	}
}
