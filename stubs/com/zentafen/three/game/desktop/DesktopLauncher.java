/*
 * Stand-in for the phone: starts the real game on libGDX's desktop backend in a 480x800 portrait
 * window and does the host's part that AndroidLauncher does on a device, no more. Events that
 * go to ads and analytics on Android are only logged here.
 */
package com.zentafen.three.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zentafen.three.game.EventSink;
import com.zentafen.three.game.MatchThreeGame;

import java.util.Map;

public final class DesktopLauncher {
  /** Logs each event the game sends to its host, with its parameters. */
  static final class LoggingEventSink implements EventSink {
    @Override
    public void onEvent(String eventName, Map<String, String> params) {
      System.out.println("event " + eventName + " " + params);
    }
  }

  public static void main(String[] args) {
    MatchThreeGame.getInstance().analytics = new LoggingEventSink();
    Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
    config.setTitle("Match three");
    config.setWindowedMode(480, 800);
    config.setResizable(false);
    new Lwjgl3Application(MatchThreeGame.getInstance(), config);
  }
}
