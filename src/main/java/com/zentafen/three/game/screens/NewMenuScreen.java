/*
 * Main menu. buildContent() lays down a background scaled to cover the viewport, then adds the
 * button group at once or, when no user age is stored, only after the privacy popup hides. The
 * buttons start an arcade run or a time game, open settings or the rating page, and, unless ads
 * are already removed, start an ad-free purchase. Positions come from the public static margins,
 * measured from the top of the fill stage root.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Screen;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PurchaseManager;
import com.zentafen.three.game.board3.GameRules.GameMode;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.ScreenAssets;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screen.effects.PulseActions;
import com.zentafen.three.game.screen.world.logic.WorldInfo;
import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.popup.BasePopup;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.PrivacyPopup;
import com.zentafen.three.game.popup.SettingsPopup;
import com.zentafen.three.game.effects4.ConditionalRunner;

public class NewMenuScreen extends PredefinedFillScreen {
    /**
     * Distances in design units. A button's top edge sits its value below the root's top, so
     * playButtonY 270 puts the play button's top 270 below it.
     */
    public static float topMargin;
    public static float playButtonY;
    public static float timeButtonY;
    public static float sideMargin;
    public static float settingsButtonY;
    public static float rateButtonMargin;
    public static float bottomMargin;

    static {
        NewMenuScreen.topMargin = 5;
        NewMenuScreen.playButtonY = 270;
        NewMenuScreen.timeButtonY = 370;
        NewMenuScreen.sideMargin = 15;
        NewMenuScreen.settingsButtonY = 15;
        NewMenuScreen.rateButtonMargin = 15;
        NewMenuScreen.bottomMargin = 50;
    }

    @Override
    public final void show() {
        // Clears the shared popup stack before the base show, so no popup from the previous screen
        // stays over the menu.
        PopupManager.getInstance().removeAll();
        super.show();
    }

    @Override
    public final void buildContent() {
        Texture t = MatchThreeGame.loadTexture("menu_bg.jpg");
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        t.setFilter(filter, filter);
        final Image bgBottom = new Image(t);

        // Scales up only, first to the world height and then to the world width, the same way
        // GamePlayScreen scales its background.
        float ratio = this.getFillStage().getViewport().getWorldHeight() / bgBottom.getHeight();
        if (ratio > 1) {
            bgBottom.setSize(bgBottom.getWidth() * ratio, bgBottom.getHeight() * ratio);
        }

        ratio = this.getFillStage().getViewport().getWorldWidth() / bgBottom.getWidth();
        if (ratio > 1) {
            bgBottom.setSize(bgBottom.getWidth() * ratio, bgBottom.getHeight() * ratio);
        }

        bgBottom.setX(GameConstants.designWidth / 2.0f - bgBottom.getWidth() / 2.0f);
        bgBottom.setY(GameConstants.designHeight / 2.0f - bgBottom.getHeight() / 2.0f);
        stage.addActor(bgBottom);
        PopupManager.attach(stage.getRoot());
        if (MatchThreeGame.getProgress().getSessionCount() > 1) {
            MatchThreeGame.getProgress().resetSessionCount();
        }
        // A stored age of -1 routes the player through the privacy popup first.
        if (MatchThreeGame.getProgress().loadUserAge() != -1) {
            this.addToRoot(this.buildMenu());
        } else {
            PopupManager.attach(this.getFillStage().getRoot());
            PopupManager.getInstance().push(new PrivacyPopup() {
                @Override
                public final void hide() {
                    com.badlogic.gdx.scenes.scene2d.Group menu = NewMenuScreen.this.buildMenu();
                    menu.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                    menu.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1.0f, 0.5f, null));
                    NewMenuScreen.this.addToRoot(menu);
                    MatchThreeGame.logEventStatic("after.agreement");
                    super.hide();
                }
            });
        }
    }

    public final com.badlogic.gdx.scenes.scene2d.Group buildMenu() {
        com.badlogic.gdx.scenes.scene2d.Group root = new com.badlogic.gdx.scenes.scene2d.Group();

        final Icon logo = new Icon("main_screen", "VIRUS_quest");
        // Centred horizontally, with its top topMargin below the root's top.
        logo.setPosition(this.getFillStage().getRoot().getWidth() / 2.0f - logo.getWidth() / 2.0f, this.getFillStage().getRoot().getTop() - logo.getHeight() - NewMenuScreen.topMargin);
        root.addActor(logo);

        final ClickableButton playButton = new ClickableButton("main_screen", "play_btn", () -> {
            startArcadeGame();
        });
        playButton.setPosition(this.getFillStage().getRoot().getWidth() / 2.0f - playButton.getWidth() / 2.0f, this.getFillStage().getRoot().getTop() - playButton.getHeight() - NewMenuScreen.playButtonY);
        playButton.addAction(new PulseActions.PulseAction().speedUp());
        root.addActor(playButton);


        final ClickableButton levelModeButton = new ClickableButton("main_screen", "time_btn", () -> {
            startTimeGame();
        });
        levelModeButton.setPosition(this.getFillStage().getRoot().getWidth() / 2.0f - levelModeButton.getWidth() / 2.0f, this.getFillStage().getRoot().getTop() - levelModeButton.getHeight() - NewMenuScreen.timeButtonY);
        root.addActor(levelModeButton);

        final ClickableButton settings = new ClickableButton("popups", "settings_btn", () -> {
            openSettings();
        });
        // Top-right corner: sideMargin from the right edge, settingsButtonY below the top.
        settings.setPosition(this.getFillStage().getRoot().getWidth() - settings.getWidth() - NewMenuScreen.sideMargin, this.getFillStage().getRoot().getTop() - settings.getHeight() - NewMenuScreen.settingsButtonY);
        root.addActor(settings);

        // Shared y for the rate and ads buttons. It is bottomMargin converted by Dimensions.toPixels and
        // divided by the screen scale, minus the fill offset, plus rateButtonMargin.
        float y = com.platform.Dimensions.toPixels(NewMenuScreen.bottomMargin) / ScreenAssets.computeScale();
        y -= this.getFillStage().getRoot().getY();
        y += NewMenuScreen.rateButtonMargin;

        final ClickableButton rate = new ClickableButton("popups", "rate_btn", () -> {
            openRateLink();
        });
        rate.setPosition(this.getFillStage().getRoot().getWidth() - rate.getWidth() - NewMenuScreen.sideMargin, y);
        root.addActor(rate);

        // Added only while refreshAdsFree() returns false; it shares the rate button's y on the
        // left edge.
        if (!MatchThreeGame.getProgress().refreshAdsFree()) {
            final Icon adsBtn = new Icon("popups", "ads_free_btn");
            ButtonHelper.addClickAction(adsBtn, () -> watchAdForButton(adsBtn));
            adsBtn.setPosition(NewMenuScreen.sideMargin, y);
            root.addActor(adsBtn);
        }

        return root;
    }

    /**
     * Sets arcade mode and logs the ad setup event; the interstitial event fires once the start
     * count reaches the configured show.int.start value. With no wins in World 1, level 1 of the
     * first world opens straight in a new arcade screen; otherwise the world select screen opens.
     */
    private static void startArcadeGame() {
        MatchThreeGame.getInstance().ensureProgress().setArcadeMode(true);
        MatchThreeGame.logEventStatic("lazy.configure.ads");

        if (MatchThreeGame.getProgress().getStartCount() >= MatchThreeGame.getProgress().config.getLong("show.int.start", 99999999999999999L)) {
            MatchThreeGame.logEventStatic("show.interstitial");
        }

        if (MatchThreeGame.getInstance().ensureProgress().getWinLevelCount("World 1") == 0) {
            final WorldInfo level = MatchThreeGame.getGameInfo().worlds.get(0);
            MatchThreeGame.getInstance().ensureProgress().currentWorld = level;
            MatchThreeGame.getInstance().ensureProgress().setCurrentLevel(1);
            BoardState.loadLevel(level.name, 1);
            ProgressTracker.computeCrackerComboLength();
            final GamePlayScreen arcade = GamePlayScreenFactory.createScreen(GameMode.Arcade);
            MatchThreeGame.getInstance().setScreen((Screen) arcade);
            // startLevel uses the board made in buildContent(), so it is called after setScreen.
            arcade.startLevel();
        } else {
            MatchThreeGame.getInstance().setScreenByClass(WorldSelectScreen.class);
        }
    }

    /**
     * Clears arcade mode and sets Time mode before the screen is created, because buildContent()
     * picks the HUD from the arcade flag. startLevel() follows setScreen() as in
     * startArcadeGame().
     */
    private static void startTimeGame() {
        MatchThreeGame.getInstance().ensureProgress().setArcadeMode(false);
        MatchThreeGame.gameState.setMode(GameMode.Time);
        final GamePlayScreen quickPlay = new NewTimeGamePlayScreen();
        MatchThreeGame.getInstance().setScreen((Screen) quickPlay);
        quickPlay.startLevel();
    }

    private static void openSettings() {
        PopupManager.getInstance().push(new SettingsPopup());
    }

    private static void openRateLink() {
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + GameConstants.packageName);
    }

    private static void watchAdForButton(final Icon btn) {
        // Starts the purchase of the first ad-free product.
        PurchaseManager.purchaseWithListener(PurchaseManager.adFreeProductIds[0], (id, result) -> onAdResult(btn, id, result));
    }

    private static boolean onAdResult(final Icon btn, final String id, final boolean result) {
        // The button is removed only when the purchase succeeds for that same product id; true is
        // returned either way.
        ConditionalRunner.runIf(result && id.equals(PurchaseManager.adFreeProductIds[0]), () -> removeButton(btn));
        return true;
    }

    private static void removeButton(final Icon btn) {
        btn.remove();
    }

    @Override
    public final void onBack() {
        // Back is ignored while the privacy popup is on top. Otherwise it closes the top popup,
        // and only with none open falls through to Gdx.app.exit().
        final BasePopup top = PopupManager.getInstance().stack.peekFirst();
        if (top instanceof PrivacyPopup) {
            return;
        }
        if (PopupManager.getInstance().closeTop()) {
            return;
        }
        Gdx.app.exit();
    }
}
