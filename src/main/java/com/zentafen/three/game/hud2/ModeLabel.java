/*
 * Shows the name of the current level's limit kind, "MOVES" or "TIME", read from BoardState and
 * centred on x = 0. show refreshes the text. hide detaches the component and drops the label.
 */
package com.zentafen.three.game.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules.LimitKind;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.screen.board.BoardState;

/**
 * Shows the name of the level's limit mode.
 */
public final class ModeLabel extends GameComponent {

    protected Label modeText;

    public ModeLabel() {
        String name = modeName();
        // The cast picks the CharSequence overload of createLabel.
        modeText = MatchThreeGame.createLabel((CharSequence) name, "unified_ui_mode_font");
        modeText.setAlignment(1);
        modeText.setPosition((float) (-modeText.getWidth() / 2.0), 0F);
        addActor(modeText);
    }

    /**
     * For any limit kind other than MOVES or TIME this returns null.
     */
    private static String modeName() {
        String name = null;
        int limitKind = BoardState.getLevelInfo().limitKind();
        if (limitKind == LimitKind.MOVES) {
            name = "MOVES";
        } else if (limitKind == LimitKind.TIME) {
            name = "TIME";
        }
        return name;
    }

    @Override
    public void show() {
        modeText.setText(modeName());
        // Layout comes before the width is read, so the centring below uses the new text's size.
        modeText.layout();
        modeText.setAlignment(1);
        modeText.setPosition((float) (-modeText.getWidth() / 2.0), 0F);
    }

    @Override
    public void hide() {
        // Unlike the other labels, show has no null check here, so calling it after hide fails.
        remove();
        modeText = null;
    }
}
