/*
 * Builds bitmap fonts from PNG and FNT pairs under "fonts/", scales some of them and registers
 * each under one or more keys. Several keys can therefore return the same BitmapFont object, and
 * scaling it through one key affects all of them. getFont is a plain lookup that yields null for
 * an unknown key. loadFont adds a missing key lazily, from a region of the "fonts" atlas obtained
 * through the game's AssetLoader. dispose disposes each stored value and empties the map.
 */
package com.zentafen.three.game.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.ui.powerup.BoosterButton;
import com.zentafen.three.game.popup.FramedPopup;
import com.zentafen.three.game.popup.TransferPopup;

import java.util.Iterator;

public final class FontCache implements Disposable {
    private ObjectMap<String, BitmapFont> fonts = new ObjectMap();

    public FontCache() {
        BitmapFont font = createFont("time");
        // All ten digits get the same advance, so a changing time value does not shift the text
        // around it.
        font.setFixedWidthGlyphs("0123456789");
        // scale adds to the current scale, so 1 - 0.42 leaves the time font at 0.58.
        font.getData().scale(-0.42F);
        this.fonts.put("time", font);
        font = createFont("new_universal_14");
        // 1 + 0.1 gives 1.1, and this one object serves both keys below.
        font.getData().scale(0.1F);
        this.fonts.put("unified_ui_mode_font", font);
        this.fonts.put(BoosterButton.BOOST_COUNT_KEY, font);
        font = createFont("new_universal_14");
        font.getData().scale(0.3F);
        this.fonts.put(TransferPopup.componentName, font);
        this.fonts.put("left_target_font", font);
        font = createFont("new_universal_16");
        this.fonts.put("unified_ui_level_font", font);
        this.fonts.put("universal16", font);
        font = createFont("new_universal_16");
        font.getData().scale(0.1F);
        this.fonts.put("universal18", font);
        font = createFont("new_universal_20");
        this.fonts.put("unified_ui_score_val_font", font);
        this.fonts.put("universal_20", font);
        font = createFont("new_universal_20");
        font.getData().scale(0.15F);
        this.fonts.put("universal_23", font);
        this.fonts.put("unified_ui_score_val_font", font);

        font = createFont("new_universal_24");
        this.fonts.put("goal_item_font", font);
        this.fonts.put("universal_24", font);

        font = createFont("new_universal_24");
        font.getData().scale(0.2F);
        fonts.put("universal_29", font);
        fonts.put("unified_ui_time_font", font);
        fonts.put("TutorialBannerComp", font);

        font = createFont("new_universal_32");
        fonts.put("universal_32", font);

        font = createFont("new_universal_32");
        font.getData().scale(0.1F);
        fonts.put("SECOND_LINE_FONT", font);
        fonts.put("universal_35", font);

        font = createFont("new_universal_32");
        // Scaled to 1.2, this one object is shared by the ten keys that follow.
        font.getData().scale(0.2F);
        fonts.put("unified_ui_moves_font", font);
        fonts.put("GOAL_TITLE_FONT", font);
        fonts.put("unified_ui_score_target_font", font);
        fonts.put(FramedPopup.titleFont, font);
        fonts.put("ScoreComp_SCORE_FONT", font);
        fonts.put("PopupHighscoreComp", font);
        fonts.put("FailPopupComp", font);
        fonts.put("SettingsClickableComp", font);
        fonts.put("FIRST_LINE_FONT", font);
        fonts.put("universal_39", font);

    }

    public final BitmapFont getFont(String name) {
        return this.fonts.get(name);
    }

    public static BitmapFont createFont(String name) {
        // Linear filtering keeps glyph edges smooth when a font is scaled away from 1.
        Texture texture = new Texture(com.badlogic.gdx.Gdx.files.internal("fonts/" + name + ".png"));
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        // The region covers the whole texture.
        BitmapFont font = new BitmapFont(com.badlogic.gdx.Gdx.files.internal("fonts/" + name + ".fnt"), new TextureRegion(texture));
        // The font owns the Texture made here, so disposing the font releases it.
        font.setOwnsTexture(true);
        return font;
    }

    public final BitmapFont loadFont(String fontName) {
        if (!this.fonts.containsKey(fontName)) {
            // Any existing key, including each one the constructor put, is returned unchanged. A
            // new key reads "fonts/<name>.fnt" and takes the region of the same name from the
            // "fonts" atlas, which loadAtlas resolves to "atlases/fonts.atlas".
            BitmapFont font = new BitmapFont(com.badlogic.gdx.Gdx.files.internal("fonts/" + fontName + ".fnt"), MatchThreeGame.getInstance().assets.loadAtlas("fonts").findRegion(fontName));
            this.fonts.put(fontName, font);
        }

        return this.fonts.get(fontName);
    }

    @Override
    public final void dispose() {
        Iterator iterator = this.fonts.values();

        while(iterator.hasNext()) {
            BitmapFont font = (BitmapFont)iterator.next();
            font.dispose();
        }

        // After clearing, getFont returns null for every key.
        this.fonts.clear();
    }
}
