package com.zentafen.three.game.popup;

import com.zentafen.three.game.Disabled;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.PurchaseManager;
import com.zentafen.three.game.screen.effects.ColorFadeListener;
import com.zentafen.three.game.screen.effects.SoundClickListener;
import com.zentafen.three.game.screen.input.RunnableAction;
import com.zentafen.three.game.screens.TransferScreen;
import com.zentafen.three.game.effects4.ConditionalRunner;

public final class SettingsDialog extends BasePopup {

    private com.badlogic.gdx.f.a.e optionsGroup;
    public float margin = 10;
    public float topOffset = 160;
    public float leftOffset = 40;
    public float rowSpacing = 90;
    public float buttonY = 20f;
    public float scale = 1;
    private com.badlogic.gdx.f.a.e soundGroup = new com.badlogic.gdx.f.a.e();
    private com.badlogic.gdx.f.a.e adsGroup = new com.badlogic.gdx.f.a.e();
    private com.badlogic.gdx.f.a.e designGroup = new com.badlogic.gdx.f.a.e();
    private com.badlogic.gdx.f.a.e privacyGroup = new com.badlogic.gdx.f.a.e();

    public SettingsDialog() {
        super(false);
        // Scale is the ratio of this value to GameConstants.designHeight; if it is twice
        // designHeight, scale is 2 and the offsets below double (margin 20, topOffset 320).
        scale = com.badlogic.gdx.g.a.b().c() / GameConstants.designHeight;

        // Field initializers have already run, so the unscaled defaults are multiplied exactly
        // once, before build(panel) reads them.
        margin *= scale;
        topOffset *= scale;
        leftOffset *= scale;
        rowSpacing *= scale;
        buttonY *= scale;

        // This must come after the scaling above, since build and buildOptions position everything
        // from the scaled fields.
        build(panel);
    }

    @Override
    protected void createBackdrop() {
        backdrop = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.getInstance().getRegion("common", "white-quad"));
        // Three times the b()/c() extent, shifted back by one extent, so the backdrop reaches one
        // full extent past each side of the area that starts at the origin.
        backdrop.setSize(com.badlogic.gdx.g.a.b().b() * 3, com.badlogic.gdx.g.a.b().c() * 3);
        backdrop.setPosition(-com.badlogic.gdx.g.a.b().b(), -com.badlogic.gdx.g.a.b().c());
        backdrop.setColor(0, 0, 0, 1);
        addActor(backdrop);
    }

    /**
     * Can be called again after a purchase. The four row groups are reused, so each is cleared
     * before refilling and added back to optionsGroup in the same order.
     */
    public void buildOptions(final com.badlogic.gdx.f.a.e parent) {
        //options
        final PlayerProgress progress = MatchThreeGame.getInstance().ensureProgress();
        // On a rebuild, this empties optionsGroup before the rows are re-added; on the first call
        // the group is created instead.
        ConditionalRunner.runIf(optionsGroup != null, this::restoreLevel);
        if (optionsGroup == null) {
            optionsGroup = new com.badlogic.gdx.f.a.e();
            parent.addActor(optionsGroup);
        }

        soundGroup.clear();
        final com.badlogic.gdx.f.a.b.e soundIcon = createIconButton(progress.isSoundEnabled() ? "sound_on_btn" : "sound_off_btn", scale);
        com.badlogic.gdx.f.a.c.e soundListener = new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void a() {
                // Reads the live setting at click time rather than the value captured at build
                // time, so repeated clicks keep alternating.
                if (progress.isSoundEnabled()) {
                    soundIcon.a(loadButtonTexture("sound_off_btn", scale));
                    progress.setSoundEnabled(false);
                } else {
                    soundIcon.a(loadButtonTexture("sound_on_btn", scale));
                    progress.setSoundEnabled(true);
                }
            }
        };
        com.badlogic.gdx.f.a.b.e soundLabel = createDescriptionLabel(soundIcon, "sound_description", scale);
        soundGroup.addListener(soundListener);
        soundGroup.addActor(soundIcon);
        soundGroup.addActor(soundLabel);
        soundGroup.setSize(soundLabel.getX() + soundLabel.getWidth(), soundIcon.getHeight());
        // Rows step down from the top: sound at parent height minus topOffset, the next row one
        // rowSpacing lower, and so on (unscaled: H-160, H-250, H-340).
        soundGroup.setPosition(leftOffset, parent.getHeight() - (topOffset + rowSpacing * 0));

        adsGroup.clear();
        // Once ads-free is owned, adsGroup stays empty and the privacy row moves up into its
        // place.
        boolean adsFreeEnabled = progress.adsFree;
        int numRows = 1;
        if (!adsFreeEnabled) {
            ++numRows;
            final com.badlogic.gdx.f.a.b.e adsIcon = createIconButton("adsfree_btn", scale);
            com.badlogic.gdx.f.a.c.e adsListener = new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void a() {
                    PurchaseManager.purchaseWithListener(PurchaseManager.adFreeProductIds[0], (s, b) -> handleAdsResult(parent, s, b));
                }

                private void rebuildOptions(com.badlogic.gdx.f.a.e container) {
                    SettingsDialog.this.buildOptions(container);
                }

                private boolean handleAdsResult(com.badlogic.gdx.f.a.e container, String s, boolean b) {
                    // Rebuild only on success and only for the first ad-free product id; other
                    // results leave the dialog unchanged.
                    boolean needRebuild = b && s.equals(PurchaseManager.adFreeProductIds[0]);
                    ConditionalRunner.runIf(needRebuild, () -> this.rebuildOptions(container));
                    // Returns true whatever the outcome.
                    return true;
                }
            };
            com.badlogic.gdx.f.a.b.e adsLabel = createDescriptionLabel(adsIcon, "adsfree_description", scale);
            adsGroup.addListener(adsListener);
            adsGroup.setSize(adsLabel.getX() + adsLabel.getWidth(), adsIcon.getHeight());
            adsGroup.addActor(adsIcon);
            adsGroup.addActor(adsLabel);
            adsGroup.setPosition(leftOffset, parent.getHeight() - (topOffset + rowSpacing * 1));
        }

        designGroup.clear();
        Disabled.isTrackingEnabled();

        privacyGroup.clear();
        final com.badlogic.gdx.f.a.b.e privacyIcon = createIconButton("privacyPolicy_btn", scale);
        com.badlogic.gdx.f.a.c.e privacyListener = new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void a() {
                com.badlogic.gdx.g.f.a(GameConstants.privacyPolicyUrl);
            }
        };
        com.badlogic.gdx.f.a.b.e privacyLabel = createDescriptionLabel(privacyIcon, "privacyPolicy_description", scale);
        privacyGroup.addListener(privacyListener);
        privacyGroup.setSize(privacyLabel.getX() + privacyLabel.getWidth(), privacyIcon.getHeight());
        privacyGroup.addActor(privacyIcon);
        privacyGroup.addActor(privacyLabel);
        // numRows is 1 or 2, so privacy lands at H-250 or H-340 in unscaled units.
        privacyGroup.setPosition(leftOffset, parent.getHeight() - (topOffset + rowSpacing * numRows));

        optionsGroup.addActor(soundGroup);
        optionsGroup.addActor(adsGroup);
        optionsGroup.addActor(designGroup);
        optionsGroup.addActor(privacyGroup);
    }

    private void restoreLevel() {
        optionsGroup.clear();
    }

    @Override
    public void build(com.badlogic.gdx.f.a.e container) {
        // Dialog Background
        com.badlogic.gdx.f.a.b.e dialogContent = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.getInstance().createAnimation("ui", "dialog", GameConstants.dialogScale * scale));
        container.setX((com.badlogic.gdx.g.a.b().b() - dialogContent.getWidth()) / 2);
        container.setY((com.badlogic.gdx.g.a.b().c() - dialogContent.getHeight()) / 2);
        container.setSize(dialogContent.getWidth(), dialogContent.getHeight());
        // 1 = center alignment
        container.setOrigin(1);
        container.addActor(dialogContent);

        // Dialog Text
        com.badlogic.gdx.f.a.b.e dialogText = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.getInstance().createAnimation("ui", "settings-text", GameConstants.settingsTextScale * scale));
        dialogText.setPosition(
                container.getWidth() / 2f - dialogText.getWidth() / 2f + GameConstants.settingsTextOffsetX,
                container.getHeight() - dialogText.getHeight() - GameConstants.settingsTextOffsetY
        );
        container.addActor(dialogText);

        buildOptions(container);
        addBackButton(scale);
        addDesignButton(scale);
    }

    private void addBackButton(float scale) {
        final com.badlogic.gdx.f.a.b.e backButton = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.getInstance().createAnimation("ui", "store-back-button", scale));
        // Back and design buttons are mirrored 100*scale either side of the panel centre, on the
        // same scaled buttonY.
        backButton.setPosition(
                (panel.getWidth() - backButton.getWidth()) / 2 - (scale * 100),
                buttonY
        );
        panel.addActor(backButton);
        backButton.addListener(new ColorFadeListener());
        backButton.addListener(new SoundClickListener());
        backButton.addListener(new RunnableAction(() -> showAdThenRestart()));
    }

    private void showAdThenRestart() {
        PopupManager.getInstance().dismiss(this);
    }

    private void addDesignButton(float scale) {
        final com.badlogic.gdx.f.a.b.e designButton = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.getInstance().createAnimation("ui", "store-design-button", scale));
        designButton.setPosition(
                (panel.getWidth() - designButton.getWidth()) / 2 + (scale * 100),
                buttonY
        );
        panel.addActor(designButton);
        designButton.addListener(new ColorFadeListener());
        designButton.addListener(new SoundClickListener());
        designButton.addListener(new RunnableAction(() -> onHideDone()));
    }

    private static void onHideDone() {
        MatchThreeGame.getInstance().setScreenByClass(TransferScreen.class);
    }

    private com.badlogic.gdx.f.a.b.e createDescriptionLabel(com.badlogic.gdx.f.a.b_2 tooltip, String name, float scale) {
        com.badlogic.gdx.f.a.b.e tooltipText = new com.badlogic.gdx.f.a.b.e(loadButtonTexture(name, scale));
        // Places the label margin to the right of the icon, centred on the icon height (icon 80
        // high and label 40 gives y = 20).
        tooltipText.setPosition(
                tooltip.getX() + tooltip.getWidth() + margin,
                tooltip.getHeight() / 2 - tooltipText.getHeight() / 2
        );
        return tooltipText;
    }

    private static com.badlogic.gdx.f.a.b.e createIconButton(String materialName, float scale) {
        com.badlogic.gdx.f.a.b.e button = new com.badlogic.gdx.f.a.b.e(loadButtonTexture(materialName, scale));
        button.addListener(new ColorFadeListener());
        button.addListener(new SoundClickListener());
        return button;
    }

    private static com.badlogic.gdx.f.a.c.g loadButtonTexture(String name, float scale) {
        return MatchThreeGame.getInstance().createAnimation("ui", name, scale);
    }
}
