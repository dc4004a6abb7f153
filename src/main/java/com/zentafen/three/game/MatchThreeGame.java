/*
 * Runs the libGDX game as a process-wide singleton, with static helpers routing through the one
 * instance to its asset loader, font cache, progress store and analytics sink. create() compiles
 * the distance-field shader, then builds the sprite batch and shows the logo screen. render()
 * advances the ad timer by elapsed whole seconds before the active screen draws. setScreenByClass
 * and setScreen(BaseScreen) dispose the outgoing screen before initialising the new one with a
 * shared batch. Analytics helpers build parameter maps from progress and level state and hand them
 * to the EventSink.
 */
package com.zentafen.three.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zentafen.three.game.assets.AssetLoader;
import com.zentafen.three.game.assets.CounterStyles;
import com.zentafen.three.game.assets.FontCache;
import com.zentafen.three.game.assets.NamedTexture;
import com.zentafen.three.game.board2.GridOverlay;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.effects.Debris;
import com.zentafen.three.game.effects.layer.EffectLayer;
import com.zentafen.three.game.effects.layer.ShadowLayer;
import com.zentafen.three.game.effects4.BatchedLabel;
import com.zentafen.three.game.effects4.ShaderLabel;
import com.zentafen.three.game.effects4.SpriteDrawable;
import com.zentafen.three.game.hud.HudDisposer;
import com.zentafen.three.game.progress.LevelProgress;
import com.zentafen.three.game.screen.LogoScreen;
import com.zentafen.three.game.screen.world.logic.GameInfo;
import engine.app.ui.scene.screen.base.BaseScreen;
import engine.app.ui.scene.screen.base.ScreenManager;

import java.util.HashMap;
import java.util.Map;

public final class MatchThreeGame extends Game {
	/**
	 * Created eagerly when the class loads; the static helpers dereference fields such as assets,
	 * fonts and analytics, which create() does not set, so they throw NullPointerException while
	 * those are unset.
	 */
	private static MatchThreeGame instance = new MatchThreeGame();
  /**
   * Shared level state; its mode decides which keys logFirebaseEvent adds.
   */
  public static LevelProgress gameState = new LevelProgress();
  private static String distanceFieldUniform = "u_distanceField";
	
	public com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
  public ShapeRenderer renderer;
  public com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20 offscreenBuffer;

  public ScreenManager screenManager;
  public AssetLoader assets;
  public FontCache fonts;
  public CounterStyles labelStyles;
  public NamedTexture mapBackground;
  public com.zentafen.three.game.screen.world.logic.GameInfo gameInfo;
  public PlayerProgress progress;
  /**
   * Gates the release of assets, fonts, mapBackground and renderer in dispose(); the batch is
   * released either way.
   */
  public boolean initialized;
  public EventSink analytics;

  /**
   * Counted down by render(): timeoutSeconds drops by one per elapsed second and stops at zero.
   */
  public AdTimer sessionTimer = new AdTimer();
  boolean adPending;

  private ShaderProgram distanceFieldShader;


  public static MatchThreeGame getInstance() {
	  return instance;
  }
  
	@Override
	public final void create() {
	  distanceFieldShader = new ShaderProgram(
	  com.badlogic.gdx.Gdx.files.internal("shaders//distanceField.vert"),
	  com.badlogic.gdx.Gdx.files.internal("shaders//distanceField.frag"));
	  // On failure the log is written and create() returns early, leaving batch null and no screen
	  // set.
	  if (!distanceFieldShader.isCompiled()) {
		com.badlogic.gdx.Gdx.app.error("shaders", "compilation failed:\n" + distanceFieldShader.getLog());
		return;
	  }
	  batch = new SpriteBatch();
	  setScreen(new LogoScreen(batch));
	}

  public final TextureRegion getRegion(String atlasName, String regionName) {
    return assets.getAtlasRegion(atlasName, regionName);
  }

  public static ShaderProgram getDistanceFieldShader() {
    return instance.distanceFieldShader;
  }

  public static TextureAtlas getAtlas(String name) {
    return instance.assets.loadAtlas(name);
  }

  public static com.badlogic.gdx.graphics.Texture getTexture(String name) {
    return instance.assets.getTexture(name);
  }

  public static TextureRegion findRegion(String atlasName, String regionName) {
    return instance.getRegion(atlasName, regionName);
  }

  public static com.badlogic.gdx.scenes.scene2d.utils.Drawable createImage(String atlasName, String regionName) {
    return new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(findRegion(atlasName, regionName));
  }

  public static TextureRegion getIndexedRegion(String atlasName, String baseName, int index) {
    // Returns the region with that name and index, or null when the atlas has none.
    return instance.assets.loadAtlas(atlasName).findRegion(baseName, index);
  }

  public static SpriteDrawable createAnimationDefault(String atlasName, String baseName, float frameDuration) {
    return instance.createAnimation(atlasName, baseName, frameDuration);
  }

  public final SpriteDrawable createAnimation(String atlasName, String baseName, float frameDuration) {
    return new SpriteDrawable(assets.getAtlasRegion(atlasName, baseName), frameDuration);
  }

  public final SpriteDrawable createIndexedAnimation(String atlasName, String baseName, int digits, float frameDuration) {
    // The digits argument is passed as the region index.
    return new SpriteDrawable(assets.loadAtlas(atlasName).findRegion(baseName, digits), frameDuration);
  }

  /**
   * The outgoing screen's dispose() runs before the replacement is built. newInstance needs an
   * accessible no-argument constructor. Any exception is printed and swallowed, so a failed switch
   * can leave the old screen already released and no new one set.
   */
  public final void setScreenByClass(Class<? extends BaseScreen> screenClass) {
    // Works through the manager's game and batch rather than this instance's, so both must be set
    // on the manager first.
    ScreenManager manager = screenManager;
    try {
      if (manager.game.getScreen() != null) {
        manager.game.getScreen().dispose();
      }
      BaseScreen screen = screenClass.newInstance();
      manager.game.setScreen(screen.init(manager.batch));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void setScreen(BaseScreen screen) {
    try {
      if (getScreen() != null) {
        getScreen().dispose();
      }
      // Game.setScreen then calls hide() on the screen already disposed above, before showing the
      // new one.
      setScreen((com.badlogic.gdx.Screen) screen.init(batch));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Created on first use; each new PlayerProgress increments the stored start count, so this lazy
   * creation records one start.
   */
  public final PlayerProgress ensureProgress() {
    if (progress == null) {
      progress = new PlayerProgress();
    }
    return progress;
  }

  public static PlayerProgress getProgress() {
    return instance.ensureProgress();
  }

  public static com.badlogic.gdx.scenes.scene2d.ui.Label createLabel(CharSequence text, String fontName) {
    // This two-argument form returns a white BatchedLabel; the colour overload below returns a
    // ShaderLabel, and createShadowLabel swaps the two classes the same way.
    return new BatchedLabel(text,
        instance.fonts.loadFont(fontName),
        com.badlogic.gdx.graphics.Color.WHITE);
  }

  public static com.badlogic.gdx.scenes.scene2d.ui.Label createShadowLabel(CharSequence text, String fontName) {
	  return new ShaderLabel(text,
        instance.fonts.loadFont(fontName),
        com.badlogic.gdx.graphics.Color.WHITE);
  }
  /**
   * Unlike the two-argument createLabel, this returns a ShaderLabel.
   */
  public static com.badlogic.gdx.scenes.scene2d.ui.Label createLabel(CharSequence text, String fontName, com.badlogic.gdx.graphics.Color color) {
    return new ShaderLabel(text,
            instance.fonts.loadFont(fontName),
            color);
  }
  /**
   * Unlike the two-argument createShadowLabel, this returns a BatchedLabel.
   */
  public static com.badlogic.gdx.scenes.scene2d.ui.Label createShadowLabel(CharSequence text, String fontName, com.badlogic.gdx.graphics.Color color) {
	  return new BatchedLabel(text,
            instance.fonts.loadFont(fontName),
            color);
  }

  @Override
  public final void render() {
    // Seconds since the last frame.
    float time = com.badlogic.gdx.Gdx.graphics.getDeltaTime();
    AdTimer timer = sessionTimer;
    if (timer != null) {
    	// Fractions accumulate and only one whole second is removed per frame, keeping the
    	// remainder: deltas 0.6 and 0.5 reach 1.1, tick once and carry 0.1; a single 2.5 frame
    	// ticks once and leaves 1.5 for the next frame.
    	timer.watchProgress += time;
      if (timer.watchProgress >= 1.0F) {
    	  timer.watchProgress -= 1.0F;
    	  if (timer.timeoutSeconds > 0) {
        	  timer.timeoutSeconds--;
          }
      }
    }
    // Draws the active screen after the timer update.
    super.render();
  }
  
  @Override
  public final void dispose() {
    // Released whether or not initialized is set.
    if (batch != null) {
      batch.dispose();
    }
    if (initialized) {
    	if (assets != null) {
    		assets.dispose();
    	}
    	if (fonts != null) {
    		fonts.dispose();
    	}
    	if (mapBackground != null) {
            // Only the texture reference is dropped; the texture itself is not disposed here.
            mapBackground.texture = null;
        }
    	if (renderer != null) {
            renderer.dispose();
        }
      initialized = false;
    }
    // References are cleared unconditionally, so a second dispose() skips these releases.
    batch = null;
    assets = null;
    fonts = null;
    mapBackground = null;
    renderer = null;

    // Expects create() to have created the shader; this field is not cleared.
    distanceFieldShader.dispose();

    // Static pools and caches are released on every dispose, independent of initialized.
    GridOverlay.dispose();
    Debris.disposePool();
    ShadowLayer.dispose();
    EffectLayer.dispose();
    HudDisposer.disposeAll();
    BatchedLabel.endBatch();
  }

  public final void logEvent(String category, String action, String label) {
    // Sent under the fixed name "ga.event"; analytics must be set.
    HashMap<String, String> params = new HashMap<>();
    params.put("category", category);
    params.put("action", action);
    params.put("label", label);
    analytics.onEvent("ga.event", params);
  }

  public final void logFirebaseEvent(String event, Map<String, String> params) {
    // A caller's map is filled in place, and the keys added below overwrite any the caller put
    // under the same names.
    if (params == null) {
      params = new HashMap<>();
    }
    // Becomes "not_set" when no mode has been chosen.
    String gameMode = gameState.mode != null ? gameState.mode.toString() : "not_set";
    String event2 = ensureProgress().getOneTimeEvent();
    params.put("GameMode", gameMode);
    params.put("OneTimeEvent", event2);
    // Only arcade mode adds level position and booster counts; currentWorld must then be non-null.
    if (gameState.mode == GameRules.GameMode.Arcade) {
      String levelsVersion = ensureProgress().getLevelsPrefix();
      String world = ensureProgress().currentWorld.name;
      String worldlevel = String.valueOf(ensureProgress().currentLevel);
      String allLevel = String.valueOf(ensureProgress().cumulativeLevel);
      String hammerCount = String.valueOf(ensureProgress().getHammerCount());
      String swapCount = String.valueOf(ensureProgress().getSwapperCount());
      String redCount = String.valueOf(ensureProgress().getRedistributingCount());
      String diamondCount = String.valueOf(ensureProgress().getDiamondCount());
      params.put("LevelsVersion", levelsVersion);
      params.put("CurrentWorld", world);
      params.put("LevelWorld", worldlevel);
      params.put("CamulativeLvl", allLevel);
      params.put("HammerCount", hammerCount);
      params.put("SwapCount", swapCount);
      params.put("RedCount", redCount);
      params.put("DiamondCount", diamondCount);
    }
    // Put last, so it overrides any eventName the caller supplied.
    params.put("eventName", event);
    analytics.onEvent("firebase.event", params);
  }

  public static void logEventStatic(String eventName) {
    // Passes null params, so the sink must accept a null map.
    instance.analytics.onEvent(eventName, null);
  }
  
  
  public static AssetLoader getAssets() {
	  return instance.assets;
  }
  
  // Loads a texture from the first asset folder
  public static com.badlogic.gdx.graphics.Texture loadTexture(String name) {
	  AssetLoader loader = instance.assets;
	  // The shared pathBuilder is reset before each use: folder "ui" and name "star.png" give
	  // "ui/star.png".
	  String folder = loader.textureFolders.get(0);
	  loader.pathBuilder.setLength(0);
	  return loader.loadTexture(loader.pathBuilder.append(folder).append("/").append(name).toString());
  }
  
  public static com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> getRegions(String atlasName, String baseName) {
	  return instance.assets.loadAtlas(atlasName).findRegions(baseName);
  }

public static GameInfo getGameInfo() {
	// Supplies the world list that PlayerProgress walks for its level arithmetic.
	return instance.gameInfo;
}
public static AdTimer getTimer() {
	return instance.sessionTimer;
}


	}
