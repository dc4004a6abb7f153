/*
 * Builds a level-selection screen. It first adds a background that is scaled up to fill the stage.
 * It then builds a content group holding a title, two partitions, the paged level map and two
 * arrow icons. refreshArrows reads the selector's page state to pick each arrow's image and click
 * action, and each arrow tap changes page and calls refreshArrows again. fadeInContent and onBack
 * attach and fade that content group, and onBack also decides between leaving for the menu and
 * pushing the worlds dialog.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;
import com.zentafen.three.game.ui.GameLayout;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screen.world.logic.WorldInfo;
import com.zentafen.three.game.levels.LevelMapGroup;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.WorldsDialog;
import com.zentafen.three.game.hud2.Icon;
import com.platform.Dimensions;

public abstract class SelectScreen extends PredefinedFillScreen {
    /**
     * Atlas region names handed to Icon and createImage; every icon and arrow image in this class
     * comes from levelsScreenRegion.
     */
    public static String worldsScreenRegion = "worlds_screen";
    public static String levelsScreenRegion = "levels_screen";

    /**
     * Public, static and mutable layout values shared by every select screen, so changing one
     * affects all screens built afterwards.
     */
    public static float listTopOffset = 50;

    public static float gapAboveList = 10;
    public static float arrowSpacing = 300;
    public static float bottomRowY = 100;
    public static float titleTopMargin = 15;

    public static float partitionGap = 5;
    public static float listHeight = 480;
    public static float selectorX = 3;

    /**
     * Set only by buildContent; refreshArrows, fadeInContent and onBack dereference these fields,
     * so they must run after it.
     */
    public Group contentGroup;
    public LevelMapGroup selector;
    public Icon leftArrow;
    public Icon rightArrow;

    @Override
    public void buildContent() {

        Texture levelsBg = MatchThreeGame.loadTexture("levels_bg.jpg");
        levelsBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image bg = new Image(levelsBg);

        // The background is only ever scaled up, never down. Height is fitted first; for example,
        // a 1024-high image on a 1280-high stage grows by 1.25.
        float scaleForParent = getFillStage().size.height / bg.getHeight();
        if (scaleForParent > 1) {
            bg.setSize(bg.getWidth() * scaleForParent, bg.getHeight() * scaleForParent);
        }
        // Width is checked against the already height-scaled size, so the second scale applies
        // only if the stage is still wider than the image.
        float scaleForWidth = getFillStage().size.width / bg.getWidth();
        if (scaleForWidth > 1) {
            bg.setSize(bg.getWidth() * scaleForWidth, bg.getHeight() * scaleForWidth);
        }
        // Centres on the design size rather than the stage size, so any oversize spills evenly
        // past all four edges.
        bg.setX(GameConstants.designWidth / 2 - bg.getWidth() / 2);
        bg.setY(GameConstants.designHeight / 2 - bg.getHeight() / 2);

        final GameLayout root = getFillStage();
        root.addActor(bg);
        PopupManager.attach(root.layer);

        contentGroup = new Group();
        contentGroup.setSize(GameConstants.designWidth, root.size.height);
        // Moving the group down by the layer's y offset cancels that offset, so the group's full
        // stage height starts at the stage bottom.
        contentGroup.setPosition(0, -getFillStage().layer.getY());

        final WorldInfo world = MatchThreeGame.getProgress().currentWorld;

        Icon title = new Icon(levelsScreenRegion, "title");
        title.setPosition(contentGroup.getWidth() / 2 - title.getWidth() / 2, contentGroup.getHeight() - title.getHeight() - titleTopMargin);
        contentGroup.addActor(title);

        Icon topPartition = new Icon(levelsScreenRegion, "partition");
        topPartition.setPosition(contentGroup.getWidth() / 2 - topPartition.getWidth() / 2, title.getY() - topPartition.getHeight() - partitionGap);
        contentGroup.addActor(topPartition);

        // Shared baseline for the arrows, derived from listTopOffset through Dimensions.toPixels
        // and ScreenAssets.computeScale plus gapAboveList; the bottom partition sits bottomRowY
        // above it.
        float arrowsY = Dimensions.toPixels(listTopOffset) / ScreenAssets.computeScale() + gapAboveList;
        Icon bottomPartition = new Icon(levelsScreenRegion, "partition");
        bottomPartition.setPosition(contentGroup.getWidth() / 2 - bottomPartition.getWidth() / 2, bottomRowY + arrowsY);
        contentGroup.addActor(bottomPartition);

        // listY is the upper edge of a listHeight band centred between the partitions. For
        // example, a top partition at 900 and a bottom partition top at 300 leave 600 free, so
        // listY = 900 - 60 = 840.
        float freeHeight = topPartition.getY() - bottomPartition.getTop();
        float listY = topPartition.getY() - (freeHeight - listHeight) / 2;

        selector = new LevelMapGroup(world);
        selector.setPosition(selectorX, listY);
        contentGroup.addActor(selector);

        // These image choices are provisional; the refreshArrows call at the end of buildContent
        // sets both arrow images again and attaches their click actions.
        leftArrow = new Icon(levelsScreenRegion, selector.hasPreviousPage() ? "left" : "left_empty");
        leftArrow.setPosition(GameConstants.designWidth / 2 - leftArrow.getWidth() / 2 - arrowSpacing / 2, arrowsY);
        contentGroup.addActor(leftArrow);

        rightArrow = new Icon(levelsScreenRegion, selector.hasPreviousPage() ? "right" : "left_empty");
        rightArrow.setPosition(GameConstants.designWidth / 2 - rightArrow.getWidth() / 2 + arrowSpacing / 2, arrowsY);
        contentGroup.addActor(rightArrow);

        refreshArrows();
    }

    /**
     * Does nothing while the group is already attached. Otherwise it attaches the group fully
     * transparent and fades it to full opacity over 0.2 s.
     */
    public final void fadeInContent() {
        if (contentGroup.getParent() == null) {
            contentGroup.setColor(1, 1, 1, 0);
            addToRoot(contentGroup);
            contentGroup.addAction(Actions.alpha(1.0F, 0.2F, null));
        }
    }

    /**
     * Each arrow gets a click action only while there is a page in its direction; on the first or
     * last page it gets the empty image and its feedback is reset.
     */
    public final void refreshArrows() {
        rightArrow.setImage(MatchThreeGame.createImage(levelsScreenRegion, selector.hasNextPage() ? "right" : "right_empty"));
        if (selector.hasNextPage()) {
            ButtonHelper.addClickAction(rightArrow, () -> selectNext());
        } else {
            ButtonHelper.resetFeedback(rightArrow);
        }
        leftArrow.setImage(MatchThreeGame.createImage(levelsScreenRegion, selector.hasPreviousPage() ? "left" : "left_empty"));
        if (selector.hasPreviousPage()) {
            ButtonHelper.addClickAction(leftArrow, () -> selectPrevious());
        } else {
            ButtonHelper.resetFeedback(leftArrow);
        }
    }

    /**
     * Turning the page and refreshing the arrows belong together, so the arrows' images and
     * actions match the new page.
     */
    private void selectNext() {
        selector.nextPage();
        refreshArrows();
    }

    private void selectPrevious() {
        selector.previousPage();
        refreshArrows();
    }

    @Override
    public final void onBack() {
        // With any popup on the stack, back leaves for the menu screen instead of closing the
        // popup.
        if (!PopupManager.getInstance().stack.isEmpty()) {
            MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
            return;
        }

        // With no popup open, the content fades out over 0.2 s and is removed from its parent, and
        // then the worlds dialog is pushed in its place.
        if (contentGroup.getParent() != null) {
            addToRoot(contentGroup);
            contentGroup.addAction(Actions.sequence(Actions.alpha(0.0F, 0.2F, null), Actions.removeActor()));
        }
        PopupManager.getInstance().push(new WorldsDialog());
    }
}
