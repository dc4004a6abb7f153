package com.zentafen.three.game.screen;

import com.b.k;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.glutils.i;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.p;
import com.badlogic.gdx.utils.aj;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.MatchThreeGame$1;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.assets.AssetLoader;
import com.zentafen.three.game.assets.CounterStyles;
import com.zentafen.three.game.assets.FontCache;
import com.zentafen.three.game.assets.NamedTexture;
import com.zentafen.three.game.screen.splash.SplashScreen;
import com.zentafen.three.game.screen.world.logic.GameInfo;

public final class LogoScreen extends p {
    /** Batch for drawing logo */
    private b_2 batch;
    /** Logo texture */
    m logoTexture;
    /**
     * The logo spans 95% of g.b.b(), keeps a 0.72 height ratio and is centred. With 1000 it is 950
     * by 684 at x = 25.
     */
    private float logoWidth = g.b.b() * 0.95f;
    private float logoHeight = logoWidth * 0.72f;
    private float logoX = (g.b.b() - logoWidth) / 2;
    private float logoY = (g.b.c() - logoHeight) / 2;
    private boolean pendingInit = false;

    public LogoScreen(b_2 batch) {
        this.batch = batch;
        // Create logo texture
        logoTexture = new m("textures//logo.jpg");
        logoTexture.b(m.a_2.Linear, m.a_2.Linear);
    }

    @Override
    public final void a() {
        super.a();
        // The setup in initGame waits until a frame with the logo has been drawn.
        pendingInit = true;
    }

    @Override
    public final void a(float delta) {
        // Clear screen
        g.h.glClearColor(1f, 1f, 1f, 1f);
        g.g.glClear(16640);
        // Рисуем логотип
        batch.a();
        batch.a(logoTexture, logoX, logoY, logoWidth, logoHeight);
        batch.c();
        // The flag is cleared before the hand-off, so initGame is passed to g.a.a once per a()
        // call.
        if (pendingInit) {
            pendingInit = false;
            g.a.a(LogoScreen::initGame);
        }
    }

    private static void initGame() {
        final MatchThreeGame game = MatchThreeGame.getInstance();
        game.renderer = new q();
        game.offscreenBuffer = new i();
        game.screenManager = new b.a.a.a.a.a.b_2(game, game.batch);
        game.assets = new AssetLoader();
        // An existing progress object is kept.
        if (game.progress == null) {
            game.progress = new PlayerProgress();
        }
        game.fonts = new FontCache();
        game.audioManager = new CounterStyles();
        game.gameInfo = GameInfo.fromJson(
                g.e.b("maps/worlds.json")
                        .d("UTF-8"));
        game.levelManager = new NamedTexture();
        g.d.f();
        game.setScreenByClass(SplashScreen.class);
        game.sessionTimer.c();
        k.a();
        g.a.a(new MatchThreeGame$1(game));
        // Set only after every field above has been assigned.
        game.initialized = true;
        // Remember the date of the first launch
        PlayerProgress progress = MatchThreeGame.getProgress();
        // Written only when the key is absent, so the first launch time is never overwritten.
        if (!progress.prefs.b("first.play.date")) {
            progress.prefs.a("first.play.date",
                    System.currentTimeMillis()).a();
        }
        // Set the age when it was never stored
        if (MatchThreeGame.getProgress().loadUserAge() == -1
                && MatchThreeGame.getProgress()
                .getGlobalLevelIndex() > 1) {
            // Reached only when no age is stored (-1) and the global level index is above 1.
            MatchThreeGame.getProgress()
                    .setMinimumAge();
        }
    }

    @Override
    public final void d() {
        aj.a(new aj.a_2() {

            @Override
            public final void run() {
                logoTexture.b();
            }
        }, 1.0f);
    }

}
