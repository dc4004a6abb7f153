/*
 * Wraps one BottomHud, registered under the key "HUD" in the component map and then added as an
 * actor of this group.
 */
package com.zentafen.three.game.ui.hud.panel;

import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud.BottomHud;

/**
 * Old-design time HUD: the old BottomHud with its progress bar, held as a child so show and hide
 * reach it.
 */
public final class LegacyTimeHudFramePanel extends ComponentGroup
{
   public LegacyTimeHudFramePanel()
   {
      BottomHud hud = new BottomHud();
      children.put("HUD", hud);
      addActor(hud);
   }
}
