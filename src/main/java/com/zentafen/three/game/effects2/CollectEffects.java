/*
 * Decides whether a gem leaving the board should fly to its goal counter in the HUD instead of
 * vanishing, and runs that flight. canCollect is the gate. In Arcade mode collect checks it again,
 * then marks the gem, notifies the arcade listener and queues one action sequence on the gem. That
 * sequence lifts the gem to the stage, empties its cell, flies it with a FlyToBoardAction, shrinks
 * it and reports the removal. A reference taken before the sequence and dropped as its last step
 * brackets the whole flight.
 */
package com.zentafen.three.game.effects2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Interpolation;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.effects.FusionEffect;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.hud2.GameHud;
import com.zentafen.three.game.hud2.GoalsPanel;
import com.zentafen.three.game.hud2.TargetCounter;
import com.zentafen.three.game.effects4.ConditionalRunner;

import java.util.List;

public final class CollectEffects {
	/**
	 * Returns false once the level is completed or when the level bonus is not Multiple_Collect.
	 * Past that, only type-0 gems whose component is not a FusionEffect qualify, and they also
	 * need a positive remaining count. Movable gems look that count up in scoresByLevel by type;
	 * other gems look it up in starsByLevel by color index. A missing entry counts as zero.
	 */
	public static boolean canCollect(Gem gem) {
		if (ProgressTracker.levelCompleted) {
			return false;
		}
		if (!(BoardState.getLevelInfo().bonusType() == GameRules.BonusType.Multiple_Collect)) {
			return false;
		}

		boolean condition = gem.getType() == 0 && !(gem.getComponent() instanceof FusionEffect);
		if (!condition) {
			return false;
		} else if (GemTypes.isMovableType(gem)
				&& ((ProgressTracker.scoresByLevel.get(gem.getType()) != null) && ProgressTracker.scoresByLevel.get(gem.getType()) > 0)) {
			return true;
		}

		if (!GemTypes.isMovableType(gem) && ProgressTracker.starsByLevel.get(gem.getColorIndex()) != null
				&& ProgressTracker.starsByLevel.get(gem.getColorIndex()) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Finds the TargetCounter for the gem's color index inside the goals panel of the HUD's upper
	 * panel; the flight aims at this actor.
	 */
	private static Actor targetFor(Gem from) {
		ComponentGroup hud = (ComponentGroup) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
		GoalsPanel panel = (GoalsPanel) hud.getChild(GameHud.targetsKey);
		int type = from.getColorIndex();
		TargetCounter c = (TargetCounter) panel.gemGoals.get(type);
		return c;
	}

	public static void collect(List<? extends Actor> siblings, final Gem gem) {
		if (MatchThreeGame.gameState.mode == GameRules.GameMode.Arcade && canCollect(gem)) {
			gem.setFlag(8);
			gem.skipAnim = true;

			BoardListenerRegistry.getInstance().getArcadeListener().onCellRemoved(gem);
			// Held until the sequence's final removeRef, so the gem's refs stay above zero during
			// the flight and TileBurstEffects.burst skips it.
			gem.addRef();

			// FlyToBoardAction leaves the gem at scale 1 when it lands, so this 0.1s step brings
			// it down to 25/cellSize, the same value the flight blends toward before its last 10%.
			float targetScale = 25.0F / GameConstants.cellSize;
			// The steps run in order: attach to the stage, pop to 1.2x in 0.15s, empty the cell,
			// fly, shrink, report the removal, release the reference. With a sibling list the
			// flight is timed over all siblings; otherwise it is timed for this gem alone.
			gem.addAction(Actions.sequence(Actions.run(gem::addToStage), Actions.scaleTo(1.2F, 1.2F, 0.15F, Interpolation.sineOut),
					Actions.run(() -> CollectEffects.clearTile(gem)), ConditionalRunner.callIf(siblings != null, () -> CollectEffects.flyAndCollect(siblings, gem), () -> CollectEffects.flyToTarget(gem)),
					Actions.scaleTo(targetScale, targetScale, 0.1F, null),
					Actions.run(() -> CollectEffects.finishCollect(gem)), Actions.run(gem::removeRef)));

		}
	}

	private static void clearTile(final Gem gem) {
		ConditionalRunner.runIf(gem.getCell() != null, () -> CollectEffects.clearTileTarget(gem));
	}

	private static void clearTileTarget(final Gem gem) {
		gem.getCell().setPiece((Gem) null);
	}

	private static FlyToBoardAction flyAndCollect(List siblings, final Gem gem) {
		return FlyToBoardAction.create(siblings, targetFor(gem));
	}

	private static FlyToBoardAction flyToTarget(final Gem gem) {
		return FlyToBoardAction.create(gem, targetFor(gem));
	}

	private static void finishCollect(final Gem gem) {
		BoardListenerRegistry.getInstance().getArcadeListener().onCellRemovedWithEffect(gem, false);
	}
}
