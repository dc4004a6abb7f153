/*
 * Checks switching screens with setScreenByClass and with Back: after each change the old screen's
 * stage must hold no actors, the new screen's stage must have actors and must be Gdx's input
 * processor. StartSteps.menu starts at the menu and StartSteps.settle lets each change finish
 * before anything is read.
 */
package engine.app.ui.scene.screen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zentafen.three.game.GameHarness;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.StartSteps;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.screens.WorldSelectScreen;

import org.junit.Test;

public class ScreensTest {
  @Test
  public void switchDisposesTheOldScreenShowsTheNewOneAndBackReachesIt() {
    StartSteps.menu(true);
    // The menu's stage is kept so it can be checked after the switch, when it is no longer
    // current.
    Stage menuStage = GameHarness.stage();

    GameHarness.run(() -> MatchThreeGame.getInstance().setScreenByClass(WorldSelectScreen.class));
    // settle lets the switch finish before the screen and stages are read.
    StartSteps.settle();
    assertTrue(GameHarness.screen() instanceof WorldSelectScreen);
    assertEquals("the menu's stage was disposed", 0, (int) GameHarness.onGl(() -> menuStage.getActors().size));
    Stage selectStage = GameHarness.stage();
    // The new stage must be the input processor, or touches would still go to the old stage.
    assertSame(selectStage, GameHarness.onGl(() -> Gdx.input.getInputProcessor()));
    assertTrue(GameHarness.onGl(() -> selectStage.getActors().size) > 0);

    // The select screen opens with its worlds popup; its Back handler then goes to the menu.
    GameHarness.pressBack();
    StartSteps.settle();
    assertTrue(GameHarness.screen() instanceof NewMenuScreen);
    // Back must build a new menu stage, not return the select stage.
    assertNotSame(selectStage, GameHarness.stage());
    assertSame(GameHarness.stage(), GameHarness.onGl(() -> Gdx.input.getInputProcessor()));
    // The select stage is emptied just as the menu's was.
    assertEquals(0, (int) GameHarness.onGl(() -> selectStage.getActors().size));
  }
}
