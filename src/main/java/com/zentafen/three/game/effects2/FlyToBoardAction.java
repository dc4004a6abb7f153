/*
 * A pooled scene2d action that moves an actor along a quadratic Bézier curve into a goal counter's
 * icon in the HUD, resizing and tilting it on the way. create sets the target and picks a duration
 * from the distance to the goals panel. begin captures the start scale and position and builds the
 * curve. update then receives the interpolated progress each frame. reset clears the references
 * when the action goes back to its pool.
 */
package com.zentafen.three.game.effects2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.hud2.GameHud;
import com.zentafen.three.game.hud2.GoalsPanel;
import com.zentafen.three.game.hud2.TargetCounter;
import com.zentafen.three.game.effects4.BezierCurve;

import java.util.Date;
import java.util.List;

public class FlyToBoardAction extends TemporalAction {
	float targetScale;
	float startScale;
	float rotation;
	float angle;
	Vector2 delta = new Vector2();
	Vector2 lastPosition = new Vector2();

	Vector2 startPosition = new Vector2();
	Vector2 targetPosition = new Vector2();
	BezierCurve.QuadraticBezier path = (BezierCurve.QuadraticBezier) BezierCurve.createQuadraticCurve(new Vector2(), new Vector2(), new Vector2());

	/**
	 * The duration is min(0.6, max(d/w*0.5+0.2, d/w*0.8)) for distance d and screen width w. With
	 * w=480, d=240 gives max(0.45, 0.4) = 0.45s, and d=960 gives max(1.2, 1.6), capped at 0.6s.
	 * The first term wins up to d/w = 2/3, and the cap applies from d/w = 0.75.
	 */
	public static FlyToBoardAction create(Gem from, Actor to) {
		FlyToBoardAction action = Actions.action(FlyToBoardAction.class);
		action.setTarget(to);
		action.setInterpolation(Interpolation.pow2);
		float distX = distanceToTarget(from);
		float duration = Math.max(0.0F,
				Math.min(0.6F, Math.max(distX / GameConstants.screenWidth * 0.5F + 0.2F, distX / GameConstants.screenWidth * 0.8F)));
		action.setDuration(duration);
		return action;
	}

	/**
	 * Takes the longest duration over all actors in the list, so a group flown together shares one
	 * timing. An empty list leaves the duration at 0.
	 */
	public static FlyToBoardAction create(List<? extends Actor> from, Actor to) {
		new Date().getTime();
		FlyToBoardAction action = Actions.action(FlyToBoardAction.class);
		action.setTarget(to);
		action.setInterpolation(Interpolation.pow2);

		float duration = 0.0F;
		for (int i = 0; i < from.size(); i++) {
			float distX = distanceToTarget(from.get(i));
			duration = Math.max(duration,
					Math.min(0.6F, Math.max(distX / GameConstants.screenWidth * 0.5F + 0.2F, distX / GameConstants.screenWidth * 0.8F)));
		}

		action.setDuration(duration);
		return action;
	}

	/**
	 * Measures from the actor's position to the goals panel's corner, not to a particular counter.
	 */
	private static float distanceToTarget(Actor from) {
		GameHud hud = (GameHud) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
		GoalsPanel panel = (GoalsPanel) hud.getChild(GameHud.targetsKey);
		float startX = hud.getX() + panel.getX();
		float startY = hud.getY() + panel.getY();
		Vector2 p = new Vector2(startX, startY);
		p.sub(from.getX(), from.getY());
		return (float) Math.sqrt(p.x * p.x + p.y * p.y);
	}

	@Override
	public final void begin() {
		// MathUtils.random(30) yields 0..30, so rand lies in -15..15. It jitters the control
		// point, giving flights started together slightly different curves.
		int rand = MathUtils.random(30) - 15;

		this.startScale = this.getActor().getScaleX();
		this.targetScale = 25.0F / GameConstants.cellSize;

		this.startPosition.set(this.getActor().getX(), this.getActor().getY());

		GameHud hud = (GameHud) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
		GoalsPanel panel = (GoalsPanel) hud.getChild(GameHud.targetsKey);
		Image i = ((TargetCounter) this.getTarget()).icon;

		// Places the actor's center on the icon's center: the HUD, panel and counter offsets plus
		// the icon's center, minus half the actor's size.
		float targetX = hud.getX() + panel.getX() + this.getTarget().getX() + i.getX(1) - this.getActor().getWidth() / 2.0F;
		float targetY = hud.getY() + panel.getY() + this.getTarget().getY() + i.getY(1) - this.getActor().getHeight() / 2.0F;
		// correct for offset in the board
		this.targetPosition.set(targetX - GameBoard.getInstance().getX(), targetY - GameBoard.getInstance().getY());

		this.path.start.set(this.startPosition);
		// The control point sits a quarter of the screen width across and one screen width up, so
		// the curve bows toward it before turning to the target.
		this.path.control.set(2.0F * GameConstants.screenWidth / 8.0F + rand, GameConstants.screenWidth + rand);
		this.path.end.set(this.targetPosition);

		this.rotation = 0.0F;
		this.lastPosition.set(this.startPosition);
	}

	@Override
	public final void reset() {
		// Clearing the target and actor drops the references to the gem and the counter while the
		// action waits in the pool.
		super.reset();
		this.setDuration(0.0F);
		this.setTarget(null);
		this.setActor(null);
	}

	@Override
	public final void update(float percent) {
		Vector2 p = this.path.evaluate(percent);
		this.getActor().setPosition(p.x, p.y);

		float useScale;
		// For the first 90% the scale blends linearly from startScale to targetScale. In the last
		// 10%, transP runs from 0 to 1 and blends from 0.9*targetScale up to 1, so the actor ends
		// at full size over the icon. With targetScale 0.5 and percent 0.95, transP is 0.5 and the
		// scale is 0.5 + 0.225 = 0.725.
		if (percent > 0.90F) {
			float transP = (percent - 0.90F) * 10.0F;
			useScale = transP * 1.0F + this.targetScale * 0.90F * (1.0F - transP);
		} else {
			useScale = this.targetScale * percent + this.startScale * (1.0F - percent);
		}

		this.getActor().setScaleX(useScale);
		this.getActor().setScaleY(useScale);

		this.delta.set(p).sub(this.lastPosition);
		// The heading of this frame's step in degrees (57.295776 is 180/π), shifted by -90 so a
		// step straight up gives 0.
		this.angle = -90.0F + com.badlogic.gdx.math.MathUtils.atan2(this.delta.y, this.delta.x) * 57.295776F;

		// The rotation follows the heading as a running average (90% previous, 10% new) and is
		// damped by sqrt(1 - percent), so it falls to 0 as the flight ends.
		float smoothAng = (this.rotation * 9.0F / 10.0F + this.angle / 10.0F) * (float) Math.sqrt(1.0F - percent);

		this.rotation = smoothAng;
		this.getActor().setRotation(smoothAng);
		this.lastPosition.set(p);
	}
}
