/*
 * PlatformBridge for Android that keeps the launcher activity in a public final field.
 */
package com.platform;

import com.zentafen.three.game.AndroidLauncher;

public final class AndroidPlatformBridge extends PlatformBridge {
	public final AndroidLauncher activity;

	public AndroidPlatformBridge(AndroidLauncher activity) {
		this.activity = activity;
	}
}
