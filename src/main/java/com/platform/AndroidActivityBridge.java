/*
 * ActivityBridge for Android that keeps the launcher activity in a public final field.
 */
package com.platform;

import com.zentafen.three.game.AndroidLauncher;

public final class AndroidActivityBridge extends ActivityBridge {
	public final AndroidLauncher activity;

	public AndroidActivityBridge(AndroidLauncher activity) {
		this.activity = activity;
	}
}
