/*
 * Handler-shaped helper that posts callbacks to the libGDX render thread, where they run before a
 * later frame.
 */
package com.platform;

import com.badlogic.gdx.Gdx;

public final class DefaultCallbacks {
	private DefaultCallbacks() {
	}

	/** Runs the callback on the game thread. */
	public static void handle(Runnable callback) {
		Gdx.app.postRunnable(callback);
	}
}
