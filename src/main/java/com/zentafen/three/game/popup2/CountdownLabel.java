/*
 * Centered text label showing the global timer's formatted timeout, refreshed from act about once
 * per second rather than every frame.
 */
package com.zentafen.three.game.popup2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;

public final class CountdownLabel extends GameComponent
{
	private float time = 0;
	public Label label;
	
	public CountdownLabel()
	{
		label = MatchThreeGame.createLabel(MatchThreeGame.getTimer().formatTimeout(), "universal_24", Color.WHITE);
		label.pack();
		// Offsetting by half the packed size centers the text on the component's origin; this is
		// redone after every text change because the width changes.
		label.setPosition(-label.getWidth()/2, -label.getHeight()/2);
		addActor(label);
	}
	
	@Override
	public final void act(float delta)
	{
		super.act(delta);
		
		// refresh the text about once a second
		time += delta;
		if (time>1)
		{
			time = 0;
			label.setText(MatchThreeGame.getTimer().formatTimeout());
			label.pack();
			label.setPosition(-label.getWidth()/2, -label.getHeight()/2);
		}
		
	}
	
	@Override
	public final void show()
	{
		// Setting time past the 1-second threshold makes act(0) refresh the text at once instead
		// of up to a second later.
		time = 2;
		act(0);
	}

}
