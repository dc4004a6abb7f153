/*
 * An image of a menu-screen region, sized to the given width with the region's aspect ratio kept,
 * plus fade and click-sound listeners. For example, a 200×100 region with size 300 has ratio 2, so
 * its height is 150.
 */
package com.zentafen.three.game.screen.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.effects.ColorFadeListener;
import com.zentafen.three.game.screen.effects.SoundClickListener;

/**
 * Menu item.
 */
public final class MenuItem extends Image {

    public MenuItem(final String regionId, final float size) {
        final TextureRegion region = MatchThreeGame.getInstance().getRegion("menu-screen", regionId);
        setDrawable(new TextureRegionDrawable(region));
        setSize(size, size / (region.getRegionWidth() / (float) region.getRegionHeight()));
        setScaling(Scaling.fit);
        addListener(new ColorFadeListener());
        addListener(new SoundClickListener());
    }

}
