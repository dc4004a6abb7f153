/*
 * Draws the level number and a counting score over a panel image, polling the game state on every
 * act() call. The score label is wrapped in a pulse actor that restarts whenever the target score
 * changes. The shown number eases towards the target frame by frame, and reset() reuses the same
 * actors for a new level.
 */
package com.zentafen.three.game.ui.levelhud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.effects4.PulseActor;
import com.zentafen.three.game.progress.ProgressTracker;

public final class LevelScoreBar extends LevelHudActor {

  protected Label levelLabel;
  protected Label scoreLabel;
  protected PulseActor scoreCounter;

  /**
   * Held as doubles; the eased value carries fractions between frames and is truncated only for
   * display.
   */
  protected double targetScore;
  protected double displayedScore;
  protected int level;

  protected StringBuilder scoreText;

  public LevelScoreBar (int level) {
    BitmapFont strokedBlackFont = MatchThreeGame.getInstance().fonts.getFont("game_level_font");
    BitmapFont boldYellowFont = MatchThreeGame.getInstance().fonts.getFont("game_score_font");

    this.level = level;
    this.scoreText = new StringBuilder();

    Image panel = new Image(MatchThreeGame.getInstance().createAnimation("game-screen",
        "level-score-panel",
        GameConstants.uiLayout10));
    panel.setPosition(GameConstants.uiLayout11, GameConstants.uiLayout12);

    levelLabel = new Label(String.valueOf(level), new Label.LabelStyle(strokedBlackFont, Color.WHITE));
    levelLabel.setAlignment(Align.center);
    levelLabel.setPosition(GameConstants.uiLayout13 - levelLabel.getWidth() / 2, GameConstants.uiLayout14);
    levelLabel.pack();

    scoreLabel = new Label("0", new Label.LabelStyle(boldYellowFont, Color.WHITE));
    scoreLabel.setAlignment(Align.center);
    scoreLabel.pack();
    scoreCounter = new PulseActor(scoreLabel, .2, .4);
    scoreCounter.setPosition(GameConstants.uiLayout15, GameConstants.uiLayout16);
    scoreCounter.duration = 0.2;

    addActor(panel);
    addActor(levelLabel);
    addActor(scoreCounter);
  }
  
  private void setTargetScore(int score) {
    // Negative or unchanged scores are ignored, so the pulse restarts only on a real change.
    if (targetScore != score && score >= 0) {
      targetScore = score;
      scoreCounter.restart();
    }
  }

  @Override
  public final void reset(int level) {
    // Both start at zero, so the old score is not eased away; a first target of 0 also leaves the
    // pulse idle.
    this.displayedScore = 0;
    this.targetScore = 0;

    this.level = level;
    levelLabel.setText(String.valueOf(this.level));
    levelLabel.pack();
    levelLabel.setAlignment(Align.center);
    levelLabel.setPosition(GameConstants.uiLayout13 - levelLabel.getWidth() / 2, GameConstants.uiLayout14);

    scoreLabel.setText("0");
  }

  @Override
  public final void act(float delta) {
    if (MatchThreeGame.gameState.isArcade()) {
      setTargetScore(ProgressTracker.arcadeScore);
    }
    else {
      // Outside arcade mode the bar shows the game state's remaining value and follows its level.
      setTargetScore(MatchThreeGame.gameState.getRemaining());
      if (this.level != MatchThreeGame.gameState.currentState.level) {
        this.level = MatchThreeGame.gameState.currentState.level;
        levelLabel.setText(String.valueOf(this.level));
        levelLabel.pack();
      }
    }

    // ease the shown score towards the target, snapping once it is close
    if (Math.abs(targetScore - displayedScore) >= 1.0) {
      displayedScore += (targetScore - displayedScore) / 10.0;
    } else {
      displayedScore = targetScore;
    }

    // The builder is reused each frame instead of creating a new string.
    scoreText.setLength(0);
    scoreText.append((int)displayedScore);
    scoreLabel.setText(scoreText);

    super.act(delta);
  }
}
