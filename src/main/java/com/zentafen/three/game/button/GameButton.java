package com.zentafen.three.game.button;

import com.zentafen.three.game.MatchThreeGame;

public abstract class GameButton extends BaseButton {

    public GameButton(String imageName, float preferredSize) {
        // Loads the named animation from the game-screen atlas at the given preferred size and
        // hands it straight to setContent.
        setContent(new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().createAnimation("game-screen", imageName, preferredSize)));
    }
}
