/*
 * Plays the reward animation for a cell whose effect is 16. A translucent image rises and fades
 * above the cell, while a sprite follows a spline, spins and shrinks into the matching goal icon
 * in the HUD, and a flash particle marks the launch. Both visuals live in full-screen pooled
 * groups added to the board's spark layer. The last step of each group's own action sequence
 * returns that group to its pool. The static fields must be set before use: texture when a fade
 * group is first built, pathPoints and the two interpolations on each call.
 */
package com.zentafen.three.game.effects2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.effects.pool.EffectRegions;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;
import com.zentafen.three.game.board2.BoardTextures;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.hud2.DensityScaledImage;
import com.zentafen.three.game.hud2.GameHud;
import com.zentafen.three.game.hud2.GoalsPanel;
import com.zentafen.three.game.hud2.TargetCounter;
import com.zentafen.three.game.motion.SplineFollowAction;
import com.toolkit.ScreenSize;
import com.toolkit.actions.ActionFactory;

public final class RewardEffects {
	/**
	 * Spline points passed to SplineFollowAction for every sprite flight.
	 */
	public static Vector2[] pathPoints;
	public static TextureRegion texture;
	public static boolean isRunning;
	/**
	 * Interpolation applied to the sprite's spline move.
	 */
	public static Interpolation startScale;
	/**
	 * Interpolation given to ShrinkScaleAction, shaping both its move to the icon and its shrink.
	 */
	public static Interpolation endScale;

	public static void playRewardEffect(Cell source) {
		// Any other effect value makes the call do nothing.
		if (source.effect == 16) {
			BoardListenerRegistry.getInstance().getArcadeListener().onSwap();

			PooledFadeGroup effectGroup = Pools.obtain(PooledFadeGroup.class);
			effectGroup.setPosition(0.0F, 0.0F);
			effectGroup.setSize(ScreenSize.width(), ScreenSize.height());

			Image fadeImage = effectGroup.image;
			fadeImage.setPosition(source.getX() + GameConstants.cellSize / 2.0F - fadeImage.getWidth() / 2.0F, source.getY());
			// The fade image reaches half opacity while rising one cell in 0.2s. It then rises
			// half a cell more, stretches to 1.6 by 1.1 and fades out over 0.4s, after which its
			// group is freed.
			fadeImage.addAction(Actions.sequence(
					Actions.parallel(Actions.alpha(0.5F, 0.2F, null), Actions.moveBy(0.0F, GameConstants.cellSize, 0.2F, null)),
					Actions.parallel(Actions.moveBy(0.0F, GameConstants.cellSize / 2.0F, 0.4F, null),
							Actions.scaleTo(1.6F, 1.1F, 0.4F, null), Actions.alpha(0.0F, 0.4F, null)),
					Actions.run(() -> RewardEffects.removeFadeGroup(effectGroup))));

			ComponentGroup hud = (ComponentGroup) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
			GoalsPanel panel = (GoalsPanel) hud.getChild(GameHud.targetsKey);
			TargetCounter i = panel.upperGoals.get(16);
			Actor j = i.icon;

			PooledSpriteGroup spriteGroup = Pools.obtain(PooledSpriteGroup.class);
			DensityScaledImage scaledImage = spriteGroup.sprite;
			float useSpriteScale = 0.6F;
			float usedWidth = scaledImage.getWidth() * useSpriteScale;
			float usedHeight = scaledImage.getHeight() * useSpriteScale;
			// The sprite's target is the icon's center minus half the sprite's size at 0.6 scale,
			// shifted into board coordinates just below.
			float targetX = hud.getX() + panel.getX() + i.getX() + j.getX(1) - usedWidth / 2.0F;
			float targetY = hud.getY() + panel.getY() + i.getY() + j.getY(1) - usedHeight / 2.0F;

			// Relative to the board's position
			targetX -= GameBoard.getInstance().getX();
			targetY -= GameBoard.getInstance().getY();

			spriteGroup.setPosition(0.0F, 0.0F);
			spriteGroup.setSize(ScreenSize.width(), ScreenSize.height());

			// rand lies in -15..15, giving delay 0..0.3s and pulseStretch -0.1..0.1. For rand=6,
			// delay is 0.21, the move lasts 1.06s, pulseStretch is 0.04 and the shrink starts at
			// 0.64s.
			int rand = MathUtils.random(30) - 15;
			float delay = (15 + rand) / 100.0F;
			float pulseStretch = (0.0F + rand) / 150.0F;
			TemporalAction move = SplineFollowAction.obtain(pathPoints);
			move.setDuration(delay + 0.85F);
			move.setInterpolation(startScale);

			scaledImage.setPosition(source.getX() + GameConstants.cellSize / 2.0F - scaledImage.getWidth() / 2.0F, source.getY());
			// The sprite starts upside down; the final rotateTo(360) leaves it upright.
			scaledImage.setRotation(180.0F);
			// The parallel block ends when its longest child ends, and the shrink (starting at
			// 0.6+pulseStretch, lasting 1s) outlasts the spline move of at most 1.15s. The finish
			// step therefore runs once the shrink has landed on the icon.
			scaledImage.addAction(
					Actions.sequence(Actions.parallel(move,
							Actions.delay(0.08F, Actions.sequence(ActionFactory.rotateAction(delay + 0.3F, rand + 360),
									Actions.rotateTo(360.0F, 0.2F + pulseStretch, null))),
					Actions.delay(0.6F + pulseStretch, ShrinkScaleAction.create(targetX, targetY, RewardEffects.endScale))),
					Actions.run(() -> RewardEffects.finishSpriteGroup(spriteGroup))));

			// The flash comes from a particle pool and is centered on the sprite's launch
			// position.
			ParticleEffectPool.PooledEffect flash = EffectRegions.flashEffects.obtain();
			flash.setPosition(scaledImage.getX(1), scaledImage.getY(1));
			flash.start();
			GameBoard.getInstance().sparks.addEffect(flash, scaledImage, 0.0F);
			GameBoard.getInstance().sparks.addActor(effectGroup);
			GameBoard.getInstance().sparks.addActor(spriteGroup);

		}
	}

	private static void removeFadeGroup(PooledFadeGroup group) {
		Pools.free(group);
	}

	/**
	 * Runs after the sprite reaches the icon. It plays the sound, returns the group to its pool
	 * (reset detaches it) and then reports the match to the arcade listener.
	 */
	private static void finishSpriteGroup(PooledSpriteGroup group) {
		SoundManager.playSound(81);
		Pools.free(group);
		BoardListenerRegistry.getInstance().getArcadeListener().onCellsMatched(16, 0, false);
	}

	/**
	 * A full-screen group holding one sprite of the collected texture. The origin is centered so
	 * scaling and rotation pivot on the sprite's middle.
	 */
	public static class PooledSpriteGroup extends com.badlogic.gdx.scenes.scene2d.Group implements Pool.Poolable {
		DensityScaledImage sprite;

		public PooledSpriteGroup() {
			// With transform off, the group draws its children without applying its own transform;
			// sitting at the origin keeps the children's coordinates in the layer's space.
			setTransform(false);
			setPosition(0.0F, 0.0F);
			setSize(ScreenSize.width(), ScreenSize.height());

			sprite = new DensityScaledImage(BoardTextures.getCollected());
			sprite.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			sprite.setOrigin(1);
			addActor(sprite);
		}

		@Override
		public final void reset() {
			// Detaches from the spark layer and restores color, scale and origin. playRewardEffect
			// sets position and rotation again on each reuse.
			remove();
			sprite.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			sprite.setScale(1.0F);
			sprite.setOrigin(1);
		}
	}

	/**
	 * A full-screen group holding one image of RewardEffects.texture, drawn at half its natural
	 * size.
	 */
	public static class PooledFadeGroup extends com.badlogic.gdx.scenes.scene2d.Group implements Pool.Poolable {
		Image image;
		float baseWidth;
		float baseHeight;

		public PooledFadeGroup() {
			setTransform(false);
			setPosition(0.0F, 0.0F);
			setSize(ScreenSize.width(), ScreenSize.height());

			image = new Image(RewardEffects.texture);
			baseWidth = image.getWidth();
			baseHeight = image.getHeight();
			image.setSize(baseWidth / 2.0F, baseHeight / 2.0F);
			image.setOrigin(1);
			image.setScale(1.0F);
			// Starts fully transparent, so the first step of the fade sequence fades it in.
			image.setColor(1.0F, 1.0F, 1.0F, 0.0F);
			addActor(image);
		}

		@Override
		public final void reset() {
			remove();
			image.setSize(baseWidth / 2.0F, baseHeight / 2.0F);
			image.setOrigin(1);
			image.setScale(1.0F);
			image.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		}
	}

	/**
	 * A MoveToAction that also scales its target from its scale at begin to 0.6, with both driven
	 * by the same interpolated progress.
	 */
	public static class ShrinkScaleAction extends MoveToAction {
		float startScale;
		float endScale;
		float maxScale;

		public ShrinkScaleAction() {
			this.endScale = 0.6F;
			this.maxScale = 0.99F;
		}

		public static ShrinkScaleAction create(float targetX, float targetY, Interpolation interpolator) {
			ShrinkScaleAction action = Actions.action(ShrinkScaleAction.class);
			action.setPosition(targetX, targetY);
			action.setDuration(1.0F);
			action.setInterpolation(interpolator);
			return action;
		}

		@Override
		public final void begin() {
			super.begin();
			// Reads the scale when the action starts, so the shrink carries on from whatever the
			// earlier steps left.
			this.startScale = this.target.getScaleX();
			this.target.setOrigin(1);
		}

		@Override
		public final void update(float percentComplete) {
			super.update(percentComplete);
			// A linear blend: at progress 0.5 with startScale 1, the scale is 0.8.
			float newScale = (1.0F - percentComplete) * this.startScale + percentComplete * this.endScale;

			this.target.setScale(newScale);
		}
	}
}
