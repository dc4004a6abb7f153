/*
 * Holds a static table of default config values, filled once by the static initializer, and one
 * change listener. notifyChanged installs a no-op DefaultConfigListener when none is set, then
 * calls onChanged.
 */
package com.zentafen.three.game;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfig {
  private static Map<String, Object> defaults = new HashMap<>();
  private static ConfigListener listener;

  public static Map<String, Object> getDefaults() {
    // Returns the live map, not a copy, so changes made by a caller are seen by every later
    // reader.
    return defaults;
  }

  public static void setListener(ConfigListener newListener) {
    // Null is accepted; the next notifyChanged then installs the no-op listener.
    listener = newListener;
  }

  public static void notifyChanged() {
    if (listener == null) {
      listener = new DefaultConfigListener();
    }
    listener.onChanged();
  }

  static {
    defaults.put("level_version", "maps");
    defaults.put("one_time_event", "");
    defaults.put("open_levels", 1);
    defaults.put("level_date", 0L);
    defaults.put("int_ad_start", 99999999999999999L);
    defaults.put("rewarded_retry_policy", 1);
    defaults.put("admob_banner", "ADMOB_BANNER_UNIT_ID");
    defaults.put("admob_interstitial", "ADMOB_INTERSTITIAL_UNIT_ID");
    defaults.put("admob_rewarded", "ADMOB_REWARDED_UNIT_ID");
  }

  public interface ConfigListener {
    void onChanged();
  }

  public static final class DefaultConfigListener implements ConfigListener {
    @Override
    public final void onChanged() {
    }
  }
}
