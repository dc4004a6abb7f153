/*
 * Shows a praise image above the board when a combo first reaches one of five thresholds, and
 * plays the matching sound. tryShow picks the tier, takes a popup from the pool and positions it.
 * It then runs a sequence wrapped in a "bonus" lock action: an instant fade-in, a 120-unit rise
 * over 0.8 s with a fade-out starting after 0.3 s, and removal. draw scales the tier's
 * PraiseAssets sprite to two-thirds and restores the batch color afterwards.
 */
package com.zentafen.three.game.effects.bonus;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.stage.action.RemoveAction;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.effects4.ResourceLockAction;

public class BonusPopup extends com.badlogic.gdx.scenes.scene2d.Actor implements Pool.Poolable {

	private static int[] praiseSounds = new int[]{64, 65, 66, 67, 68};

	private int tier;

	// shows a praise word when the combo crosses one of the thresholds 3, 5, 7, 9, 11
	public static boolean tryShow(int comboLength, int lastCombo) {
		if (comboLength >= 3) {
			// Tiers step every two combos and cap at 4. Combo 3 or 4 gives tier 0, 7 or 8 gives
			// tier 2, and 11 or more gives tier 4.
			int tier = Math.min((comboLength - 3) / 2, 4);
			int newLevel = 3 + 2 * tier;
			// The popup fires only when this call crosses the tier's threshold. For example, combo
			// 6 after 4 gives tier 1, threshold 5, and shows; combo 6 after 5 does not. A jump
			// past several thresholds shows only the highest tier.
			if (comboLength >= newLevel && lastCombo < newLevel) {
				BonusPopup popup = Pools.obtain(BonusPopup.class);
				popup.tier = tier;
				float y = GameBoard.instance.getY() + GameConstants.screenWidth / 2.0f - 120;
				popup.setPosition(GameConstants.designWidth / 2.0f, y);
				popup.getColor().a = 0;
				popup.addAction(ResourceLockAction.create("bonus", Actions.sequence(
						Actions.alpha(1.0f, 0.0f, null),
						Actions.parallel(Actions.moveBy(0.0f, 120.0f, 0.8f, null),
								Actions.delay(0.3f, Actions.alpha(0.0f, 0.5f, null))
								), RemoveAction.obtain())));
				GamePlayScreen.getInstance().addToCellLayer(popup, 3);
				SoundManager.playSound(praiseSounds[tier]);
				return true;
			}
		}
		return false;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
		// Saving the packed color and restoring it keeps the popup's faded tint out of later
		// draws.
		float oldColor = batch.getPackedColor();
		com.badlogic.gdx.graphics.Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * alpha);
		TextureRegion region = PraiseAssets.getSprite(tier);
		DrawUtils.drawRegion(batch, region, getX(), getY(), region.getRegionWidth() * 0.667f, region.getRegionHeight() * 0.667f, 0.0f);
		batch.setPackedColor(oldColor);
	}

	@Override
	public final void reset() {
		tier = 0;
	}

}
