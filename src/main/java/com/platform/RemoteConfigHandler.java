/*
 * On each config change, copies eight values from RemoteConfig's default map into the player's
 * preferences under the keys the game reads, then writes them out. The activity is kept but not
 * used by the copy.
 */
package com.platform;

import com.badlogic.gdx.Preferences;
import com.zentafen.three.game.AndroidLauncher;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.RemoteConfig;

import java.util.Map;

/**
 * Copies the remote config values into the preferences the game reads. Without a remote config
 * service the values are RemoteConfig's defaults.
 */
public final class RemoteConfigHandler implements RemoteConfig.ConfigListener {
	private final AndroidLauncher activity;

	public RemoteConfigHandler(AndroidLauncher activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		// The values always come from getDefaults here; nothing fetched is read.
		Map<String, Object> values = RemoteConfig.getDefaults();
		Preferences prefs = MatchThreeGame.getProgress().prefs;
		// Each cast must match the stored type: a wrong type throws ClassCastException, and a
		// missing integer or long value throws NullPointerException when it is unboxed.
		prefs.putString("levels.prefix.path", (String) values.get("level_version"));
		prefs.putString("one.time.event", (String) values.get("one_time_event"));
		prefs.putInteger("open.levels.count", (Integer) values.get("open_levels"));
		prefs.putInteger("show.rewarded.fail", (Integer) values.get("rewarded_retry_policy"));
		prefs.putString("ads.admob.banner", (String) values.get("admob_banner"));
		prefs.putString("ads.admob.interstitial", (String) values.get("admob_interstitial"));
		prefs.putString("ads.admob.rewarded", (String) values.get("admob_rewarded"));
		prefs.putLong("show.int.start", (Long) values.get("int_ad_start"));
		// flush runs once, after all eight puts, so the values are saved together.
		prefs.flush();
	}
}
