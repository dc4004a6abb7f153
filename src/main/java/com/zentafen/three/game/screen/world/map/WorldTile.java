/*
 * Builds one clickable world tile for the world map. Its frame image depends on the lock state,
 * and the tile is 60% of the screen width, keeping the image's aspect ratio. The world name is
 * shown as a title. Unlocked tiles also get the world icon, a stars counter and listeners for the
 * color fade, the click sound and opening level selection. Locked tiles get no listeners. Each
 * frame, act copies the group's color onto the frame image.
 */
package com.zentafen.three.game.screen.world.map;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screens.LevelSelectScreen;
import com.zentafen.three.game.screen.effects.ColorFadeListener;
import com.zentafen.three.game.screen.effects.SoundClickListener;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

public final class WorldTile extends Group {
  private WorldInfo worldInfo;

  public WorldTile(WorldInfo worldInfo, boolean unlocked) {
    setTransform(false);
    this.worldInfo = worldInfo;
    TextureRegion region = MatchThreeGame.getInstance().getRegion("menu-screen", unlocked ? "world-open" : "world-locked");
    // The height follows the region's aspect ratio. A 400x200 region on a 1000-pixel-wide screen
    // gives a 600x300 tile.
    float ratio = (float) region.getRegionWidth() / region.getRegionHeight();
    float width = Gdx.graphics.getWidth() * 0.6f;
    setSize(width, width / ratio);

    // The icon is added before the frame image, so the frame is drawn over it.
    if (unlocked) {
      float iconSize = getHeight() * 0.55f;
      com.badlogic.gdx.scenes.scene2d.ui.Image icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(MatchThreeGame.getInstance().getRegion("world-icons", worldInfo.name));
      icon.setSize(iconSize, iconSize);
      icon.setPosition(getWidth() * 0.12f, getHeight() * 0.28f);
      addActor(icon);
    }

    image = new com.badlogic.gdx.scenes.scene2d.ui.Image(region);
    image.setSize(getWidth(), getHeight());
    addActor(image);

    Label title = new Label(worldInfo.name, MatchThreeGame.getInstance().labelStyles.titleStyle);
    // The font scale follows the screen width and is 1.0 at 1100 pixels wide.
    title.setFontScale(Gdx.graphics.getWidth() / 1100f);
    title.setAlignment(1);
    title.setSize(getWidth() * 0.42f, getHeight() * 0.32f);
    title.setPosition(getWidth() * 0.51f, getHeight() * 0.37f);
    addActor(title);

    if (unlocked) {
      int totalStars = 0;
      // The denominator allows three stars per level, so a 10-level world shows its total out of
      // 30.
      int totalWorldStars = worldInfo.levels.size * 3;
      for (int level = 1; level <= totalWorldStars; level++) {
        int stars = MatchThreeGame.getInstance().ensureProgress().getStarCount(worldInfo.name, level);
        totalStars += stars;
      }

      String starsText = totalStars + "/" + totalWorldStars;
      Label starsLabel = new Label(starsText, MatchThreeGame.getInstance().labelStyles.textStyle);
      starsLabel.setFontScale(Gdx.graphics.getWidth() / 600f);
      starsLabel.setAlignment(17);
      starsLabel.setSize(getWidth() * 0.3f, getHeight() * 0.22f);
      starsLabel.setPosition(getWidth() * 0.45f, getHeight() * 0.1f);
      addActor(starsLabel);

      addListener(new ColorFadeListener());
      addListener(new OpenLevelListener());
      addListener(new SoundClickListener());
    }
  }

  final class OpenLevelListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    @Override
    public final void clicked(InputEvent event, float x, float y) {
      // The clicked tile's world becomes the current world in the progress before the switch to
      // level selection.
      MatchThreeGame.getInstance().ensureProgress().currentWorld = worldInfo;
      MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
    }
  }

  /**
   * The frame image is created in the constructor and recolored in act.
   */
  private com.badlogic.gdx.scenes.scene2d.ui.Image image;

  @Override
  public final void act(float delta) {
    super.act(delta);
    // The image keeps its own color, so the group's color, including any color the fade listener
    // changes, is copied onto it after actions run.
    image.setColor(getColor());
  }
}
