/*
 * Wraps a ScrollPane that scrolls only horizontally and pulls its position to the nearest page
 * boundary once the user stops dragging. The owner sets pageWidth and the scroller's actor after
 * construction, as HelpPanel does.
 */
package com.zentafen.three.game.screen.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Show pages in a scrolling view.
 */
public final class PageScroller extends Group {

    /**
     * This defaults to the screen width, and owners overwrite it to match the width of their
     * pages.
     */
    float pageWidth = Gdx.graphics.getWidth();

    private float elapsed = 0;

    ScrollPane scroller = new ScrollPane(null);

    private boolean snapping;

    public PageScroller() {
        scroller.setFlingTime(.5f);
        scroller.setFadeScrollBars(false);
        // With overscroll off, the scroll position stays within the content, so rounding never
        // targets a page past either end.
        scroller.setOverscroll(false, false);
        scroller.setScrollingDisabled(false, true);
        addActor(scroller);
        snapping = false;
    }

    @Override
    public void setSize(final float width, final float height) {
        super.setSize(width, height);
        // The pane is kept the same size as the group, so its viewport shows exactly one page.
        scroller.setSize(width, height);
    }

    @Override
    public void act(final float delta) {
        elapsed += delta;
        // Snapping is checked at most once per 0.02 seconds of accumulated frame time, not on
        // every frame.
        if (elapsed >= .02f) {
            elapsed = 0;
            // Round the scroll position to the nearest page.
            if (snapping) {
                final float current = scroller.getVisualScrollX();
                // Rounds the page index using its first decimal digit, for example current 1650
                // and pageWidth 1000 give 1.65, so decimal 6 and floor 1 round up to target 2000.
                final int decimal = (int) (current / pageWidth * 10) % 10;
                final int floor = (int) (current / pageWidth);
                final int nearest = (decimal >= 5) ? floor + 1 : floor;
                final float target = nearest * pageWidth;
                if (!scroller.isPanning() && Math.abs(target - scroller.getVisualScrollX()) >= 2f) {
                    if (Math.abs(scroller.getVelocityY()) <= 0) {
                        scroller.setScrollX(target);
                    }
                }
            } else {
                final float current = scroller.getScrollX();
                final int decimal = (int) (current / pageWidth * 10) % 10;
                final int floor = (int) (current / pageWidth);
                final int nearest = (decimal >= 5) ? floor + 1 : floor;
                final float target = nearest * pageWidth;
                // It snaps only when the user is not dragging and the position is at least 2
                // pixels off. The 2-pixel slack keeps it from re-setting a position that is
                // already on the page.
                if (!scroller.isPanning() && Math.abs(target - scroller.getScrollX()) >= 2f) {
                    // Waits until a fling has slowed to 5 or less, so the snap does not fight the
                    // fling's momentum.
                    if (Math.abs(scroller.getVelocityX()) <= 5f) {
                        scroller.setScrollX(target);
                    }
                }
            }
        }
        super.act(delta);
    }

}
