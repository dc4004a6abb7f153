/*
 * Row showing a "Highscore:" title followed by the stored score for the player's current world and
 * level. The value label starts empty and is filled by the show() call at the end of the
 * constructor. Each show() reloads the score, repacks the label and resizes the widget.
 */
package com.zentafen.three.game.popup2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.progress.ProgressTracker;

public final class HighscoreWidget extends GameComponent
{
	private Label titleLabel;
	private Label valueLabel;
	
	public HighscoreWidget()
	{
		int score = ProgressTracker.arcadeScore;

		titleLabel = MatchThreeGame.createLabel("Highscore:", "PopupHighscoreComp", Color.valueOf("883a0a"));
		valueLabel = MatchThreeGame.createLabel("",                      "PopupHighscoreComp", Color.valueOf("c61f00"));
		// The value sits 10 units right of the title, and only its X depends on the title, so it
		// can be placed before it has text.
		valueLabel.setX(titleLabel.getRight() + 10);
		
		addActor(titleLabel);
		addActor(valueLabel);
		
		show();
	}

	@Override
	public final void show()
	{
		PlayerProgress progress = MatchThreeGame.getInstance().ensureProgress();
		// The score is looked up by world name and level number of the current progress.
		int score = progress.getScore(progress.currentWorld.name, progress.currentLevel);
		valueLabel.setText(String.valueOf(score));
		valueLabel.pack();
		
		// Width ends at the value's right edge, so the widget grows with the score's digit count.
		setSize(valueLabel.getRight(), valueLabel.getHeight());
	}
}
