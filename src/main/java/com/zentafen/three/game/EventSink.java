/*
 * Receives named analytics events; logEventStatic passes null params.
 */
package com.zentafen.three.game;

import java.util.Map;

public interface EventSink {
  void onEvent(String eventName, Map<String, String> params);
}
