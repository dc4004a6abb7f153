/*
 * Broadcast receiver that works out connectivity from the active network and passes a single yes
 * or no to every listener.
 */
package com.platform.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners whether the device is connected, on each connectivity broadcast. */
public class ConnectivityReceiver extends BroadcastReceiver {
	public final List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no ConnectivityManager or no active network, the device counts as disconnected.
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		boolean connected = network != null && network.isConnected();
		// A copy is iterated, so a listener can add or remove listeners during its callback
		// without a ConcurrentModificationException.
		for (ConnectivityListener listener : new ArrayList<ConnectivityListener>(listeners)) {
			listener.onNetworkStateChanged(connected);
		}
	}
}
