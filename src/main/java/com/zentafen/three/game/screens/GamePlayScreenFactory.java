/*
 * Maps a game mode to a new gameplay screen: Arcade and Time each get their own screen, and any
 * other mode yields null.
 */
package com.zentafen.three.game.screens;

import com.zentafen.three.game.board3.GameRules;

public final class GamePlayScreenFactory {

    public static GamePlayScreen createScreen(GameRules.GameMode mode) {
        switch (mode) {
            case Arcade:
                return new NewArcadeGamePlayScreen();
            case Time:
                return new NewTimeGamePlayScreen();
        }
        return null;
    }
}
