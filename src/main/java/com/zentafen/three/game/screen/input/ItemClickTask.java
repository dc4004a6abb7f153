package com.zentafen.three.game.screen.input;

import com.badlogic.gdx.f.a.c.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an item_id parameter map on each run; itemId may be null, which HashMap accepts.
 */
public final class ItemClickTask extends e {
  String itemId;

  public ItemClickTask(String itemId) {
    this.itemId = itemId;
  }

  @Override
  public final void a() {
    // the parameters are collected but not passed on
    Map<String, String> params = new HashMap<>();
    params.put("content_type", "button");
    params.put("item_id", itemId);
  }
}
