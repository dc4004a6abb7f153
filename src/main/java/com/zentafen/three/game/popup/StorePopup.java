/*
 * Abstract store popup that lays out six priced reward buttons in three rows of two, an ads-free
 * button, a divider icon and a back button on a framed big panel. Subclasses supply the text
 * passed as each button's first argument, the ads-free action and one purchase action per reward
 * amount. Because the constructor calls build, these overrides run before any field initializers
 * of the subclass.
 */
package com.zentafen.three.game.popup;

import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.popup2.AdFreeButton;
import com.zentafen.three.game.popup2.RewardButton;

public abstract class StorePopup extends FramedPopup {

    public StorePopup() {
        super("big_popup", "Store");
        build(panel);
    }

    @Override
    public void build(com.badlogic.gdx.scenes.scene2d.Group container) {
        super.build(container);

        // Row 1: $1.99 (10) | $4.99 (30)
        RewardButton moneyButton1_99 = new RewardButton(onHideDone(), "1.99", 10, createPurchaseAction(10));
        // Each pair sits 90 units left and right of the horizontal center; rows step down 90
        // units, from 380 to 290 to 200.
        moneyButton1_99.setPosition(container.getWidth() / 2 - moneyButton1_99.getWidth() / 2 - 90, 380);
        RewardButton moneyButton4_99 = new RewardButton(onHideDone(), "4.99", 30, createPurchaseAction(30));
        moneyButton4_99.setPosition(container.getWidth() / 2 - moneyButton4_99.getWidth() / 2 + 90, 380);

        // Row 2: $9.99 (70) | $19.99 (160)
        RewardButton moneyButton9_99 = new RewardButton(onHideDone(), "9.99", 70, createPurchaseAction(70));
        moneyButton9_99.setPosition(container.getWidth() / 2 - moneyButton9_99.getWidth() / 2 - 90, 290);
        RewardButton moneyButton19_99 = new RewardButton(onHideDone(), "19.99", 160, createPurchaseAction(160));
        moneyButton19_99.setPosition(container.getWidth() / 2 - moneyButton19_99.getWidth() / 2 + 90, 290);

        // Row 3: $49.99 (450) | $99.99 (1000)
        RewardButton moneyButton49_99 = new RewardButton(onHideDone(), "49.99", 450, createPurchaseAction(450));
        moneyButton49_99.setPosition(container.getWidth() / 2 - moneyButton49_99.getWidth() / 2 - 90, 200);
        RewardButton moneyButton99_99 = new RewardButton(onHideDone(), "99.99", 1000, createPurchaseAction(1000));
        moneyButton99_99.setPosition(container.getWidth() / 2 - moneyButton99_99.getWidth() / 2 + 90, 200);

        // Ads-free button
        AdFreeButton adFreeButton = new AdFreeButton(onHideDone(), showAdThenRestart());
        // Placed at 110, just above the divider icon at 90.
        adFreeButton.setPosition(container.getWidth() / 2 - adFreeButton.getWidth() / 2, 110);

        // Partition icon
        Icon parition = new Icon(defaultFolder, "partition");
        parition.setPosition(container.getWidth() / 2 - parition.getWidth() / 2, 90);

        // Back button
        ClickableButton backBtn = new ClickableButton(defaultFolder, "back_store_btn", this::restoreLevel);
        backBtn.setPosition(container.getWidth() / 2 - backBtn.getWidth() / 2, 15);

        // Every actor is positioned first and added afterwards; add order sets draw order, so
        // later actors draw on top.
        container.addActor(moneyButton1_99);
        container.addActor(moneyButton4_99);
        container.addActor(moneyButton9_99);
        container.addActor(moneyButton19_99);
        container.addActor(moneyButton49_99);
        container.addActor(moneyButton99_99);
        container.addActor(adFreeButton);
        container.addActor(parition);
        container.addActor(backBtn);
    }

    /**
     * The back button only dismisses this popup through PopupManager.
     */
    private void restoreLevel() {
        PopupManager.getInstance().dismiss(this);
    }

    public abstract String onHideDone();

    public abstract Runnable showAdThenRestart();

    /**
     * Called once per reward button with that button's amount, so build invokes it six times.
     */
    public abstract Runnable createPurchaseAction(int amount);
}
