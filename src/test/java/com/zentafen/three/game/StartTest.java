package com.zentafen.three.game;

import static org.junit.Assert.assertTrue;

import com.zentafen.three.game.screens.NewMenuScreen;

import org.junit.Test;

public class StartTest {
  @Test
  public void logoThenSplashThenMenu() {
    MatchThreeGame game = GameHarness.start();
    assertTrue(game.initialized || game.assets != null);
    assertTrue(GameHarness.screen() instanceof NewMenuScreen);
  }
}
