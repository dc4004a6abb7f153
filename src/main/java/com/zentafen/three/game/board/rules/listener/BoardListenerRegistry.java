/*
 * Picks the goal listener for the current level from its bonus type, creating one per type on
 * first request and caching it on a lazily created singleton. getListener is the only method that
 * fills the cache and getArcadeListener only reads it, so in arcade mode the no-op listener comes
 * back until getListener has run for that bonus type.
 */
package com.zentafen.three.game.board.rules.listener;

import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules.BonusType;
import com.zentafen.three.game.board3.GameRules.GameMode;
import com.zentafen.three.game.screen.board.BoardState;

import java.util.HashMap;
import java.util.Map;

public final class BoardListenerRegistry {
    /**
     * Keyed by bonus type; Flip, Object and Multiple_Collect each get their own ObjectGoalListener
     * instance, not a shared one.
     */
    private Map<BonusType, BoardListener> listeners = new HashMap<BonusType, BoardListener>();
    private NoOpBoardListener defaultListener = new NoOpBoardListener();
    private static BoardListenerRegistry instance;

    public static BoardListenerRegistry getInstance() {
        if (instance == null) {
            instance = new BoardListenerRegistry();
        }
        return instance;
    }

    public final BoardListener getListener() {
        if (!listeners.containsKey(BoardState.getLevelInfo().bonusType())) {
            switch (BoardState.getLevelInfo().bonusType()) {
                case Flip:
                    listeners.put(BonusType.Flip, new ObjectGoalListener());
                    break;
                case Score:
                    listeners.put(BonusType.Score, new ScoreGoalListener());
                    break;
                case Object:
                    listeners.put(BonusType.Object, new ObjectGoalListener());
                    break;
                case Multiple_Collect:
                    listeners.put(BonusType.Multiple_Collect, new ObjectGoalListener());
                    break;
            }
        }
        // A bonus type outside the four cases stores nothing, so this get returns null for it.
        return listeners.get(BoardState.getLevelInfo().bonusType());
    }

    public final BoardListener getArcadeListener() {
        // Outside arcade mode every event goes to the no-op listener, whatever the bonus type.
        if (MatchThreeGame.gameState.mode != GameMode.Arcade) {
            return defaultListener;
        }
        if (listeners.containsKey(BoardState.getLevelInfo().bonusType())) {
            switch (BoardState.getLevelInfo().bonusType()) {

                case Flip:
                    return listeners.get(BonusType.Flip);
                case Score:
                    return listeners.get(BonusType.Score);
                case Object:
                    return listeners.get(BonusType.Object);
                case Multiple_Collect:
                    return listeners.get(BonusType.Multiple_Collect);
            }
        }
        return defaultListener;
    }
}
