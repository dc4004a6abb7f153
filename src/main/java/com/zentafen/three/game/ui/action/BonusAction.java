/*
 * One-shot action that turns its target, which must be a Gem, into type 4 and plays sound 52.
 */
package com.zentafen.three.game.ui.action;

import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.stage.action.OnceAction;
import com.zentafen.three.game.board.gem.Gem;

public final class BonusAction
extends OnceAction {
    @Override
    public final void run() {
        ((Gem)this.target).setType(4);
        SoundManager.playSound(52);
    }
}
