/*
 * One-shot action that calls removeRef on its target, which must be a Gem.
 */
package com.zentafen.three.game.ui.action;

import com.zentafen.three.game.stage.action.OnceAction;
import com.zentafen.three.game.board.gem.Gem;

public final class EndTurnAction
extends OnceAction {
    @Override
    public final void run() {
        ((Gem)this.target).removeRef();
    }
}
