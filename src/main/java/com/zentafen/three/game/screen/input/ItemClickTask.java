/*
 * On each click, builds a string map holding a fixed content type of "button" and the item id
 * given at construction.
 */
package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Map;

public final class ItemClickTask extends ClickListener {
  /**
   * Stored as given; a null id goes into the map as a null value.
   */
  String itemId;

  public ItemClickTask(String itemId) {
    this.itemId = itemId;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    // the parameters are collected but not passed on
    Map<String, String> params = new HashMap<>();
    params.put("content_type", "button");
    params.put("item_id", itemId);
  }
}
