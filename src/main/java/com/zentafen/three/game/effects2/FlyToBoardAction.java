package com.zentafen.three.game.effects2;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.s;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.n;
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

public class FlyToBoardAction extends s {
	float targetScale;
	float startScale;
	float rotation;
	float angle;
	n delta = new n();
	n lastPosition = new n();

	n startPosition = new n();
	n targetPosition = new n();
	BezierCurve.QuadraticBezier path = (BezierCurve.QuadraticBezier) BezierCurve.createQuadraticCurve(new n(), new n(), new n());

	/**
	 * Flight time grows with distance and stays between 0.2 and 0.6 seconds. At half a screen
	 * width it is max(0.45, 0.4) = 0.45; at a full width max(0.7, 0.8) is capped to 0.6.
	 */
	public static FlyToBoardAction create(Gem from, b_2 to) {
		FlyToBoardAction action = a_2.a(FlyToBoardAction.class);
		action.b(to);
		action.g_3 = f.f;
		float distX = distanceToTarget(from);
		float duration = Math.max(0.0F,
				Math.min(0.6F, Math.max(distX / GameConstants.screenWidth * 0.5F + 0.2F, distX / GameConstants.screenWidth * 0.8F)));
		action.f_3 = duration;
		return action;
	}

	/**
	 * Every sibling uses the longest time in the group so they land together. An empty list leaves
	 * the duration at 0.
	 */
	public static FlyToBoardAction create(List<? extends b_2> from, b_2 to) {
		new Date().getTime();
		FlyToBoardAction action = a_2.a(FlyToBoardAction.class);
		action.b(to);
		action.g_3 = f.f;

		float duration = 0.0F;
		for (int i = 0; i < from.size(); i++) {
			float distX = distanceToTarget(from.get(i));
			duration = Math.max(duration,
					Math.min(0.6F, Math.max(distX / GameConstants.screenWidth * 0.5F + 0.2F, distX / GameConstants.screenWidth * 0.8F)));
		}

		action.f_3 = duration;
		return action;
	}

	/**
	 * Distance is measured to the goals panel's origin, not to the specific counter, so it only
	 * feeds the duration estimate.
	 */
	private static float distanceToTarget(b_2 from) {
		GameHud hud = (GameHud) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
		GoalsPanel panel = (GoalsPanel) hud.getChild(GameHud.targetsKey);
		float startX = hud.getX() + panel.getX();
		float startY = hud.getY() + panel.getY();
		n p = new n(startX, startY);
		p.b(from.getX(), from.getY());
		return (float) Math.sqrt(p.d * p.d + p.e * p.e);
	}

	@Override
	public final void e() {
		int rand = g.a(30) - 15;

		this.startScale = this.c().getScaleX();
		// With cellSize 100 the flight ends at scale 0.25.
		this.targetScale = 25.0F / GameConstants.cellSize;

		this.startPosition.a(this.c().getX(), this.c().getY());

		GameHud hud = (GameHud) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
		GoalsPanel panel = (GoalsPanel) hud.getChild(GameHud.targetsKey);
		e i = ((TargetCounter) this.d()).icon;

		float targetX = hud.getX() + panel.getX() + this.d().getX() + i.getX(1) - this.c().getWidth() / 2.0F;
		float targetY = hud.getY() + panel.getY() + this.d().getY() + i.getY(1) - this.c().getHeight() / 2.0F;
		// correct for offset in the board
		this.targetPosition.a(targetX - GameBoard.getInstance().getX(), targetY - GameBoard.getInstance().getY());

		this.path.start.a(this.startPosition);
		// The control point sits a quarter of the screen width across and one screen width up. The
		// same random offset shifts both axes so pieces do not share a path.
		this.path.control.a(2.0F * GameConstants.screenWidth / 8.0F + rand, GameConstants.screenWidth + rand);
		this.path.end.a(this.targetPosition);

		this.rotation = 0.0F;
		this.lastPosition.a(this.startPosition);
	}

	/**
	 * create sets the duration again, so zeroing it here only matters for reuse.
	 */
	@Override
	public final void a() {
		super.a();
		this.f_3 = 0.0F;
		this.b(null);
		this.a(null);
	}

	@Override
	public final void b(float percent) {
		n p = this.path.evaluate(percent);
		this.c().setPosition(p.d, p.e);

		float useScale;
		// The last 10% eases from 0.9 of targetScale up to full size 1.0. For example, percent
		// 0.95 with targetScale 0.25 gives 0.5 + 0.1125 = 0.6125.
		if (percent > 0.90F) {
			float transP = (percent - 0.90F) * 10.0F;
			useScale = transP * 1.0F + this.targetScale * 0.90F * (1.0F - transP);
		} else {
			useScale = this.targetScale * percent + this.startScale * (1.0F - percent);
		}

		this.c().setScaleX(useScale);
		this.c().setScaleY(useScale);

		this.delta.a(p).b(this.lastPosition);
		// 57.295776 converts radians to degrees.
		this.angle = -90.0F + com.badlogic.gdx.math.g.a(this.delta.e, this.delta.d) * 57.295776F;

		// Each step turns 10% toward the current heading and fades by sqrt(1 - percent), so the
		// piece ends unrotated.
		float smoothAng = (this.rotation * 9.0F / 10.0F + this.angle / 10.0F) * (float) Math.sqrt(1.0F - percent);

		this.rotation = smoothAng;
		this.c().setRotation(smoothAng);
		this.lastPosition.a(p);
	}
}
