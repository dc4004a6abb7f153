/*
 * Base for popups whose panel is a background icon with a centered title on top, loaded from a
 * folder that defaults to popups.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.hud2.ColoredLabel;
import com.zentafen.three.game.hud2.Icon;

public abstract class FramedPopup extends BasePopup {
    /**
     * These public statics are shared by every FramedPopup. titleFont and titleOffsetY are read in
     * build, so changing them affects only popups built afterwards.
     */
    public static String defaultFolder = "popups";
    public static String titleFont = "POPUP_TITLE_FONT";
    public static float titleOffsetY = -12;
    protected String folder = defaultFolder;
    protected String panelGfx;
    protected String titleText;

    public FramedPopup(String panelGfx, String titleText) {
        // Passing false stops BasePopup from calling build before these fields, and folder's
        // initializer, have run. Each subclass must call build itself.
        super(false);
        this.panelGfx = panelGfx;
        this.titleText = titleText;
    }

    public FramedPopup(String folder, String panelGfx, String titleText) {
        super(false);
        this.folder = folder;
        this.panelGfx = panelGfx;
        this.titleText = titleText;
    }

    @Override
    public void build(Group panel) {
        Icon background = new Icon(folder, panelGfx);
        ColoredLabel title = new ColoredLabel(titleText, titleFont, com.badlogic.gdx.graphics.Color.WHITE, Align.center);
        panel.addActor(background);
        panel.addActor(title);
        panel.setSize(background.getWidth(), background.getHeight());
        panel.setOrigin(Align.center);
        panel.setPosition(GameConstants.designWidth / 2, GameConstants.designHeight / 2, Align.center);
        // A new title sits at x 0, so its center x is half its width, and subtracting that centers
        // it on the background. With the default titleOffsetY of -12, its top lands 12 below the
        // background top.
        title.setPosition(background.getX(Align.center) - title.getX(Align.center),
                background.getTop() - title.getHeight() + titleOffsetY);
    }
}
