package com.zentafen.three.game.screen.world.map;

import com.badlogic.gdx.utils.Array;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.widget.PopupPanel;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

public final class WorldMapScreen extends PopupPanel {
  private Array<WorldTile> tiles;

  public WorldMapScreen() {
    addHeader("menu-screen", "worlds-title");

    tiles = new Array<WorldTile>();
    for (int i = 0; i < MatchThreeGame.getInstance().getGameInfo().worlds.size; i++) {
      WorldInfo worldInfo = MatchThreeGame.getInstance().getGameInfo().worlds.get(i);
      // A world is unlocked if it is the first, if GameConstants.allWorldsUnlocked is set, or if the
      // previous world's level number levels.b has at least one star. Short-circuiting means index
      // i - 1 is read only when i > 0.
      tiles.add(new WorldTile(worldInfo, i == 0 || GameConstants.allWorldsUnlocked ||
        MatchThreeGame.getInstance().ensureProgress().getStarCount(
          MatchThreeGame.getInstance().getGameInfo().worlds.get(i - 1).name, MatchThreeGame.getInstance().getGameInfo().worlds.get(i - 1).levels.size) > 0));
    }
    setItems(tiles);
  }
}
