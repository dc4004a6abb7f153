/*
 * Global slot for the platform implementation; impl stays null until something assigns it.
 */
package com.platform;

/** The platform the game runs on; set by the launcher. */
public abstract class PlatformBridge {
	public static PlatformBridge impl;
}
