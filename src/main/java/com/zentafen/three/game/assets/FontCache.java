package com.zentafen.three.game.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.s;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.ui.powerup.BoosterButton;
import com.zentafen.three.game.popup.FramedPopup;
import com.zentafen.three.game.popup.TransferPopup;

import java.util.Iterator;

/**
 * Builds all named fonts up front. Several keys share one BitmapFont instance, so a change made
 * through one key shows under all of them.
 */
public final class FontCache implements Disposable {
    private s<String, BitmapFont> fonts = new s();

    public FontCache() {
        BitmapFont font = createFont("time");
        font.a("012345679");
        font.a.a(-0.42F);
        this.fonts.a("time", font);
        font = createFont("new_universal_14");
        font.a.a(0.1F);
        this.fonts.a("unified_ui_mode_font", font);
        this.fonts.a(BoosterButton.countFont, font);
        // The same file is loaded again to get a separate instance, so the value set on it below
        // does not reach the fonts registered above.
        font = createFont("new_universal_14");
        font.a.a(0.3F);
        this.fonts.a(TransferPopup.labelFont, font);
        this.fonts.a("left_target_font", font);
        font = createFont("new_universal_16");
        this.fonts.a("unified_ui_level_font", font);
        this.fonts.a("universal16", font);
        font = createFont("new_universal_16");
        font.a.a(0.1F);
        this.fonts.a("universal18", font);
        font = createFont("new_universal_20");
        this.fonts.a("unified_ui_score_val_font", font);
        this.fonts.a("universal_20", font);
        font = createFont("new_universal_20");
        font.a.a(0.15F);
        this.fonts.a("universal_23", font);
        this.fonts.a("unified_ui_score_val_font", font);

        font = createFont("new_universal_24");
        this.fonts.a("goal_item_font", font);
        this.fonts.a("universal_24", font);

        font = createFont("new_universal_24");
        font.a.a(0.2F);
        fonts.a("universal_29", font);
        fonts.a("unified_ui_time_font", font);
        fonts.a("TutorialBannerComp", font);

        font = createFont("new_universal_32");
        fonts.a("universal_32", font);

        font = createFont("new_universal_32");
        font.a.a(0.1F);
        fonts.a("SECOND_LINE_FONT", font);
        fonts.a("universal_35", font);

        font = createFont("new_universal_32");
        font.a.a(0.2F);
        fonts.a("unified_ui_moves_font", font);
        fonts.a("GOAL_TITLE_FONT", font);
        fonts.a("unified_ui_score_target_font", font);
        fonts.a(FramedPopup.titleFont, font);
        fonts.a("ScoreComp_SCORE_FONT", font);
        fonts.a("PopupHighscoreComp", font);
        fonts.a("FailPopupComp", font);
        fonts.a("SettingsClickableComp", font);
        fonts.a("FIRST_LINE_FONT", font);
        fonts.a("universal_39", font);

    }

    public final BitmapFont getFont(String name) {
        return this.fonts.a(name);
    }

    /**
     * Needs a matching pair of files, fonts/<name>.png and fonts/<name>.fnt. Example: "time" reads
     * fonts/time.png and fonts/time.fnt. Each call creates a new Texture, so fonts made here never
     * share one.
     */
    public static BitmapFont createFont(String name) {
        Texture texture = new Texture(com.badlogic.gdx.g.e.b("fonts/" + name + ".png"));
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        // The same Linear filter is passed for both arguments.
        texture.b(filter, filter);
        return new BitmapFont(com.badlogic.gdx.g.e.b("fonts/" + name + ".fnt"), new TextureRegion(texture));
    }

    /**
     * Builds a font from the "fonts" atlas only the first time a name is asked for, then returns
     * the cached one. A name already registered in the constructor returns that PNG-based font,
     * never an atlas one.
     */
    public final BitmapFont loadFont(String fontName) {
        if (!this.fonts.c(fontName)) {
            BitmapFont font = new BitmapFont(com.badlogic.gdx.g.e.b("fonts/" + fontName + ".fnt"), MatchThreeGame.getInstance().assets.loadAtlas("fonts").a(fontName));
            this.fonts.a(fontName, font);
        }

        return this.fonts.a(fontName);
    }

    @Override
    public final void dispose() {
        Iterator iterator = this.fonts.d();

        while(iterator.hasNext()) {
            BitmapFont font = (BitmapFont)iterator.next();
            font.b();
        }

        this.fonts.a();
    }
}
