/*
 * Callback told whether the device is connected after each connectivity change.
 */
package com.platform.network;

public interface ConnectivityListener {
	void onNetworkStateChanged(boolean connected);
}
