/*
 * Builds the purchase dialog for one store item type, named by its icon. build lays out a title, a
 * back button, background rows, a grid of priced bundles and a watch-ad button on the panel. Each
 * bundle click turns the icon name and bundle amount into a product id, starts the purchase, logs
 * it and closes the dialog. The back button also closes the dialog through PopupManager.
 */
package com.zentafen.three.game.store.reward;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PurchaseManager;
import com.zentafen.three.game.popup.BasePopup;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screen.effects.SoundClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The store dialog displays appropriate In-App purchases.
 */
public final class StoreDialog extends BasePopup {
	/**
	 * Initializes an instance of StoreDialog.
	 */
	public StoreDialog(
		String iconName
		) {
		super(false);
		// iconName must be set before build, because build and createItemButton read it for the
		// icon images, the feedback names and the watch-ad button.
		this.iconName = iconName;
		build(panel);
	}
	
	@Override
	public final void build(
		final com.badlogic.gdx.scenes.scene2d.Group panel
		) {
		addFrame("dialog", GameConstants.storeDialogFrame);
		com.badlogic.gdx.scenes.scene2d.ui.Image text = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "store-text", GameConstants.storeTitleIndex));
		com.badlogic.gdx.scenes.scene2d.Actor backBtn = ButtonHelper.createButton("store-back-button", "StoreDialogResume", GameConstants.storeBackButtonIndex, () ->
		{
			closeDialog();
		});
		// Centers the title horizontally plus an offset, and places it a margin below the panel's
		// top edge.
		text.setPosition(panel.getWidth() / 2.0f - text.getWidth() / 2.0f + GameConstants.storeTitleOffsetX, panel.getHeight() - text.getHeight() - GameConstants.storeTitleTopMargin);
		backBtn.setPosition(panel.getWidth() / 2.0f - backBtn.getWidth() / 2.0f + GameConstants.storeBackButtonOffsetX, GameConstants.storeBackButtonY);
		panel.addActor(backBtn);
		panel.addActor(text);
		// Row i sits at storeRowRectStartY plus i spacing steps, e.g. row 2 at start + 2 ×
		// spacing.
		for (int i = 0; i < GameConstants.storeRowRectCount; ++i) {
			com.badlogic.gdx.scenes.scene2d.ui.Image rect = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "store-rounded-rect", GameConstants.storeRowRectIndex));
			rect.setPosition(GameConstants.storeRowRectX, GameConstants.storeRowRectStartY + i * GameConstants.storeRowRectSpacingY);
			panel.addActor(rect);
		}
		
		// Parallel arrays: entry k of each gives the same bundle's cost image, amount image and
		// purchase suffix.
		String[] costStrings = new String[] { "cost-1-99", "cost-4-99", "cost-9-99", "cost-19-99", "cost-49-99", "cost-99-99" };
		String[] texts = new String[] { "x-10", "x-30", "x-70", "x-160", "x-450", "x-1000" };
		String[] itemNames = new String[] { "10", "30", "70", "160", "450", "1000" };
		int columns = GameConstants.storeItemColumns;
		int rows = GameConstants.storeItemRows;
		int xOffset = GameConstants.storeItemSpacingX;
		int yOffset = GameConstants.storeItemSpacingY;
		int startX = GameConstants.storeItemStartX;
		int startY = GameConstants.storeItemStartY;
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				// Row-major index into the arrays, so rows × columns must not exceed six or the
				// lookup throws; e.g. with three columns, row 1 column 2 gives index 5, the
				// cost-99-99 bundle of 1000.
				int index = i * columns + j;
				com.badlogic.gdx.scenes.scene2d.Group storeItem = createItemButton(costStrings[index], texts[index], itemNames[index]);
				storeItem.setX(j * xOffset + startX);
				storeItem.setY(i * yOffset + startY);
				panel.addActor(storeItem);
			}
		}
		
		// The watch-ad button gets the icon name so it can show the same icon and map it to a
		// reward.
		WatchAdButton watchAdButton = new WatchAdButton(iconName, StoreDialog.this);
		watchAdButton.setPosition(panel.getWidth() / 2.0f + GameConstants.watchAdButtonOffsetX, GameConstants.watchAdButtonY);
		panel.addActor(watchAdButton);
	}
	
	/**
	 * Builds one bundle as a group whose children are placed relative to the group's origin, each
	 * centered horizontally on its offset by subtracting half its width; the caller then moves the
	 * whole group into its grid cell.
	 */
	private com.badlogic.gdx.scenes.scene2d.Group createItemButton(
		String costString,
		String text,
		String purchaseId
		) {
		com.badlogic.gdx.scenes.scene2d.Group button = new com.badlogic.gdx.scenes.scene2d.Group();
		com.badlogic.gdx.scenes.scene2d.ui.Image icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", iconName, GameConstants.storeIconIndex));
		com.badlogic.gdx.scenes.scene2d.ui.Image buy = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "store-buy-button", GameConstants.storeBuyButtonIndex));
		com.badlogic.gdx.scenes.scene2d.ui.Image cost = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", costString, GameConstants.storeCostIndex));
		com.badlogic.gdx.scenes.scene2d.ui.Image textLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", text, GameConstants.storeAmountIndex));
		icon.setPosition(-icon.getWidth() / 2.0f + GameConstants.storeIconOffsetX, GameConstants.dialogOffsetY);
		buy.setPosition(-buy.getWidth() / 2.0f + GameConstants.storeBuyButtonOffsetX, -buy.getHeight() + GameConstants.storeBuyButtonOffsetY);
		cost.setPosition(-cost.getWidth() / 2.0f + GameConstants.storeCostOffsetX, -cost.getHeight() + GameConstants.storeCostOffsetY);
		textLabel.setPosition(-textLabel.getWidth() / 2.0f + GameConstants.storeAmountOffsetX, -textLabel.getHeight() / 2.0f + GameConstants.storeAmountOffsetY);
		button.addActor(icon);
		button.addActor(buy);
		button.addActor(cost);
		button.addActor(textLabel);
		SoundClickListener soundClick = new SoundClickListener();
		soundClick.soundId = 59;
		// The feedback name joins icon and amount, e.g. store-hammer-icon_x-30.
		ButtonHelper.addFeedback(button, iconName + "_" + text);
		// The listener captures the purchase suffix and this dialog, which it dismisses after
		// buying.
		button.addListener(new BuyClickListener(purchaseId, StoreDialog.this));
		return button;
	}
	
	private void closeDialog() {
		PopupManager.getInstance().dismiss(this);
	}
	
	/**
	 * Turns a bundle click into a store purchase without waiting for its result.
	 */
	final class BuyClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
		public BuyClickListener(
			String purchaseId,
			BasePopup dialog
			) {
			itemId = purchaseId;
			this.dialog = dialog;
		}

		@Override
		public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
			String item = "match3";
			// Maps the icon name to a product family; e.g. store-hammer-icon with item 30 gives
			// match3hammer.30. Any other icon name adds nothing, giving match3.30.
			if (iconName.equals("store-diamond-icon")) {
				item += "diamond";
			} else if (iconName.equals("store-hammer-icon")) {
				item += "hammer";
			} else if (iconName.equals("store-redistribute-icon")) {
				item += "redistribute";
			} else if (iconName.equals("store-swapper-icon")) {
				item += "swapper";
			}

			item += ".";
			item += itemId;
			PurchaseManager.purchase(item);
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", item);
			MatchThreeGame.getInstance().logFirebaseEvent("Buy_Request", params);
			// The dialog closes right after the request, whatever the purchase outcome.
			PopupManager.getInstance().dismiss(dialog);
		}

		private String itemId;
		private BasePopup dialog;
	}
	
	private String iconName;
}
