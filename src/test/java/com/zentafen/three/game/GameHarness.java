/*
 * Keeps one game running for the whole test JVM and carries each test step to its render thread.
 * start boots the game on a daemon thread and blocks until the menu shows. onGl, run and waitFor
 * move work to the render thread and hand the result back. screen, stage, find and findIn read the
 * shown stage, and tap and pressKey feed it input. Every helper needs start to have run first,
 * because only start sets Gdx.app and the loop thread.
 */
package com.zentafen.three.game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zentafen.three.game.screens.NewMenuScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the real game once per test JVM, from its start, on libGDX's desktop backend (a 480x800
 * window; Xvfb where no display is set), with fresh preferences under target/. Test steps run on
 * the render thread; input goes through the shown screen's stage as a touch or key would.
 */
public final class GameHarness {
  /** Each event the game sent to its host, as "name {params}". */
  public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
  /**
   * Guarded by the class lock on start, so callers on several threads boot the game at most once;
   * later calls return the same running instance.
   */
  private static boolean started;
  private static Thread loop;

  public static synchronized MatchThreeGame start() {
    MatchThreeGame game = MatchThreeGame.getInstance();
    if (!started) {
      started = true;
      // Cleared before the application exists, so each run starts from empty preferences rather
      // than ones left by an earlier run.
      deleteTree(new File("target/test-prefs"));
      // Set before the loop starts, so events sent during start-up are recorded too.
      game.analytics = (name, params) -> events.add(name + " " + params);
      loop = new Thread(() -> {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 800);
        config.setPreferencesConfig("target/test-prefs", Files.FileType.Local);
        config.disableAudio(true);
        // The constructor runs the render loop and does not return while the window is open, which
        // is why it has a thread of its own.
        new Lwjgl3Application(game, config);
      }, "game");
      // Daemon, so the open window does not keep the JVM alive once the tests end.
      loop.setDaemon(true);
      loop.start();
      waitFor(() -> game.getScreen() instanceof NewMenuScreen, 90);
    }
    return game;
  }

  /** Runs the step on the render thread and returns its result. */
  public static <T> T onGl(Callable<T> step) {
    // A step already on the render thread runs inline; posting it and blocking on the result would
    // wait on the very thread that must run it.
    if (Thread.currentThread() == loop) {
      try {
        return step.call();
      } catch (Exception e) {
        throw new AssertionError("step failed", e);
      }
    }
    FutureTask<T> task = new FutureTask<>(step);
    Gdx.app.postRunnable(task);
    try {
      // A failure surfaces as an AssertionError with the cause attached: the step's own exception
      // wrapped by the task, an interrupt, or the 30 s timeout.
      return task.get(30, TimeUnit.SECONDS);
    } catch (Exception e) {
      throw new AssertionError("step failed on the render thread", e);
    }
  }

  public static void run(Runnable step) {
    onGl(() -> {
      step.run();
      return null;
    });
  }

  /** Lets the game render until the condition, tested on the render thread, holds. */
  public static void waitFor(BooleanSupplier condition, float seconds) {
    long end = System.nanoTime() + (long) (seconds * 1e9);
    while (System.nanoTime() < end) {
      // Gdx.app stays null until the application constructor has run on the loop thread, so
      // nothing is posted before then.
      if (Gdx.app != null && onGl(condition::getAsBoolean)) {
        return;
      }
      // Polls every 50 ms while the render loop keeps drawing frames in between.
      sleep(50);
    }
    throw new AssertionError("condition not reached in " + seconds + " s");
  }

  public static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      // Restores the interrupt flag rather than swallowing it.
      Thread.currentThread().interrupt();
    }
  }

  public static Screen screen() {
    return onGl(() -> MatchThreeGame.getInstance().getScreen());
  }

  public static Stage stage() {
    // Only a screen that extends BaseScreen has a stage; any other shown screen makes this cast
    // fail.
    return onGl(() -> ((engine.app.ui.scene.screen.base.BaseScreen) MatchThreeGame.getInstance().getScreen()).getStage());
  }

  /** The first visible actor on the shown stage that matches. */
  public static <T extends Actor> T find(Class<T> type, Predicate<T> match) {
    return onGl(() -> findIn(stage().getRoot(), type, match));
  }

  /** The first visible actor under the group that matches. */
  public static <T extends Actor> T findIn(Group group, Class<T> type, Predicate<T> match) {
    // Searches depth-first in child order, so an earlier match wins over a later one, and an
    // invisible group hides all of its descendants.
    for (Actor child : group.getChildren()) {
      if (!child.isVisible()) {
        continue;
      }
      if (type.isInstance(child) && match.test(type.cast(child))) {
        return type.cast(child);
      }
      if (child instanceof Group) {
        T found = findIn((Group) child, type, match);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Touches the actor's centre through the stage, as a finger would. */
  public static void tap(Actor actor) {
    run(() -> {
      Stage stage = actor.getStage();
      // Takes the centre in the actor's own coordinates, e.g. (40, 20) for an 80x40 button. It
      // lifts that to stage coordinates, then to screen pixels with y growing downwards, which is
      // what touchDown expects.
      Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
      stage.stageToScreenCoordinates(at);
      // Down and up at the same point with pointer 0 count as one click, with no frame rendered
      // between them.
      stage.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
      stage.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
    });
  }

  public static void pressBack() {
    pressKey(Input.Keys.BACK);
  }

  public static void pressKey(int keycode) {
    run(() -> {
      // Expects the input processor to be a Stage.
      Stage stage = (Stage) Gdx.input.getInputProcessor();
      stage.keyDown(keycode);
      stage.keyUp(keycode);
    });
  }

  private static void deleteTree(File file) {
    // Null for a plain file or a missing path, which ends the recursion; children go first because
    // a directory deletes only when empty.
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteTree(child);
      }
    }
    file.delete();
  }
}
