/*
 * Holds up to two shared HUD components; disposeAll hides whichever are set, then clears both
 * references.
 */
package com.zentafen.three.game.hud;

import com.zentafen.three.game.component.GameComponent;

public final class HudDisposer
{
   public static GameComponent secondaryHud, primaryHud;

   public static void disposeAll()
   {
      if (primaryHud != null)
      {
         primaryHud.hide();
      }
      if (secondaryHud != null)
      {
         secondaryHud.hide();
      }
      primaryHud = null;
      secondaryHud = null;
   }
}
