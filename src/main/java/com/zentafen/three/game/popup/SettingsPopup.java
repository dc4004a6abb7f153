/*
 * Builds a settings popup on a framed big panel with fixed, unscaled positions: a sound toggle, an
 * ads-free row shown only when refreshAdsFree returns false, a privacy policy row and a back
 * button. Rows step down 90 units from 380, so privacy sits at 200 when the ads row is present and
 * at 290 when it is not. A successful ads-free purchase removes that row and leaves the rows below
 * where they are.
 */
package com.zentafen.three.game.popup;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PurchaseManager;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.popup2.SettingsRow;
import com.zentafen.three.game.effects4.ConditionalRunner;

/**
 * Settings popup: Sound toggle, ads-free button (conditional), Privacy Policy, and Back button.
 */
public final class SettingsPopup extends FramedPopup {

    public SettingsPopup() {
        super("big_popup", "Settings");
        build(panel);
    }

    @Override
    public void build(com.badlogic.gdx.scenes.scene2d.Group container) {
        // The frame must be built first; the back button is centered using the container width it
        // leaves.
        super.build(container);

        // Row 1: Sound toggle
        final SettingsRow sound = new SettingsRow(
                MatchThreeGame.getProgress().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn", "Sound");
        ButtonHelper.addClickAction(sound, () -> toggleSound(sound));
        sound.setPosition(27, 380);
        container.addActor(sound);

        float y = 380;
        if (!MatchThreeGame.getProgress().refreshAdsFree()) {
            y -= 90;
            // Row 2: Ads-free (only if not purchased)
            final SettingsRow adsFree = new SettingsRow("ads_free_btn", "Ads free");
            ButtonHelper.addClickAction(adsFree, () -> watchAdsPurchase(adsFree));
            adsFree.setPosition(27, y);
            container.addActor(adsFree);
        }
        y -= 90;
        // Row 3: Privacy Policy
        final SettingsRow privacy = new SettingsRow("privacy_policy_btn", "Privacy Policy");
        ButtonHelper.addClickAction(privacy, () -> showAdThenRestart());
        privacy.setPosition(27, y);
        container.addActor(privacy);

        // Back button
        ClickableButton backBtn = new ClickableButton(defaultFolder, "back_btn", this::onHideDone);
        backBtn.setPosition(container.getWidth() / 2 - backBtn.getWidth() / 2, 30);
        container.addActor(backBtn);
    }

    /**
     * Reads the saved state to pick the direction, then swaps the row's image name and the stored
     * flag together.
     */
    private static void toggleSound(SettingsRow sound) {
        if (MatchThreeGame.getProgress().isSoundEnabled()) {
            sound.setText("sound_off_btn");
            MatchThreeGame.getProgress().setSoundEnabled(false);
        } else {
            sound.setText("sound_on_btn");
            MatchThreeGame.getProgress().setSoundEnabled(true);
        }
    }

    private static void watchAdsPurchase(SettingsRow row) {
        PurchaseManager.purchaseWithListener(PurchaseManager.adFreeProductIds[0],
                (str, bool) -> handleAdsResult(row, str, bool));
    }

    private static boolean handleAdsResult(SettingsRow row, String str, boolean bool) {
        // Only a successful result for the first ads-free product id removes the row; the callback
        // returns true in every case.
        boolean needRebuild = bool && str.equals(PurchaseManager.adFreeProductIds[0]);
        ConditionalRunner.runIf(needRebuild, () -> removeButton(row));
        return true;
    }

    private static void removeButton(SettingsRow row) {
        row.remove();
    }

    /**
     * Opens the privacy policy address through libGDX's net module.
     */
    private static void showAdThenRestart() {
        com.badlogic.gdx.Gdx.net.openURI(GameConstants.privacyPolicyUrl);
    }

    /**
     * Back only dismisses this popup through PopupManager.
     */
    private void onHideDone() {
        PopupManager.getInstance().dismiss(this);
    }
}
