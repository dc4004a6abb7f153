package com.zentafen.three.game.effects2;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.i;
import com.badlogic.gdx.f.a.a.s;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.w;
import com.badlogic.gdx.utils.x;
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

/**
 * pathPoints, texture, startScale and endScale must be assigned before the first effect; the fade
 * group reads texture when it is constructed.
 */
public final class RewardEffects {
	public static n[] pathPoints;
	public static o texture;
	public static boolean isRunning;
	public static f startScale;
	public static f endScale;

	public static void playRewardEffect(Cell source) {
		// Only cells with effect 16 play the reward, and the goal credited at the end is 16 as
		// well.
		if (source.effect == 16) {
			BoardListenerRegistry.getInstance().getArcadeListener().beginReward();

			PooledFadeGroup effectGroup = x.b(PooledFadeGroup.class);
			effectGroup.setPosition(0.0F, 0.0F);
			effectGroup.setSize(ScreenSize.width(), ScreenSize.height());

			e fadeImage = effectGroup.image;
			// The image is centered horizontally on the cell with its bottom at the cell's y.
			fadeImage.setPosition(source.getX() + GameConstants.cellSize / 2.0F - fadeImage.getWidth() / 2.0F, source.getY());
			fadeImage.addAction(a_2.a(
					a_2.b(a_2.b(0.5F, 0.2F, null), a_2.b(0.0F, GameConstants.cellSize, 0.2F, null)),
					a_2.b(a_2.b(0.0F, GameConstants.cellSize / 2.0F, 0.4F, null),
							a_2.c(1.6F, 1.1F, 0.4F, null), a_2.b(0.0F, 0.4F, null)),
					a_2.a(() -> RewardEffects.removeFadeGroup(effectGroup))));

			ComponentGroup hud = (ComponentGroup) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
			GoalsPanel panel = (GoalsPanel) hud.getChild(GameHud.targetsKey);
			TargetCounter i = panel.upperGoals.get(16);
			b_2 j = i.icon;

			PooledSpriteGroup spriteGroup = x.b(PooledSpriteGroup.class);
			DensityScaledImage scaledImage = spriteGroup.sprite;
			// 0.6 matches ShrinkScaleAction's end scale, so the target is centered for the
			// sprite's final size.
			float useSpriteScale = 0.6F;
			float usedWidth = scaledImage.getWidth() * useSpriteScale;
			float usedHeight = scaledImage.getHeight() * useSpriteScale;
			float targetX = hud.getX() + panel.getX() + i.getX() + j.getX(1) - usedWidth / 2.0F;
			float targetY = hud.getY() + panel.getY() + i.getY() + j.getY(1) - usedHeight / 2.0F;

			// Relative to the board's position
			targetX -= GameBoard.getInstance().getX();
			targetY -= GameBoard.getInstance().getY();

			spriteGroup.setPosition(0.0F, 0.0F);
			spriteGroup.setSize(ScreenSize.width(), ScreenSize.height());

			int rand = g.a(30) - 15;
			// Random timing: with rand = 10 the delay is 0.25 s, the move lasts 1.1 s and
			// pulseStretch is about 0.067.
			float delay = (15 + rand) / 100.0F;
			float pulseStretch = (0.0F + rand) / 150.0F;
			s move = SplineFollowAction.obtain(pathPoints);
			move.f_3 = delay + 0.85F;
			move.g_3 = startScale;

			scaledImage.setPosition(source.getX() + GameConstants.cellSize / 2.0F - scaledImage.getWidth() / 2.0F, source.getY());
			scaledImage.setRotation(180.0F);
			// endScale here is an easing passed to ShrinkScaleAction, not a size; the end size
			// comes from its constructor.
			scaledImage.addAction(
					a_2.a(a_2.b(move,
							a_2.a(0.08F, a_2.a(ActionFactory.rotateAction(delay + 0.3F, rand + 360),
									a_2.a(360.0F, 0.2F + pulseStretch, null))),
					a_2.a(0.6F + pulseStretch, ShrinkScaleAction.create(targetX, targetY, RewardEffects.endScale))),
					a_2.a(() -> RewardEffects.finishSpriteGroup(spriteGroup))));

			h.a_2 flash = (h.a_2) EffectRegions.flashRegion.b();
			flash.a(scaledImage.getX(1), scaledImage.getY(1));
			flash.a();
			GameBoard.getInstance().sparks.addEffect(flash, scaledImage, 0.0F);
			GameBoard.getInstance().sparks.addGroup(effectGroup);
			GameBoard.getInstance().sparks.addActor(spriteGroup);

		}
	}

	private static void removeFadeGroup(PooledFadeGroup group) {
		x.a(group);
	}

	/**
	 * Runs after the sprite reaches the counter. The goal is credited only here, closing the
	 * beginReward call.
	 */
	private static void finishSpriteGroup(PooledSpriteGroup group) {
		SoundManager.playSound(81);
		x.a(group);
		BoardListenerRegistry.getInstance().getArcadeListener().collectGoal(16, 0, false);
	}

	public static class PooledSpriteGroup extends com.badlogic.gdx.f.a.e implements w.a_2 {
		DensityScaledImage sprite;

		public PooledSpriteGroup() {
			setTransform(false);
			setPosition(0.0F, 0.0F);
			setSize(ScreenSize.width(), ScreenSize.height());

			sprite = new DensityScaledImage(BoardTextures.getCollected());
			sprite.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			sprite.setOrigin(1);
			addActor(sprite);
		}

		/**
		 * Restores the constructor's sprite state so a reused group looks like a new one.
		 */
		@Override
		public final void a() {
			remove();
			sprite.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			sprite.setScale(1.0F);
			sprite.setOrigin(1);
		}
	}

	public static class PooledFadeGroup extends com.badlogic.gdx.f.a.e implements w.a_2 {
		e image;
		float baseWidth;
		float baseHeight;

		public PooledFadeGroup() {
			setTransform(false);
			setPosition(0.0F, 0.0F);
			setSize(ScreenSize.width(), ScreenSize.height());

			image = new e(RewardEffects.texture);
			baseWidth = image.getWidth();
			baseHeight = image.getHeight();
			// Half texture size and zero alpha keep the image invisible until its fade-in.
			image.setSize(baseWidth / 2.0F, baseHeight / 2.0F);
			image.setOrigin(1);
			image.setScale(1.0F);
			image.setColor(1.0F, 1.0F, 1.0F, 0.0F);
			addActor(image);
		}

		@Override
		public final void a() {
			remove();
			image.setSize(baseWidth / 2.0F, baseHeight / 2.0F);
			image.setOrigin(1);
			image.setScale(1.0F);
			image.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		}
	}

	public static class ShrinkScaleAction extends i {
		float startScale;
		float endScale;
		float maxScale;

		public ShrinkScaleAction() {
			this.endScale = 0.6F;
			this.maxScale = 0.99F;
		}

		public static ShrinkScaleAction create(float targetX, float targetY, f interpolator) {
			ShrinkScaleAction action = a_2.a(ShrinkScaleAction.class);
			action.a(targetX, targetY);
			// Duration is fixed at one second.
			action.f_3 = 1.0F;
			action.g_3 = interpolator;
			return action;
		}

		@Override
		public final void e() {
			super.e();
			// Start scale is read when the action begins, not when it is created, so earlier
			// scaling carries over.
			this.startScale = this.b.getScaleX();
			this.b.setOrigin(1);
		}

		@Override
		public final void b(float percentComplete) {
			super.b(percentComplete);
			float newScale = (1.0F - percentComplete) * this.startScale + percentComplete * this.endScale;

			this.b.setScale(newScale);
		}
	}
}
