/*
 * Scrollable list of world tiles built once from the game info's worlds. Worlds are iterated last
 * to first and stacked upward from y=20 with 20-unit gaps, so the first world lies highest in the
 * content. A world is unlocked if it is the first, if GameConstants.allWorldsUnlocked is set, or
 * if the previous world's last level has at least one star. Clicking an unlocked tile selects that
 * world and closes the top popup.
 */
package com.zentafen.three.game.popup2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

public final class WorldList extends GameComponent
{
	private Group content = new Group();
	private ScrollPane scrollPane;
	
	public WorldList()
	{
		float y = 20;
		float maxWidth = 0;
		for (int i = MatchThreeGame.getGameInfo().worlds.size-1; i >= 0; i--)
		{
			final WorldInfo w = MatchThreeGame.getGameInfo().worlds.get(i);
			int starsOfWorld = 0;
			// Levels are numbered from 1, so this sums the stars of levels 1 through levels.size.
			for (int j=1;j<=w.levels.size;j++)
				starsOfWorld += MatchThreeGame.getProgress().getStarCount(w.name, j);
			
			boolean isWorldUnlocked = false;
			if (i==0)
			{
				// first world
				isWorldUnlocked = true;
			}
			else if (GameConstants.allWorldsUnlocked)
			{
				// flag unlocks every world
				isWorldUnlocked = true;
			}
			else
			{
				// check in previous world
				MatchThreeGame.getInstance();
				WorldInfo previousWorld = MatchThreeGame.getGameInfo().worlds.get(i-1);
				if (MatchThreeGame.getInstance().ensureProgress().getStarCount(previousWorld.name, previousWorld.levels.size) > 0)
					isWorldUnlocked = true;
			}

			WorldButton wb;
			if (isWorldUnlocked)
			{
				// The frame picture name is "world" plus the 1-based index, e.g. index 0 gives
				// "world1".
				wb = new WorldButton("world"+(i+1), w, starsOfWorld);
				ButtonHelper.addClickAction(wb, () -> selectWorld(w));
			}
			else
			{
				wb = new WorldButton(w.name);
				ButtonHelper.resetFeedback(wb);
			}
			
			content.addActor(wb);
			// y advances by tile height plus 20, e.g. 100-high tiles land at 20, 140, 260.
			wb.setPosition(0, y);
			
			y += wb.getHeight() + 20;
			maxWidth = Math.max(maxWidth, wb.getWidth());
		}
		// Content height is the final y, which includes a trailing 20-unit gap above the highest
		// tile.
		content.setSize(maxWidth, y);
		
		scrollPane = new ScrollPane(content);
		// The viewport is fixed at 540 high; content taller than that scrolls.
		scrollPane.setSize(maxWidth, 540);
		
		Icon gradient = new Icon("worlds_screen", "gradient");
		Icon topGradient = new Icon("worlds_screen", "topGradient");
		// Pins the top gradient to the viewport's top edge; both gradients are added after the
		// pane so they draw over it.
		topGradient.setPosition(0, 540-topGradient.getHeight());
		
		addActor(scrollPane);
		addActor(gradient);
		addActor(topGradient);
		setSize(maxWidth, 540);
	}
	
	private static void selectWorld(WorldInfo selectedWorld)
	{
		// The chosen world is stored on the progress object before the popup closes.
		MatchThreeGame.getProgress().currentWorld = selectedWorld;
		PopupManager.getInstance().closeTop();
	}
}
