/*
 * Builds a full-screen help view from four tutorial regions laid side by side, each one
 * panel-width wide, inside a PageScroller that snaps between them. A back image is then drawn over
 * the scroller. The order of the addPage calls sets the page order, left to right.
 */
package com.zentafen.three.game.screen.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.zentafen.three.game.MatchThreeGame;

/**
 * Show the help screens.
 */
public final class HelpPanel extends Group {

    private Array<TextureRegion> pages = new Array<>();

    public HelpPanel() {
        addPage("1");
        addPage("2");
        addPage("3");
        addPage("4");
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        final PageScroller pageScroller = new PageScroller();
        // The scroller snaps to multiples of pageWidth, so it must equal each page's width for
        // snapping to land on page edges.
        pageScroller.pageWidth = getWidth();
        final Group pagesContainer = new Group();
        // The container spans every page, for example 4 pages on a 1080-wide screen give 4320,
        // which the scroll pane can pan across.
        pagesContainer.setSize(pages.size * getWidth(), getHeight());
        for (int k = 0; k < pages.size; k++) {
            final Image actor = new Image(pages.get(k));
            actor.setSize(getWidth(), getHeight());
            actor.setScaling(Scaling.fit);
            // In libGDX, 1 | 2 is center | top alignment within the page.
            actor.setAlign(1 | 2);
            actor.setX(k * getWidth());
            pagesContainer.addActor(actor);
        }
        pageScroller.scroller.setActor(pagesContainer);
        pageScroller.setSize(getWidth(), getHeight());
        addActor(pageScroller);

        final Image backImage =
                new Image(
                        MatchThreeGame.getInstance().getRegion("tutorial", "help-back"));
        // The overlay covers the whole panel, so it is made untouchable to let drags reach the
        // scroller beneath it.
        backImage.setTouchable(Touchable.disabled);
        backImage.setSize(getWidth(), getHeight());
        backImage.setAlign(1 | 2);
        addActor(backImage);
    }

    private void addPage(final String region) {
        pages.add(MatchThreeGame.getInstance().getRegion("tutorial", region));
    }

}
