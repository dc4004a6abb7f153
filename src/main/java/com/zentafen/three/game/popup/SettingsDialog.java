/*
 * Builds a scaled settings dialog on a black backdrop: a centered dialog image and title, rows for
 * sound, ad removal and privacy policy, and back and design buttons. The constructor derives one
 * scale factor from screen height and multiplies every layout field by it. It then calls build on
 * the panel, which sizes the frame and hands the option rows to buildOptions. buildOptions runs
 * again after a matching purchase succeeds; it reuses the same row groups and clears and refills
 * each, so rows are rebuilt rather than stacked.
 */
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

    /**
     * Created on the first buildOptions call and kept afterwards; a non-null value is what tells
     * buildOptions it is rebuilding.
     */
    private com.badlogic.gdx.scenes.scene2d.Group optionsGroup;
    /**
     * These layout values start in design units and become screen units only after the constructor
     * multiplies them by scale.
     */
    public float margin = 10;
    public float topOffset = 160;
    public float leftOffset = 40;
    public float rowSpacing = 90;
    public float buttonY = 20f;
    public float scale = 1;
    private com.badlogic.gdx.scenes.scene2d.Group soundGroup = new com.badlogic.gdx.scenes.scene2d.Group();
    private com.badlogic.gdx.scenes.scene2d.Group adsGroup = new com.badlogic.gdx.scenes.scene2d.Group();
    private com.badlogic.gdx.scenes.scene2d.Group designGroup = new com.badlogic.gdx.scenes.scene2d.Group();
    private com.badlogic.gdx.scenes.scene2d.Group privacyGroup = new com.badlogic.gdx.scenes.scene2d.Group();

    public SettingsDialog() {
        super(false);
        // Ratio of actual screen height to design height; a screen twice the design height gives
        // 2, so margin becomes 20 and topOffset 320.
        scale = com.badlogic.gdx.Gdx.app.getGraphics().getHeight() / GameConstants.designHeight;

        // These multiplications must come before build, since every row and button position read
        // during build uses the scaled values.
        margin *= scale;
        topOffset *= scale;
        leftOffset *= scale;
        rowSpacing *= scale;
        buttonY *= scale;

        build(panel);
    }

    @Override
    protected void createBackdrop() {
        // A white quad tinted black below; it is three screen widths wide and three screen heights
        // tall and starts one screen left and below, so a full screen of cover extends past every
        // edge.
        backdrop = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().getRegion("common", "white-quad"));
        backdrop.setSize(com.badlogic.gdx.Gdx.app.getGraphics().getWidth() * 3, com.badlogic.gdx.Gdx.app.getGraphics().getHeight() * 3);
        backdrop.setPosition(-com.badlogic.gdx.Gdx.app.getGraphics().getWidth(), -com.badlogic.gdx.Gdx.app.getGraphics().getHeight());
        backdrop.setColor(0, 0, 0, 1);
        addActor(backdrop);
    }

    public void buildOptions(final com.badlogic.gdx.scenes.scene2d.Group parent) {
        //options
        final PlayerProgress progress = MatchThreeGame.getInstance().ensureProgress();
        // On a rebuild, emptying optionsGroup detaches the four row groups before they are cleared
        // and added again below.
        ConditionalRunner.runIf(optionsGroup != null, this::restoreLevel);
        if (optionsGroup == null) {
            optionsGroup = new com.badlogic.gdx.scenes.scene2d.Group();
            parent.addActor(optionsGroup);
        }

        // In libGDX Group.clear removes children and listeners, so the listener added below
        // replaces the one from an earlier build instead of joining it.
        soundGroup.clear();
        final com.badlogic.gdx.scenes.scene2d.ui.Image soundIcon = createIconButton(progress.isSoundEnabled() ? "sound_on_btn" : "sound_off_btn", scale);
        com.badlogic.gdx.scenes.scene2d.utils.ClickListener soundListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                // The saved state, not the icon, decides the direction, so the icon and the stored
                // flag swap together on each click.
                if (progress.isSoundEnabled()) {
                    soundIcon.setDrawable(loadButtonTexture("sound_off_btn", scale));
                    progress.setSoundEnabled(false);
                } else {
                    soundIcon.setDrawable(loadButtonTexture("sound_on_btn", scale));
                    progress.setSoundEnabled(true);
                }
            }
        };
        com.badlogic.gdx.scenes.scene2d.ui.Image soundLabel = createDescriptionLabel(soundIcon, "sound_description", scale);
        // The listener sits on the whole row group, so tapping the description text toggles as
        // well as tapping the icon.
        soundGroup.addListener(soundListener);
        soundGroup.addActor(soundIcon);
        soundGroup.addActor(soundLabel);
        // Width runs to the label's right edge and height follows the icon, which makes that area
        // the row's hit box.
        soundGroup.setSize(soundLabel.getX() + soundLabel.getWidth(), soundIcon.getHeight());
        // Rows count down from the panel top: row n sits at height minus (topOffset plus n times
        // rowSpacing); with scale 1 and a 600 tall panel the sound row is at 440.
        soundGroup.setPosition(leftOffset, parent.getHeight() - (topOffset + rowSpacing * 0));

        adsGroup.clear();
        boolean adsFreeEnabled = progress.adsFree;
        // Counts the rows above the privacy row; it stays 1 when ads are already removed, so
        // privacy moves up into the ads slot.
        int numRows = 1;
        if (!adsFreeEnabled) {
            ++numRows;
            final com.badlogic.gdx.scenes.scene2d.ui.Image adsIcon = createIconButton("adsfree_btn", scale);
            com.badlogic.gdx.scenes.scene2d.utils.ClickListener adsListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    PurchaseManager.purchaseWithListener(PurchaseManager.adFreeProductIds[0], (s, b) -> handleAdsResult(parent, s, b));
                }

                private void rebuildOptions(com.badlogic.gdx.scenes.scene2d.Group container) {
                    SettingsDialog.this.buildOptions(container);
                }

                private boolean handleAdsResult(com.badlogic.gdx.scenes.scene2d.Group container, String s, boolean b) {
                    // Only a successful result for the first ads-free id triggers a rebuild; any
                    // other result is ignored but still answered with true.
                    boolean needRebuild = b && s.equals(PurchaseManager.adFreeProductIds[0]);
                    // The rebuild runs buildOptions on the same parent, so once progress.adsFree
                    // reads true the ads row stays empty and privacy moves up.
                    ConditionalRunner.runIf(needRebuild, () -> this.rebuildOptions(container));
                    return true;
                }
            };
            com.badlogic.gdx.scenes.scene2d.ui.Image adsLabel = createDescriptionLabel(adsIcon, "adsfree_description", scale);
            adsGroup.addListener(adsListener);
            adsGroup.setSize(adsLabel.getX() + adsLabel.getWidth(), adsIcon.getHeight());
            adsGroup.addActor(adsIcon);
            adsGroup.addActor(adsLabel);
            adsGroup.setPosition(leftOffset, parent.getHeight() - (topOffset + rowSpacing * 1));
        }

        designGroup.clear();
        Disabled.isTrackingEnabled();

        privacyGroup.clear();
        final com.badlogic.gdx.scenes.scene2d.ui.Image privacyIcon = createIconButton("privacyPolicy_btn", scale);
        com.badlogic.gdx.scenes.scene2d.utils.ClickListener privacyListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                com.badlogic.gdx.Gdx.net.openURI(GameConstants.privacyPolicyUrl);
            }
        };
        com.badlogic.gdx.scenes.scene2d.ui.Image privacyLabel = createDescriptionLabel(privacyIcon, "privacyPolicy_description", scale);
        privacyGroup.addListener(privacyListener);
        privacyGroup.setSize(privacyLabel.getX() + privacyLabel.getWidth(), privacyIcon.getHeight());
        privacyGroup.addActor(privacyIcon);
        privacyGroup.addActor(privacyLabel);
        // With scale 1 and a 600 tall panel: without ads-free, numRows is 2 and privacy sits at
        // 260; with it, numRows is 1 and privacy takes 350.
        privacyGroup.setPosition(leftOffset, parent.getHeight() - (topOffset + rowSpacing * numRows));

        // adsGroup and designGroup are added even when empty, so optionsGroup gets the same four
        // children on every build.
        optionsGroup.addActor(soundGroup);
        optionsGroup.addActor(adsGroup);
        optionsGroup.addActor(designGroup);
        optionsGroup.addActor(privacyGroup);
    }

    private void restoreLevel() {
        optionsGroup.clear();
    }

    @Override
    public void build(com.badlogic.gdx.scenes.scene2d.Group container) {
        // Dialog Background
        com.badlogic.gdx.scenes.scene2d.ui.Image dialogContent = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "dialog", GameConstants.dialogScale * scale));
        // Centers the panel on screen using the background image's size, which then becomes the
        // panel's size; the rows depend on this height.
        container.setX((com.badlogic.gdx.Gdx.app.getGraphics().getWidth() - dialogContent.getWidth()) / 2);
        container.setY((com.badlogic.gdx.Gdx.app.getGraphics().getHeight() - dialogContent.getHeight()) / 2);
        container.setSize(dialogContent.getWidth(), dialogContent.getHeight());
        // 1 = center alignment
        container.setOrigin(1);
        container.addActor(dialogContent);

        // Dialog Text
        com.badlogic.gdx.scenes.scene2d.ui.Image dialogText = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "settings-text", GameConstants.settingsTextScale * scale));
        // Centered horizontally, then shifted by a fixed offset, and placed below the top edge by
        // another offset; neither offset is multiplied by scale.
        dialogText.setPosition(
                container.getWidth() / 2f - dialogText.getWidth() / 2f + GameConstants.settingsTextOffsetX,
                container.getHeight() - dialogText.getHeight() - GameConstants.settingsTextOffsetY
        );
        container.addActor(dialogText);

        // Must follow the sizing above, because buildOptions positions rows from
        // parent.getHeight().
        buildOptions(container);
        addBackButton(scale);
        addDesignButton(scale);
    }

    private void addBackButton(float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Image backButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "store-back-button", scale));
        // The back and design buttons share the buttonY line, 100 scaled units left and right of
        // the horizontal center respectively.
        backButton.setPosition(
                (panel.getWidth() - backButton.getWidth()) / 2 - (scale * 100),
                buttonY
        );
        panel.addActor(backButton);
        backButton.addListener(new ColorFadeListener());
        backButton.addListener(new SoundClickListener());
        // Pressing back only dismisses this dialog through PopupManager.
        backButton.addListener(new RunnableAction(() -> showAdThenRestart()));
    }

    private void showAdThenRestart() {
        PopupManager.getInstance().dismiss(this);
    }

    private void addDesignButton(float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Image designButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("ui", "store-design-button", scale));
        designButton.setPosition(
                (panel.getWidth() - designButton.getWidth()) / 2 + (scale * 100),
                buttonY
        );
        panel.addActor(designButton);
        designButton.addListener(new ColorFadeListener());
        designButton.addListener(new SoundClickListener());
        // Pressing the design button switches the game to TransferScreen.
        designButton.addListener(new RunnableAction(() -> onHideDone()));
    }

    private static void onHideDone() {
        MatchThreeGame.getInstance().setScreenByClass(TransferScreen.class);
    }

    /**
     * Places the text image margin units to the right of the given actor and centers it vertically
     * on that actor's height, which assumes the actor sits at y 0 in the same group.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image createDescriptionLabel(com.badlogic.gdx.scenes.scene2d.Actor tooltip, String name, float scale) {
        com.badlogic.gdx.scenes.scene2d.ui.Image tooltipText = new com.badlogic.gdx.scenes.scene2d.ui.Image(loadButtonTexture(name, scale));
        tooltipText.setPosition(
                tooltip.getX() + tooltip.getWidth() + margin,
                tooltip.getHeight() / 2 - tooltipText.getHeight() / 2
        );
        return tooltipText;
    }

    /**
     * A plain Image given the fade and click-sound listeners; the click behaviour itself is
     * attached by the caller to the row group.
     */
    private static com.badlogic.gdx.scenes.scene2d.ui.Image createIconButton(String materialName, float scale) {
        com.badlogic.gdx.scenes.scene2d.ui.Image button = new com.badlogic.gdx.scenes.scene2d.ui.Image(loadButtonTexture(materialName, scale));
        button.addListener(new ColorFadeListener());
        button.addListener(new SoundClickListener());
        return button;
    }

    /**
     * Every icon and text image comes from the "ui" set, sized by the given scale.
     */
    private static com.badlogic.gdx.scenes.scene2d.utils.Drawable loadButtonTexture(String name, float scale) {
        return MatchThreeGame.getInstance().createAnimation("ui", name, scale);
    }
}
