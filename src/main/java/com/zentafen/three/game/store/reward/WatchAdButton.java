/*
 * Shows either a closed countdown or a live watch-ad button inside the store dialog, chosen by the
 * session timer's timeoutSeconds. While that value is above zero, a label polls it every frame.
 * Once it reaches zero or less, the label swaps the countdown group for the live button built by
 * buildAdButton. Clicking the live button logs the requested reward under two event names and
 * dismisses the owning dialog.
 */
package com.zentafen.three.game.store.reward;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.screen.effects.ButtonHelper;

import java.util.HashMap;

public final class WatchAdButton extends com.badlogic.gdx.scenes.scene2d.Group {
	public WatchAdButton(
		String itemId,
		StoreDialog dialog
		) {
		this.itemId = itemId;
		this.dialog = dialog;
		// The choice is made once here; after that only the label's act can switch to the live
		// button.
		if (MatchThreeGame.getInstance().sessionTimer.timeoutSeconds > 0) {
			// Shows the remaining wait time until the ad button opens.
			adGroup = new com.badlogic.gdx.scenes.scene2d.Group();
			com.badlogic.gdx.scenes.scene2d.ui.Image timerClosedButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "see-ad-button-closed", GameConstants.seeAdClosedIndex));
			com.badlogic.gdx.graphics.g2d.BitmapFont font = MatchThreeGame.getInstance().fonts.getFont("ad_left_time");
			Label.LabelStyle labelStyle = new Label.LabelStyle(font, com.badlogic.gdx.graphics.Color.WHITE);
			Label timerLabel = new Label(MatchThreeGame.getInstance().sessionTimer.formatTimeout(), labelStyle)
			{
				// Starts at zero, so when the timeout is positive the first act sees a change and
				// refreshes the text.
				private int lastRemaining;
				
				@Override
				public final void act(
					float delta
					) {
					super.act(delta);
					if (MatchThreeGame.getInstance().sessionTimer.timeoutSeconds != lastRemaining) {
						lastRemaining = MatchThreeGame.getInstance().sessionTimer.timeoutSeconds;
						// Zero or below replaces adGroup with the live button; the label leaves
						// the stage with the old group, so it stops acting.
						if (lastRemaining <= 0) {
							adGroup.remove();
							buildAdButton();
						}
						setText(MatchThreeGame.getInstance().sessionTimer.formatTimeout());
					}
				}
			};
			// Alignment 1 is libGDX's Align.center.
			timerLabel.setAlignment(1);
			timerLabel.setPosition(GameConstants.adTimerLabelX, -timerLabel.getHeight() / 2.0f + GameConstants.adTimerLabelOffsetY);
			timerClosedButton.setPosition(-timerClosedButton.getWidth() / 2.0f + GameConstants.seeAdClosedOffsetX, -timerClosedButton.getHeight() / 2.0f + GameConstants.seeAdClosedOffsetY);
			adGroup.addActor(timerClosedButton);
			adGroup.addActor(timerLabel);
			addActor(adGroup);
		} else {
			buildAdButton();
		}
	}
	
	final void buildAdButton() {
		// Replaces adGroup, so the field refers to the group now shown.
		adGroup = new com.badlogic.gdx.scenes.scene2d.Group();
		com.badlogic.gdx.scenes.scene2d.ui.Image adButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "see-ad-button", GameConstants.seeAdButtonIndex));
		com.badlogic.gdx.scenes.scene2d.ui.Image itemIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", itemId, GameConstants.storeIconIndex));
		com.badlogic.gdx.scenes.scene2d.ui.Image text = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "x-1", GameConstants.storeAmountIndex));
		// Origin 1 is Align.center, so scaling or rotating the icon pivots on its middle.
		itemIcon.setOrigin(1);
		adButton.setPosition(-adButton.getWidth() / 2.0f + GameConstants.seeAdButtonOffsetX, -adButton.getHeight() / 2.0f + GameConstants.seeAdButtonOffsetY);
		itemIcon.setPosition(-itemIcon.getWidth() + GameConstants.seeAdIconOffsetX, -itemIcon.getHeight() / 2.0f + GameConstants.seeAdIconOffsetY);
		// Centers the amount image horizontally on the icon: icon left plus half its width minus
		// half the text width, then adds the offsets.
		text.setPosition(itemIcon.getX() + itemIcon.getWidth() / 2.0f - text.getWidth() / 2.0f + GameConstants.seeAdAmountOffsetX, itemIcon.getY() + GameConstants.seeAdAmountOffsetY);
		adGroup.addActor(adButton);
		adGroup.addActor(itemIcon);
		adGroup.addActor(text);
		ButtonHelper.addFeedback(adGroup, "WatchVideoAdBtn");
		adGroup.addListener(new WatchAdListener());
		addActor(adGroup);
	}

	final class WatchAdListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
		@Override
		public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
			// Icon names other than these four log an empty reward string.
			String reward = "";
			if (itemId.equals("store-diamond-icon")) {
				reward = "diamond";
			} else if (itemId.equals("store-hammer-icon")) {
				reward = "hammer";
			} else if (itemId.equals("store-redistribute-icon")) {
				reward = "redistribute";
			} else if (itemId.equals("store-swapper-icon")) {
				reward = "swapper";
			}
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("reward", reward);
			MatchThreeGame.getInstance().analytics.onEvent("watch.ad", params);
			MatchThreeGame.getInstance().logFirebaseEvent("Reward_Request", params);
			// Only logs and closes the dialog; nothing here shows a video or grants a reward.
			PopupManager.getInstance().dismiss(dialog);
		}
	};

	/**
	 * Icon name of the store item, used both for the icon image and to pick the reward key.
	 */
	protected String itemId;
	protected StoreDialog dialog;
	protected com.badlogic.gdx.scenes.scene2d.Group adGroup;
}
