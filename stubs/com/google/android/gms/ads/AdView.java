// Stand-in for Google Mobile Ads' banner AdView (the SDK cannot be had here). It is an empty view:
// every load succeeds, reported later on the main thread, and nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private final Handler main = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	public AdSize adSize;
	public int loadCount;
	public AdRequest lastRequest;
	public boolean paused;
	public boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Loads even with no size or unit id set, where the SDK's AdView throws
		// IllegalStateException.
		loadCount++;
		lastRequest = request;
		main.post(() -> {
			if (!destroyed && listener != null) listener.onAdLoaded();
		});
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
