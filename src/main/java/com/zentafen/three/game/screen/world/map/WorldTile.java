package com.zentafen.three.game.screen.world.map;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.o;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.level.LevelScreen;
import com.zentafen.three.game.screen.effects.ColorFadeListener;
import com.zentafen.three.game.screen.effects.SoundClickListener;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

/**
 * World button sized from g.b.b(). Only unlocked tiles get an icon, a star count and input
 * listeners.
 */
public final class WorldTile extends e {
  private WorldInfo worldInfo;

  public WorldTile(WorldInfo worldInfo, boolean unlocked) {
    setTransform(false);
    this.worldInfo = worldInfo;
    o region = MatchThreeGame.getInstance().getRegion("menu-screen", unlocked ? "world-open" : "world-locked");
    // The cast avoids integer division. Height keeps the region's E/F ratio, e.g. width 600 with
    // ratio 2 gives height 300.
    float ratio = (float) region.E / region.F;
    float width = g.b.b() * 0.6f;
    setSize(width, width / ratio);

    // The icon is added before the frame image, so the image draws over it.
    if (unlocked) {
      float iconSize = getHeight() * 0.55f;
      com.badlogic.gdx.f.a.b.e icon = new com.badlogic.gdx.f.a.b.e(MatchThreeGame.getInstance().getRegion("world-icons", worldInfo.name));
      icon.setSize(iconSize, iconSize);
      icon.setPosition(getWidth() * 0.12f, getHeight() * 0.28f);
      addActor(icon);
    }

    image = new com.badlogic.gdx.f.a.b.e(region);
    image.setSize(getWidth(), getHeight());
    addActor(image);

    h title = new h(worldInfo.name, MatchThreeGame.getInstance().audioManager.titleStyle);
    title.a(g.b.b() / 1100f);
    title.a(1);
    title.setSize(getWidth() * 0.42f, getHeight() * 0.32f);
    title.setPosition(getWidth() * 0.51f, getHeight() * 0.37f);
    addActor(title);

    if (unlocked) {
      int totalStars = 0;
      // Maximum stars for the world is three per level, e.g. 10 levels give 30.
      int totalWorldStars = worldInfo.levels.b * 3;
      for (int level = 1; level <= totalWorldStars; level++) {
        int stars = MatchThreeGame.getInstance().ensureProgress().getStarCount(worldInfo.name, level);
        totalStars += stars;
      }

      String starsText = totalStars + "/" + totalWorldStars;
      h starsLabel = new h(starsText, MatchThreeGame.getInstance().audioManager.textStyle);
      starsLabel.a(g.b.b() / 600f);
      starsLabel.a(17);
      starsLabel.setSize(getWidth() * 0.3f, getHeight() * 0.22f);
      starsLabel.setPosition(getWidth() * 0.45f, getHeight() * 0.1f);
      addActor(starsLabel);

      addListener(new ColorFadeListener());
      addListener(new OpenLevelListener());
      addListener(new SoundClickListener());
    }
  }

  final class OpenLevelListener extends com.badlogic.gdx.f.a.c.e {
    @Override
    public final void a() {
      // The world must be set before the switch, because LevelScreen reads currentWorld.
      MatchThreeGame.getInstance().ensureProgress().currentWorld = worldInfo;
      MatchThreeGame.getInstance().setScreenByClass(LevelScreen.class);
    }
  }

  /**
   * Assigned in the constructor, so it is never null by the time act runs.
   */
  private com.badlogic.gdx.f.a.b.e image;

  @Override
  public final void act(float delta) {
    super.act(delta);
    // Copies the tile's colour each frame, so colour changes on the tile also show on the image.
    image.setColor(getColor());
  }
}
