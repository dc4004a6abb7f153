package com.zentafen.three.game.screen.world.map;

import com.badlogic.gdx.utils.a_2;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.widget.PopupPanel;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

public final class WorldMapScreen extends PopupPanel {
  private a_2<WorldTile> tiles;

  public WorldMapScreen() {
    addHeader("menu-screen", "worlds-title");

    tiles = new a_2<WorldTile>();
    for (int i = 0; i < MatchThreeGame.getInstance().getGameInfo().worlds.b; i++) {
      WorldInfo worldInfo = MatchThreeGame.getInstance().getGameInfo().worlds.a(i);
      // A world is unlocked if it is the first, if GameConstants.musicEnabled is set, or if the
      // previous world's level number levels.b has at least one star. Short-circuiting means index
      // i - 1 is read only when i > 0.
      tiles.a(new WorldTile(worldInfo, i == 0 || GameConstants.musicEnabled ||
        MatchThreeGame.getInstance().ensureProgress().getStarCount(
          MatchThreeGame.getInstance().getGameInfo().worlds.a(i - 1).name, MatchThreeGame.getInstance().getGameInfo().worlds.a(i - 1).levels.b) > 0));
    }
    setItems(tiles);
  }
}
