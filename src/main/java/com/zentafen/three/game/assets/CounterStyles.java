/*
 * Builds three white label styles, each from a font newly made by FontCache.createFont, and points
 * the four tile and button styles at them. titleStyle is the same object as worldStyle, textStyle
 * and scoreStyle share whiteDigitsStyle, and levelNumberStyle is levelCountStyle. Changing a field
 * through one alias therefore changes it for its partners too.
 */
package com.zentafen.three.game.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;

public final class CounterStyles {

    public Label.LabelStyle worldStyle;
    public Label.LabelStyle whiteDigitsStyle;
    public Label.LabelStyle levelCountStyle;
    /** World name on a world tile. */
    public Label.LabelStyle titleStyle;
    /** Star count ("earned/total") on a world tile. */
    public Label.LabelStyle textStyle;
    /** Best score on a level button. */
    public Label.LabelStyle scoreStyle;
    /** Level number on a level button. */
    public Label.LabelStyle levelNumberStyle;

    public CounterStyles() {
        MatchThreeGame.getInstance();
        // createFont makes a new font and texture on each call, and this font is not registered in
        // any FontCache map.
        BitmapFont font = FontCache.createFont("level-count-font");
        Color color = Color.WHITE;
        levelCountStyle = new Label.LabelStyle(font, color);

        MatchThreeGame.getInstance();
        font = FontCache.createFont("world-font");
        color = Color.WHITE;
        worldStyle = new Label.LabelStyle(font, color);

        MatchThreeGame.getInstance();
        font = FontCache.createFont("white-digits");
        color = Color.WHITE;
        whiteDigitsStyle = new Label.LabelStyle(font, color);

        titleStyle = worldStyle;
        textStyle = whiteDigitsStyle;
        scoreStyle = whiteDigitsStyle;
        levelNumberStyle = levelCountStyle;
    }
}
