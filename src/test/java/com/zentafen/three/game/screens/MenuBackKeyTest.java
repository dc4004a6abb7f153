/*
 * Back key on the menu: it closes a settings popup and leaves the menu screen showing, but it does
 * not close the privacy popup shown before consent, and no age is stored in that case.
 */
package com.zentafen.three.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.StartSteps;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.PrivacyPopup;

import org.junit.Test;

public class MenuBackKeyTest {
  @Test
  public void backClosesTheTopPopup() {
    StartSteps.menu(true);
    GameHarness.tap(StartSteps.button("popups", "settings_btn"));
    StartSteps.settle();
    assertEquals(1, StartSteps.popups());

    GameHarness.pressBack();
    StartSteps.settle();
    assertEquals(0, StartSteps.popups());
    assertTrue(GameHarness.screen() instanceof NewMenuScreen);
    assertEquals(null, StartSteps.button("popups", "back_btn"));
  }

  @Test
  public void backLeavesThePrivacyPopupOpen() {
    // Opening the menu without consent shows the privacy popup, and Back is pressed over it.
    StartSteps.menu(false);
    GameHarness.pressBack();
    StartSteps.settle();
    assertTrue(GameHarness.onGl(() -> PopupManager.getInstance().stack.peekFirst() instanceof PrivacyPopup));
    assertTrue(GameHarness.screen() instanceof NewMenuScreen);
    // -1 is the default passed in, so it means Back stored no age.
    assertEquals(-1, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().prefs.getInteger("user.age", -1)));
    assertTrue(StartSteps.button("popups", "accept_btn") != null);
  }
}
