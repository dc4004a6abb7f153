/*
 * Tests the first-run consent popup. Accepting stores an age of 13, sends "after.agreement" and
 * shows the menu. Each link opens its page and logs both an analytics event and a firebase event
 * that carry the age, which is -1 before acceptance. StartSteps brings the game to the menu and
 * finds the buttons, and has() matches the recorded event strings parameter by parameter.
 */
package com.zentafen.three.game.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.StartSteps;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Test;

public class PrivacyConsentTest {
  @Test
  public void acceptStoresTheAgeSendsAfterAgreementAndShowsTheMenu() {
    // With the false flag the consent popup is on screen and the menu's Play button is not there
    // yet.
    StartSteps.menu(false);
    assertNotNull(StartSteps.button("popups", "accept_btn"));
    assertNull(StartSteps.buttonIn(GameHarness.stage().getRoot(), "main_screen", "play_btn"));
    GameHarness.events.clear();

    GameHarness.tap(StartSteps.button("popups", "accept_btn"));
    StartSteps.settle();

    // -1 is the default used here for an age that was never stored.
    assertEquals(13, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().prefs.getInteger("user.age", -1)));
    assertTrue(GameHarness.events.toString(), GameHarness.events.contains("after.agreement null"));
    assertEquals(0, StartSteps.popups());
    assertNotNull(StartSteps.button("main_screen", "play_btn"));
  }

  @Test
  public void eachLinkOpensItsPageAndLogsItsEventsWithTheAge() {
    GameHarness.events.clear();
    StartSteps.menu(false);
    assertTrue(GameHarness.events.toString(), has("firebase.event", "eventName=entrance_popup_show"));
    // Collects the pages opened while the block runs, so the links can be checked without leaving
    // the game.
    try (StartSteps.Uris uris = new StartSteps.Uris()) {
      GameHarness.events.clear();
      GameHarness.tap(link("Terms Of Service"));
      // Before acceptance the age is still unset, so it is logged as -1.
      assertTrue(has("ga.event", "category=entrance_popup", "action=terms", "label=-1"));
      assertTrue(has("firebase.event", "eventName=entrance_popup_terms", "age=-1"));

      GameHarness.tap(link("Privacy Policy"));
      assertTrue(has("ga.event", "category=entrance_popup", "action=privacy", "label=-1"));
      assertTrue(GameHarness.events.toString(), has("firebase.event", "eventName=entrance_popup_privacy", "age=-1"));
      assertEquals(Arrays.asList("https://legal.game.example/terms.html", "https://legal.game.example/privacy.html"),
          uris.opened);
    }
    // The links leave the consent open.
    assertEquals(1, StartSteps.popups());
    assertEquals(-1, (int) GameHarness.onGl(() -> MatchThreeGame.getProgress().prefs.getInteger("user.age", -1)));
  }

  private static Label link(String text) {
    return GameHarness.find(Label.class, l -> l.getText().toString().equals(text));
  }

  /** Whether an event of that name was sent with all those parameters. */
  private static boolean has(String name, String... params) {
    synchronized (GameHarness.events) {
      // The event must begin with the name and a space. Each parameter must sit between "{" or a
      // space and "," or "}", so that "age=-1" does not match "age=-10". Pattern.quote keeps
      // characters such as "." and "-" literal.
      return GameHarness.events.stream().anyMatch(e -> e.startsWith(name + " ")
          && Arrays.stream(params).allMatch(p -> e.matches(".*[{ ]" + Pattern.quote(p) + "[,}].*")));
    }
  }
}
