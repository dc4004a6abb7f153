/*
 * Tests for pausing an arcade level. Each test starts level 3 through EndingsPlay and checks how
 * the pause button and Back open and close BigPausePopup. Resume, restart, settings and menu are
 * tested from that popup. cleanUp settles the board between tests.
 */
package com.zentafen.three.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.popup.BigPausePopup;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.popup.SettingsPopup;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;

import java.nio.IntBuffer;

import org.junit.After;
import org.junit.Test;

/** Pause in an arcade level: the pause button and the Back key, resume, restart, settings, menu. */
public class PauseTest {

  @After
  public void cleanUp() {
    EndingsPlay.settle();
  }

  @Test
  public void backPausesAndClosesTheTopPopupAndResumeCloses() {
    EndingsPlay.startLevel(3);
    GameHarness.tap(EndingsPlay.button("pause_btn"));
    assertTrue(EndingsPlay.topPopup() instanceof BigPausePopup);
    GameHarness.tap(EndingsPlay.button("resume_btn"));
    assertEquals(0, (int) GameHarness.onGl(() -> PopupManager.getInstance().stack.size()));

    // Back opens the pause popup when none is open, and closes it when it is on top.
    GameHarness.pressBack();
    assertTrue(EndingsPlay.topPopup() instanceof BigPausePopup);
    GameHarness.pressBack();
    assertEquals(0, (int) GameHarness.onGl(() -> PopupManager.getInstance().stack.size()));
  }

  @Test
  public void restartFromPauseStartsTheLevelAgain() {
    EndingsPlay.startLevel(3);
    EndingsPlay.makeMove();
    // The restart is tested after a real move: the test waits until one move is used and the
    // cascade has ended.
    EndingsPlay.waitFor(() -> ProgressTracker.baseline == BoardState.getStartLimit() - 1 && GamePlayScreen.getInstance().getBoard().isStuck(), 30);
    GameHarness.tap(EndingsPlay.button("pause_btn"));
    // Cleared after pausing so that only the restart's events are checked.
    GameHarness.events.clear();
    GameHarness.tap(EndingsPlay.button("restart_btn"));

    assertEquals(0, (int) GameHarness.onGl(() -> PopupManager.getInstance().stack.size()));
    assertEquals((int) GameHarness.onGl(BoardState::getStartLimit), (int) GameHarness.onGl(() -> ProgressTracker.baseline));
    String events = String.join("\n", GameHarness.events);
    assertTrue(events, events.contains("Level_Restart") && events.contains("Level_Start"));

    // The restarted level is drawn through the stage's viewport, not the grid's offscreen size.
    GameHarness.sleep(500);
    int[] drawn = GameHarness.onGl(() -> {
      // GL_VIEWPORT returns x, y, width and height, so index 3 is the height; it must equal the
      // stage viewport's screen height.
      IntBuffer viewport = BufferUtils.newIntBuffer(16);
      Gdx.gl.glGetIntegerv(GL20.GL_VIEWPORT, viewport);
      Viewport stageViewport = GameHarness.stage().getViewport();
      return new int[] {viewport.get(3), stageViewport.getScreenHeight()};
    });
    assertEquals(drawn[1], drawn[0]);
  }

  @Test
  public void settingsOpenOverPauseAndMenuLeavesTheLevel() {
    EndingsPlay.startLevel(3);
    GameHarness.tap(EndingsPlay.button("pause_btn"));
    GameHarness.tap(EndingsPlay.button("settings_btn"));
    assertTrue(EndingsPlay.topPopup() instanceof SettingsPopup);
    // Back closes only the settings popup, and the pause popup beneath it stays on top.
    GameHarness.pressBack();
    assertTrue(EndingsPlay.topPopup() instanceof BigPausePopup);

    GameHarness.tap(EndingsPlay.button("menu_btn"));
    // Menu leaves the level for the level grid screen.
    EndingsPlay.waitFor(() -> MatchThreeGame.getInstance().getScreen() instanceof LevelSelectScreen, 20);
  }
}
