/*
 * Three-star rating display. The constructor builds three rotated, scaled holders, each with an
 * empty star. animateStars drops a full star into the first N holders, where N is
 * BoardBits.getStars of the arcade score. Each full star fades in while shrinking, then spawns
 * sparks and plays a sound, with stars staggered by 0.2 s. filled is true while that animation
 * runs and is cleared when the last star finishes. reset() jumps to static full stars, and show()
 * removes all full stars and clears the flag.
 */
package com.zentafen.three.game.popup2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.fx.spark.SparkRegions;
import com.zentafen.three.game.fx.spark.SpawnActions;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardBits;
import com.zentafen.three.game.stage.action.OnceAction;

public final class StarRating extends GameComponent
{
	/**
	 * Holders carry each slot's rotation, scale and position; full stars are added as children so
	 * they inherit that transform.
	 */
	protected Group[]	baseStars		= new Group[3];
	/**
	 * Full-star group per slot, null when the slot has none.
	 */
	protected Group[]	animatedStars	= new Group[3];
	protected boolean	filled;
	
	public StarRating()
	{
		float[] rotations = {GameConstants.uiLayout107, GameConstants.uiLayout108, GameConstants.uiLayout109};
		float[] scales = {GameConstants.uiLayout110, GameConstants.uiLayout111, GameConstants.uiLayout112};
		// The middle star sits 20 units higher; the outer stars sit 120 units to either side.
		float[][] positions = {{-120, 0}, {0, 20}, {120, 0}};
		for (int i = 0; i < 3; i++)
		{
			// star holder
			Group starBase = new Group();
			starBase.setTouchable(Touchable.disabled);
			starBase.setRotation(rotations[i]);
			starBase.setScale(scales[i]);
			starBase.setPosition(positions[i][0], positions[i][1]);

			baseStars[i] = starBase;
			addActor(starBase);

			// star
			Icon starEmpty = new Icon("popups", "empty_star");
			// Offsetting by half the star's size centers it on the holder's origin, about which
			// the holder is rotated and scaled.
			starEmpty.setPosition(-starEmpty.getWidth() / 2f, -starEmpty.getHeight() / 2f);
			starEmpty.setOrigin(Align.center);
			starBase.addActor(starEmpty);
		}
	}
	
	public final void animateStars()
	{
		int score = ProgressTracker.arcadeScore;
		int numStars = BoardBits.getStars(score);
		
		for (int i = 0; i < numStars; i++)
		{
			final int id = i;
			// Example: star 0 starts after 0.2 s, star 1 after 0.4 s, star 2 after 0.6 s.
			float delay = 0.2f + i * 0.2f;
			
			// Set inside the loop, so a score worth zero stars leaves filled false and schedules
			// no clear.
			filled = true;

			animatedStars[i] = new Group();
			baseStars[i].addActor(animatedStars[i]);

			Image fullStar = new Image(MatchThreeGame.findRegion("popups", "full_star"));
			fullStar.setScale(0.6667f);
			fullStar.setPosition(-fullStar.getWidth() / 2f - 1, -fullStar.getHeight() / 2f - 1);
			fullStar.setOrigin(Align.center);
			
			// The spark layer is added before the star, so sparks draw behind it.
			Group sparkLayer = new Group();
			animatedStars[i].addActor(sparkLayer);
			animatedStars[i].addActor(fullStar);
			
			// The star starts at ten times its final scale and fully transparent; the first
			// parallel step brings it to 0.6667 and opaque in 0.3 s.
			fullStar.setScale(6.667f);
			fullStar.setColor(1, 1, 1, 0);
			fullStar.addAction(sequence(
					delay(delay),
					parallel(
							alpha(1, 0.3f, null),
							scaleTo(0.6667f, 0.6667f, 0.3f, null)
							),
					parallel(
							SpawnActions.createSpawnAction(SparkRegions.regions, MathUtils.random(20, 25), sparkLayer),
							new OnceAction()
							{
								@Override
								public void run()
								{
									// Star index 0, 1, 2 plays sound 100, 101, 102.
									SoundManager.playSound(100 + id);
								}
							} 
							),
					run(() -> clearFilled(id))
					));
		}
	}
	
	public final boolean isFilled()
	{
		return filled;
	}

	public final void reset()
	{
		// Acts only while the animation is running, replacing it with its end state.
		if (filled)
		{
			// show() removes the animated groups and sets filled false before the static stars are
			// added.
			show();
			
			int score = ProgressTracker.arcadeScore;
			int numStars = BoardBits.getStars(score);
			for (int i = 0; i < numStars; i++)
			{
				if (animatedStars[i] != null)
				{
					animatedStars[i].clear();
					animatedStars[i].remove();
				}
				animatedStars[i] = new Group();
				baseStars[i].addActor(animatedStars[i]);

				// A plain Icon with no actions, so the star appears at rest immediately.
				Icon fullStar = new Icon("popups", "full_star");
				fullStar.setPosition(-fullStar.getWidth() / 2f - 1, -fullStar.getHeight() / 2f - 1);
				fullStar.setOrigin(Align.center);
				animatedStars[i].addActor(fullStar);
			}
		}
	}

	@Override
	public final void show()
	{
		for (int i = 0; i < 3; i++)
		{
			if (animatedStars[i] != null)
			{
				animatedStars[i].clear();
				animatedStars[i].remove();
				animatedStars[i] = null;
			}
		}
		filled = false;
	}
	
	/**
	 * Runs as the last step of each star's sequence; id+1 equals the star count only for the last
	 * star.
	 */
	private void clearFilled(int id)
	{
		// only the last animated star ends the filling state
		ConditionalRunner.runIf(id+1==BoardBits.getStars(ProgressTracker.arcadeScore), this::clearFilled);
	}
	
	private void clearFilled()
	{
		filled = false;
	}
}
