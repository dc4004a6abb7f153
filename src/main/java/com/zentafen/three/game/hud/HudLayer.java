package com.zentafen.three.game.hud;

import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.button.powerup.SwapButton;

/**
 * Base class for HUD layers. It forces all derived classes to define the method {@code getSwapButton}.
 */
public abstract class HudLayer extends ComponentGroup
{
   /**
    * Lets callers reach the swap button without knowing the concrete layer.
    */
   public abstract SwapButton getSwapButton();
}
