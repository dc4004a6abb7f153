/*
 * Wraps one GameHud both as the "HUD" entry in the component map and as an actor of the group, in
 * that order.
 */
package com.zentafen.three.game.ui.hud.panel;

import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud.GameHud;

/**
 * Old-design arcade HUD: the old GameHud with its power-up buttons, held as a child so show and
 * hide reach it.
 */
public final class LegacyHudFramePanel extends ComponentGroup
{
   public LegacyHudFramePanel()
   {
      GameHud hud = new GameHud();
      children.put("HUD", hud);
      addActor(hud);
   }
}
