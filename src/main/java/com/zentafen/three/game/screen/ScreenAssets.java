/*
 * Static helpers for screen layout and asset setup. computeScale fits the design resolution into
 * the window, and computeOffset and resolutionSuffix build on it to center content vertically and
 * to pick the atlas resolution variant. loadAssets requests the listed atlases, sets linear
 * filtering on the background and effect textures, then rebuilds the board and both HUD panels.
 * isNotExcludedWorld compares the player's current world name against a fixed list.
 */
package com.zentafen.three.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board2.GridOverlay;
import com.zentafen.three.game.hud.HudDisposer;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.hud.HudFramePanelAlt;

public final class ScreenAssets {

    /**
     * Whether the current world is not one of the excluded worlds.
     */
    public final static boolean isNotExcludedWorld() {
        boolean answer = true;
        // The loop visits index 0 only, which is the whole of the current one-name list.
        for (int i = 0; i <= 0; i++) {
            String curr = excludedWorldNames()[i];
            if (MatchThreeGame.getProgress().currentWorld.name.equals(curr)) {
                answer = false;
                break;
            }
        }
        return answer;
    }

    private static final String[] excludedWorldNames() {
        return new String[]{"World 8"};
    }

    /** Suffix to determine atlas' resolution. */
    public static final String resolutionSuffix() {
        float scale = computeScale();
        // Picks the largest variant not above the scale; e.g. a scale of 1.7 gives "_x15" and 0.8
        // gives "_x10".
        if (scale >= 2.0F) return "_x20";
        else if (scale >= 1.5F) return "_x15";
        else return "_x10";
    }

    /* Adds resolution suffix to the name */
    public static final String withResolutionSuffix(String name) {
        return name + resolutionSuffix();
    }

    /** scale */
    public static final float computeScale() {
        final float viewRatio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        final float worldRatio = GameConstants.designHeight / GameConstants.designWidth;
        // A view at least as tall as the design ratio makes the width scale the smaller one, so
        // this always returns the smaller axis scale and the whole design area fits the window.
        if (viewRatio >= worldRatio) {
            return (Gdx.graphics.getWidth() / GameConstants.designWidth);
        } else {
            return (Gdx.graphics.getHeight() / GameConstants.designHeight);
        }
    }

    /** offset */
    public final static float computeOffset() {
        // Half the vertical space left over after scaling, converted back to design units by
        // dividing by the scale; it is zero when height is the binding axis.
        return ((Gdx.graphics.getHeight() - GameConstants.designHeight * computeScale()) / 2.0F) / computeScale();
    }

    /* initializes all assets */
    public static void loadAssets() {
        String[] atlases = new String[]{
                "in_game", "in_game_bonus", "in_game_effects",
                "in_game_tutorial", "in_game_ui",
                "main_screen", "worlds_screen",
                "popups", "particles", "levels_screen",
                "common", "in_game_books"
        };
        // The returned atlases are discarded; only the call itself matters here.
        for (int i = 0; i < atlases.length; i++) {
            MatchThreeGame.getAtlas(atlases[i]);
        }
        GridOverlay.initialize();
        Texture levelsScreenBackground =
                MatchThreeGame.loadTexture("levels_bg.jpg");
        levelsScreenBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture menuScreenBackground =
                MatchThreeGame.loadTexture("menu_bg.jpg");
        menuScreenBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture inGameScreenBackground =
                MatchThreeGame.loadTexture("in_game_bg.jpg");
        inGameScreenBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture cannon =
                MatchThreeGame.getTexture("target");
        cannon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture trail =
                MatchThreeGame.getTexture("trail");
        trail.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture spark3 =
                MatchThreeGame.getTexture("spark3");
        spark3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        new GameBoard();
        // disposeAll runs before the two new panels are stored in the shared fields, so it acts on
        // whatever panels were there before.
        HudDisposer.disposeAll();
        HudDisposer.primaryHud = new HudFramePanel();
        HudDisposer.secondaryHud = new HudFramePanelAlt();
    }
}
