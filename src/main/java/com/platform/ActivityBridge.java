/*
 * Global slot for the hosting activity; impl stays null until something assigns it.
 */
package com.platform;

/** The activity that hosts the game; set by the launcher. */
public abstract class ActivityBridge {
	public static ActivityBridge impl;
}
