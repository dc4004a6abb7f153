/*
 * Shows a centered logo on a white screen, then builds the game's shared services and switches to
 * the splash screen. show only arms a flag. render draws the logo and, when the flag is set,
 * clears it and posts initGame to the application loop, so the logo is drawn before the heavy
 * setup runs and setup runs once per show. initGame fills the fields of the game singleton, marks
 * it initialized, then records a first-launch time and may set a minimum age.
 */
package com.zentafen.three.game.screen;

import engine.app.ui.scene.screen.base.ScreenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.Timer;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.SessionListener;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.assets.AssetLoader;
import com.zentafen.three.game.assets.CounterStyles;
import com.zentafen.three.game.assets.FontCache;
import com.zentafen.three.game.assets.NamedTexture;
import com.zentafen.three.game.screen.splash.SplashScreen;
import com.zentafen.three.game.screen.world.logic.GameInfo;

public final class LogoScreen extends ScreenAdapter {
    /** Batch for drawing logo */
    private Batch batch;
    /** Logo texture */
    Texture logoTexture;
    /**
     * Logo spans 95% of the screen width at a 0.72 height-to-width ratio and is centered; e.g. a
     * 1000x1600 screen gives 950x684 at (25, 458).
     */
    private float logoWidth = Gdx.graphics.getWidth() * 0.95f;
    private float logoHeight = logoWidth * 0.72f;
    private float logoX = (Gdx.graphics.getWidth() - logoWidth) / 2;
    private float logoY = (Gdx.graphics.getHeight() - logoHeight) / 2;
    private boolean pendingInit = false;

    public LogoScreen(Batch batch) {
        this.batch = batch;
        // Create logo texture
        logoTexture = new Texture("textures//logo.jpg");
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public final void show() {
        super.show();
        pendingInit = true;
    }

    @Override
    public final void render(float delta) {
        // Clear screen
        Gdx.gl20.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(16640);
        // Рисуем логотип
        batch.begin();
        batch.draw(logoTexture, logoX, logoY, logoWidth, logoHeight);
        batch.end();
        if (pendingInit) {
            pendingInit = false;
            Gdx.app.postRunnable(LogoScreen::initGame);
        }
    }

    private static void initGame() {
        final MatchThreeGame game = MatchThreeGame.getInstance();
        game.renderer = new ShapeRenderer();
        game.offscreenBuffer = new ImmediateModeRenderer20(false, true, 1);
        game.screenManager = new ScreenManager(game, game.batch);
        game.assets = new AssetLoader();
        // Progress that already exists is kept instead of being replaced.
        if (game.progress == null) {
            game.progress = new PlayerProgress();
        }
        game.fonts = new FontCache();
        game.labelStyles = new CounterStyles();
        game.gameInfo = GameInfo.fromJson(
                Gdx.files.internal("maps/worlds.json")
                        .readString("UTF-8"));
        game.mapBackground = new NamedTexture();
        Gdx.input.setCatchBackKey(true);
        game.setScreenByClass(SplashScreen.class);
        game.sessionTimer.restoreTimer();
        Gdx.app.addLifecycleListener(new SessionListener(game));
        game.initialized = true;
        // Remember the date of the first launch
        PlayerProgress progress = MatchThreeGame.getProgress();
        // Written only when the key is absent, so later launches keep the first timestamp; flush
        // persists it right away.
        if (!progress.prefs.contains("first.play.date")) {
            progress.prefs.putLong("first.play.date",
                    System.currentTimeMillis()).flush();
        }
        // Set the age when it was never stored
        if (MatchThreeGame.getProgress().loadUserAge() == -1
                && MatchThreeGame.getProgress()
                .getGlobalLevelIndex() > 1) {
            // Reached only when the global level index is also above 1, so players at index 0 or 1
            // stay without a stored age.
            MatchThreeGame.getProgress()
                    .setMinimumAge();
        }
    }

    @Override
    public final void dispose() {
        // The Timer runs the task one second later, so the texture stays alive for that long after
        // dispose returns.
        Timer.schedule(new Timer.Task() {

            @Override
            public final void run() {
                logoTexture.dispose();
            }
        }, 1.0f);
    }

}
