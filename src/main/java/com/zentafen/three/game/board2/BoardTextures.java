/*
 * Static cache of board texture regions, fragment lists and flip animations, all taken from the
 * in_game atlas. loadTextures must run before any getter, because until it does the fields are
 * null or arrays of nulls. The getters hand back the cached objects themselves. Most region names
 * carry the screen resolution suffix, while fragment lists, flip frames, the cell rectangle and
 * the even and odd regions use bare names.
 */
package com.zentafen.three.game.board2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.ScreenAssets;

public final class BoardTextures {
    private static Array<? extends TextureRegion> propBoxFragments, propChestFragments, propMetalBarsFragments, propChainFragments,
            propIceFragments;
    /**
     * coloredBoxes, like coloredBoxFragments below, holds gridColumns - 1 entries, so valid
     * indices run from 0 to gridColumns - 2.
     */
    private static TextureRegion[] underObjects = new TextureRegion[3], coloredBoxes = new TextureRegion[GameConstants.gridColumns - 1];
    private static Array<? extends TextureRegion>[] coloredBoxFragments = new Array[GameConstants.gridColumns - 1];
    private static TextureRegion cellRectangle;
    private static Animation[] flipAnimations = new Animation[3];
    private static TextureRegion[] cellSprites = new TextureRegion[3];
    private static TextureRegion even;
    private static TextureRegion odd;
    private static TextureRegion propBox, collectorBack, collected;
    private static TextureRegion propBox2, propBox3, propChest, propIce, propChain, propMetalBars;

    public static void loadTextures() {
        TextureAtlas atlas = MatchThreeGame.getInstance().assets.loadAtlas("in_game");
        propBox = atlas.findRegion("prop_box" + ScreenAssets.resolutionSuffix());
        propBox2 = atlas.findRegion("prop_box2" + ScreenAssets.resolutionSuffix());
        propBox3 = atlas.findRegion("prop_box3" + ScreenAssets.resolutionSuffix());
        propChest = atlas.findRegion("prop_chest" + ScreenAssets.resolutionSuffix());
        cellRectangle = atlas.findRegion("cell_rectangle");
        underObjects[0] = atlas.findRegion("under_object1" + ScreenAssets.resolutionSuffix());
        underObjects[1] = atlas.findRegion("under_object2" + ScreenAssets.resolutionSuffix());
        underObjects[2] = atlas.findRegion("under_object3" + ScreenAssets.resolutionSuffix());
        collectorBack = atlas.findRegion(ScreenAssets.withResolutionSuffix("collector_back"));
        collected = atlas.findRegion(ScreenAssets.withResolutionSuffix("collected"));

        for (int i = 0; i < GameConstants.gridColumns - 1; i++) {
            // findRegion with an index picks the region of that name carrying index i, so colour i
            // pairs a box with the fragment list prop_colored_box_frag_i.
            coloredBoxes[i] = atlas.findRegion("prop_colored_box" + ScreenAssets.resolutionSuffix(), i);
            coloredBoxFragments[i] = atlas.findRegions("prop_colored_box_frag_" + i);
        }
        propBoxFragments = atlas.findRegions("prop_box_fragment");
        propChestFragments = atlas.findRegions("prop_chest_fragment");
        for (int i = 1; i <= 3; i++) {
            // Atlas indices 1 to 3 land in slots 0 to 2, and getCell undoes this shift.
            cellSprites[i - 1] = atlas.findRegion("cell" + ScreenAssets.resolutionSuffix(), i);
        }
        propChain = atlas.findRegion("prop_chain" + ScreenAssets.resolutionSuffix());
        propChainFragments = atlas.findRegions("prop_chain_fragment");
        propMetalBars = atlas.findRegion(ScreenAssets.withResolutionSuffix("prop_metal_bars"));
        propMetalBarsFragments = atlas.findRegions("prop_metal_bars_fragment");

        for (int i = 0; i < 3; i++) {
            // Every frame lasts 0.03 s, so a flip with 10 frames plays for 0.3 s.
            Animation animation = new Animation<>(0.03f, atlas.findRegions("flip_" + i));
            flipAnimations[i] = animation;
        }

        even = atlas.findRegion("even");
        odd = atlas.findRegion("odd");
        propIce = atlas.findRegion("prop_ice" + ScreenAssets.resolutionSuffix());
        propIceFragments = atlas.findRegions("prop_ice_fragment");
    }

    /**
     * Maps an effect code to one of three regions: 1 and 4 give the second, 6 the third, and 2 or
     * any other value falls to the first through the shared default label, so effect 5 also yields
     * underObjects[0].
     */
    public static TextureRegion getUnderObject(int effect) {
        switch (effect) {
            default:
            case 2:
                return underObjects[0];
            case 1:
            case 4:
                return underObjects[1];
            case 6:
                return underObjects[2];
        }
    }

    public static TextureRegion getColoredBox(int effect) {
        // There is no bounds check: an effect outside 0 to gridColumns - 2 throws
        // ArrayIndexOutOfBoundsException.
        return coloredBoxes[effect];
    }

    public static TextureRegion getPropBox() {
        return propBox;
    }

    public static TextureRegion getPropBox2() {
        return propBox2;
    }

    public static TextureRegion getPropBox3() {
        return propBox3;
    }

    public static TextureRegion getPropChest() {
        return propChest;
    }

    public static TextureRegion getCellRectangle() {
        return cellRectangle;
    }

    public static Array<? extends TextureRegion> getBoxFragments() {
        return propBoxFragments;
    }

    public static Array<? extends TextureRegion> getChestFragments() {
        return propChestFragments;
    }

    public static Array<? extends TextureRegion> getColoredBoxFragments(int i) {
        return coloredBoxFragments[i];
    }

    public static TextureRegion getCell(int i) {
        // The index is one-based: getCell(1) returns the region loaded with atlas index 1, and 0
        // throws ArrayIndexOutOfBoundsException.
        return cellSprites[i - 1];
    }

    public static TextureRegion getPropChain() {
        return propChain;
    }

    public static Array<? extends TextureRegion> getChainFragments() {
        return propChainFragments;
    }

    public static TextureRegion getPropMetalBars() {
        return propMetalBars;
    }

    public static Array<? extends TextureRegion> getMetalBarsFragments() {
        return propMetalBarsFragments;
    }

    public static Animation getFlipAnimation(int element) {
        // Only elements 0 to 2 were loaded.
        return flipAnimations[element];
    }

    public static TextureRegion getPropIce() {
        return propIce;
    }

    public static Array<? extends TextureRegion> getIceFragments() {
        return propIceFragments;
    }

    public static TextureRegion getCollectorBack() {
        return collectorBack;
    }

    public static TextureRegion getCollected() {
        return collected;
    }

    public static boolean isSameParity(int column, int row) {
        // The XOR of the two coordinates has an even low bit exactly when both share parity, so
        // argument order does not matter. For example, (2, 4) gives 6 and returns true, while (2,
        // 3) gives 1 and returns false.
        column = column ^ row;
        return (column & 1) == 0;
    }

    /**
     * A positive step count doubles the time to 0.36 s. Zero and negative values keep 0.18.
     */
    public static float getFlipTime(int steps) {
        if (steps > 0) {
            return 0.36f;
        }
        return 0.18f;
    }
}
