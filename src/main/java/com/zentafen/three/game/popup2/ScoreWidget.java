/*
 * Row showing "Score:" and ProgressTracker.arcadeScore, where show() animates the value counting
 * up from zero over one second. The label first gets the final score and is packed so the widget's
 * size fits the final digits. It is then reset to "0" before the NumberCountAction starts.
 */
package com.zentafen.three.game.popup2;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.animation.NumberCountAction;

public final class ScoreWidget extends GameComponent
{
	private Label titleLabel;
	private Label valueLabel;
	
	public ScoreWidget()
	{
		int score = ProgressTracker.arcadeScore;

		titleLabel = MatchThreeGame.createLabel("Score:",                "ScoreComp_SCORE_FONT", Color.valueOf("883a0a"));
		// This initial text is replaced at once by the show() call at the end of the constructor.
		valueLabel = MatchThreeGame.createLabel(String.valueOf(score), "ScoreComp_SCORE_FONT", Color.valueOf("c61f00"));
		valueLabel.setX(titleLabel.getRight() + 10);
		
		addActor(titleLabel);
		addActor(valueLabel);
		
		show();
	}

	@Override
	public final void show()
	{
		int score = ProgressTracker.arcadeScore;
		valueLabel.setText(String.valueOf(score));
		valueLabel.pack();
		
		// Size is taken while the label still holds the full score, so the bounds already fit the
		// final value while the count runs.
		setSize(valueLabel.getRight(), valueLabel.getHeight());
		
		// count up from zero to the score
		valueLabel.setText("0");
		TemporalAction countAction = new NumberCountAction(valueLabel, score);
		// A duration of 1 makes the count take one second whatever the score's size.
		countAction.setDuration(1);
		valueLabel.addAction(countAction);
	}
}
