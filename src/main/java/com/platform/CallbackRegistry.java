/*
 * Static slot for the Handler that runs platform callbacks; handler stays null until register is
 * first called, and each later call overwrites it.
 */
package com.platform;

/** Holds the handler that delivers callbacks from the platform to the game. */
public final class CallbackRegistry {
	public interface Handler {
		void handle(Runnable callback);
	}

	public static Handler handler;

	private CallbackRegistry() {
	}

	public static void register(Handler newHandler) {
		handler = newHandler;
	}
}
