package com.zentafen.three.game.effects.bonus;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.w;
import com.badlogic.gdx.utils.x;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.stage.action.RemoveAction;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.effects4.ResourceLockAction;

public class BonusPopup extends com.badlogic.gdx.f.a.b_2 implements w.a_2 {

	private static int[] bonusIds = new int[]{64, 65, 66, 67, 68};

	private int level;

	// shows a praise word when the combo crosses one of the thresholds 3, 5, 7, 9, 11
	public static boolean tryShow(int comboLength, int lastCombo) {
		if (comboLength >= 3) {
			int tier = Math.min((comboLength - 3) / 2, 4);
			int newLevel = 3 + 2 * tier;
			if (comboLength >= newLevel && lastCombo < newLevel) {
				BonusPopup popup = x.b(BonusPopup.class);
				popup.level = tier;
				float y = GameBoard.instance.getY() + GameConstants.screenWidth / 2.0f - 120;
				popup.setPosition(GameConstants.designWidth / 2.0f, y);
				popup.getColor().M = 0;
				popup.addAction(ResourceLockAction.create("bonus", a_2.a(
						a_2.b(1.0f, 0.0f, null),
						a_2.b(a_2.b(0.0f, 120.0f, 0.8f, null),
								a_2.a(0.3f, a_2.b(0.0f, 0.5f, null))
								), RemoveAction.obtain())));
				GamePlayScreen.getInstance().addToCellLayer(popup, 3);
				SoundManager.playSound(bonusIds[tier]);
				return true;
			}
		}
		return false;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
		float parentAlpha = batch.e();
		com.badlogic.gdx.graphics.b_2 c = getColor();
		batch.a(c.J, c.K, c.L, c.M * alpha);
		o region = PraiseAssets.getSprite(level);
		DrawUtils.drawRegion(batch, region, getX(), getY(), region.E * 0.667f, region.F * 0.667f, 0.0f);
		batch.a(parentAlpha);
	}

	@Override
	public final void a() {
		level = 0;
	}

}
