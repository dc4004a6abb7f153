/*
 * Time-mode play screen that raises the board and hint layer like the arcade screen and uses the
 * in-game background without setting a texture filter. It pushes LevelFailedPopup and
 * BigPausePopup as its end and pause screens. NewMenuScreen.startTimeGame() creates it directly.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.popup.BigPausePopup;
import com.zentafen.three.game.popup.LevelFailedPopup;
import com.zentafen.three.game.popup.PopupManager;

public class NewTimeGamePlayScreen extends TimeGamePlayScreen {
    @Override
    public final void buildContent() {
        super.buildContent();

        // Same shift as the arcade screen, after super.buildContent(), which places the board.
        float dy = GamePlayScreen.getInstance().getFillStage().getRoot().getY() / 2.0f;
        this.board.moveBy(0, GameConstants.layoutOffsetY + dy);
        this.hintLayer.moveBy(0, GameConstants.layoutOffsetY + dy);
    }

    @Override
    protected final TextureRegion onCreateBackground() {
        return new TextureRegion(MatchThreeGame.loadTexture("in_game_bg.jpg"));
    }

    @Override
    public final void pushEndScreen() {
        // Stops the session timer before the fail popup, as the base does.
        MatchThreeGame.getInstance().sessionTimer.stop();
        PopupManager.getInstance().push(new LevelFailedPopup());
    }

    @Override
    public final void pushPauseScreen() {
        PopupManager.getInstance().push(new BigPausePopup());
    }

    @Override
    public final boolean isTimeBased() {
        // GamePlayScreen.buildContent() then picks HudFramePanelAlt if no secondary HUD is cached.
        return true;
    }
}
