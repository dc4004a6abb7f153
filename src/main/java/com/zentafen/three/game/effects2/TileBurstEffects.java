/*
 * Animates a burst over a list of cells. Gems whose centers fall inside those cells, searched in
 * each cell's column, are either sent to the HUD through CollectEffects or scaled, faded and
 * released, and each one scores 20. Meanwhile an image of the effect's under-object texture drifts
 * toward the board center and then flies into the matching goal counter. The static timings shape
 * each gem's animation, and the image's last step reports the collection to the arcade listener.
 */
package com.zentafen.three.game.effects2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Interpolation;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;
import com.zentafen.three.game.scoring.ScoreManager;
import com.zentafen.three.game.board2.BoardTextures;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.hud2.GameHud;
import com.zentafen.three.game.hud2.GoalsPanel;
import com.zentafen.three.game.hud2.TargetCounter;
import com.toolkit.actions.ActionFactory;

import java.util.Iterator;
import java.util.LinkedList;

public final class TileBurstEffects {
	public static float fadeTime = 0.04F;
	public static float burstScale = 1.15F;
	/**
	 * shrinkTime, endDelay and moveDelay are worked out from fadeTime once, when the class
	 * initializes, so changing fadeTime later does not update them. With the defaults, shrinkTime
	 * and endDelay are 0.16 and moveDelay is 0.04, so each gem's animation lasts 0.2s.
	 */
	public static float shrinkTime = 0.2F - fadeTime;
	public static float shrinkScale = 0.382F;
	public static float endDelay = 0.2F - fadeTime;
	public static float moveDelay = 0.2F - endDelay;
	public static Interpolation interpolator = new Interpolation.Swing(1.5F);

	public static void burst(LinkedList<Cell> tiles, int effect, float x, float y, float w, float h, float angle) {
		// While the pause overlay is shown nothing happens: no gems are removed and no score is
		// recorded.
		if (GameBoard.getInstance().pauseOverlay.isVisible()) {
			return;
		}

		Image image = new Image(BoardTextures.getUnderObject(effect));
		image.setPosition(x, y);
		image.setSize(w, h);
		image.setOrigin(1);
		image.setRotation(angle);
		// For effects 2 and 6 with a nonzero angle, the rotated image is shifted by its height and
		// half a cell.
		if (angle != 0.0F && effect == 2) {
			image.moveBy(-h + GameConstants.cellSize / 2.0F, -GameConstants.cellSize / 2.0F);
		} else if (angle != 0.0F && effect == 6) {
			image.moveBy(-GameConstants.cellSize / 2.0F, -h - GameConstants.cellSize / 2.0F);
		}
		Iterator<Cell> it = tiles.iterator();
		while (it.hasNext()) {
			Cell tile = it.next();
			int col = tile.col;
			GameBoard board = tile.board.level;

			tile.scheduleAction(0.2F);
			// Scans every row from 0 up to and including the tile's row in its column, but only
			// gems whose center Y lies within the tile's vertical span are hit.
			for (int i = 0; i <= tile.row; i++) {
				Gem gem = board.cellAt(col, i).piece;

				// A gem holding references, such as one CollectEffects is flying, is skipped.
				boolean canDestroy = gem != null && gem.getRefs() == 0;
				canDestroy = canDestroy && gem.getCenterY() >= tile.getY() && gem.getCenterY() <= tile.getTop();

				if (canDestroy) {
					if (CollectEffects.canCollect(gem)) {
						CollectEffects.collect(null, gem);
					} else {
						// This 0.2s shrink to zero runs alongside the sequence below. The sequence
						// grows the gem to burstScale in fadeTime, then shrinks it to shrinkScale,
						// fades it out from endDelay and finally calls startRelease.
						gem.addAction(Actions.scaleTo(0.0F, 0.0F, 0.2F, Interpolation.sineOut));
						float useScale = burstScale;
						ScaleToAction grow = Actions.scaleTo(useScale, useScale, fadeTime, Interpolation.sineOut);
						gem.addAction(Actions.sequence(Actions.parallel(grow, Actions.delay(fadeTime, Actions.scaleTo(shrinkScale, shrinkScale, shrinkTime, Interpolation.sineIn)),
								Actions.delay(endDelay, Actions.alpha(0.0F, moveDelay, Interpolation.sineOut))), Actions.run(() -> TileBurstEffects.wipeTile(gem))));
						gem.triggerMatch(null);
					}
					// Scored for collected and destroyed gems alike.
					ScoreManager.recordMatch(gem, 20);
				}
			}
		}

		ComponentGroup hud = (ComponentGroup) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
		GoalsPanel panel = (GoalsPanel) hud.getChild(GameHud.targetsKey);
		TargetCounter i = panel.underGoals.get(16);
		Actor j = i.icon;
		float targetX = hud.getX() + panel.getX() + i.getX() + j.getX(1) - image.getWidth() / 2.0F;
		float targetY = hud.getY() + panel.getY() + i.getY() + j.getY(1) - image.getHeight() / 2.0F;

		// Half the distance from the image's center to the board's center. With a board 600 wide
		// and the image centered at x=100, offsetX is (300-100)/2 = 100, so the first move covers
		// half the way to the middle.
		float offsetX = (GameBoard.getInstance().getWidth() / 2.0F - image.getX(1)) / 2.0F;
		float offsetY = (GameBoard.getInstance().getHeight() / 2.0F - image.getY(1)) / 2.0F;

		GamePlayScreen.getInstance().addToCellLayer(image, 3);
		// In the first phase the image straightens, grows to 1.2x and drifts for up to 0.4s. After
		// its origin is recentered, the second phase moves it to the icon in 0.6s while it scales
		// to 1.1 and then to zero. The last step reports bonus 16 as collected. An empty tile list
		// still plays this animation.
		image.addAction(
				Actions.sequence(Actions.parallel(Actions.rotateTo(0.0F, 0.3F, Interpolation.sineOut), Actions.scaleTo(1.2F, 1.2F, 0.3F, Interpolation.sineOut),
						Actions.moveBy(offsetX, offsetY, 0.4F, Interpolation.sineOut)),
						Actions.run(() -> TileBurstEffects.resetOrigin(image)), ActionFactory.step(),
						Actions.parallel(Actions.moveTo(targetX, targetY, 0.6F, Interpolation.sineOut),
								Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.2F, Interpolation.sineOut), Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.sineIn))),
						Actions.run(() -> TileBurstEffects.removeBonus(16))));
	}

	private static void resetOrigin(Image source) {
		source.setOrigin(1);
	}

	private static void removeBonus(int bonus) {
		BoardListenerRegistry.getInstance().getArcadeListener().onCollect(bonus, false);
	}

	private static void wipeTile(Gem gem) {
		gem.startRelease();
	}
}
