/*
 * Hosts the libGDX game inside a RelativeLayout and places a bottom banner, an interstitial and
 * billing around it. onCreate wires the platform bridges, the RewardedAdManager event sink and the
 * billing controller before the game view is built, and starts analytics and ads only when a user
 * age is stored. loadAds creates or swaps the banner and interstitial objects to match the unit
 * ids held in PlayerProgress. loadBanner and loadInterstitial then issue requests through
 * newAdRequest, so the non-personalized flag set by initAnalytics applies to every request.
 * Network changes, lifecycle callbacks and ad listeners retry loads that failed.
 */
package com.zentafen.three.game;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.platform.ActivityBridge;
import com.platform.AndroidActivityBridge;
import com.platform.AndroidPlatformBridge;
import com.platform.CallbackRegistry;
import com.platform.DefaultCallbacks;
import com.platform.PlatformBridge;
import com.platform.RemoteConfigHandler;
import com.platform.billing.BillingController;
import com.platform.billing.BillingManager;
import com.platform.billing.PlayBillingController;
import com.platform.network.ConnectivityListener;
import com.platform.network.ConnectivityReceiver;

import java.util.Timer;
import java.util.TimerTask;

public class AndroidLauncher extends AndroidApplication {
	private RelativeLayout rootLayout;
	private View gameView;
	/**
	 * Set to a PlayBillingController in onCreate and registered with BillingManager;
	 * onConnectionChanged reconnects its client and onDestroy disposes it.
	 */
	public BillingController adController;
	/**
	 * Guards MobileAds.initialize so it runs once however often loadAds is called.
	 */
	private boolean adsInitialized;
	private ConnectivityReceiver networkReceiver;
	private boolean firebaseStarted;
	private RewardedAdManager eventHandler;
	/**
	 * Three states: null until initAnalytics or the reset-agreement handler decides, true for
	 * users under 13, false otherwise; newAdRequest treats null like false.
	 */
	Boolean nonPersonalizedAds = null;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The bridges and the analytics sink are assigned before initializeForView hands the game
		// to the backend, so game code reaching them finds them set.
		PlatformBridge.impl = new AndroidPlatformBridge(this);
		ActivityBridge.impl = new AndroidActivityBridge(this);
		eventHandler = new RewardedAdManager(this);
		MatchThreeGame.getInstance().analytics = eventHandler;

		adController = new PlayBillingController(this);
		BillingManager.setController(adController);
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT));

		CallbackRegistry.register(DefaultCallbacks::handle);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		View androidView = initializeForView(MatchThreeGame.getInstance(), config);
		androidView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT));
		gameView = androidView;

		// The game view is added first, so the banner added later by loadAds sits above it in the
		// layout.
		rootLayout.addView(gameView);

		setContentView(rootLayout);

		// When loadUserAge returns -1, analytics and ads are not started here; the after.agreement
		// event handled by RewardedAdManager calls initAnalytics later.
		if(MatchThreeGame.getProgress().loadUserAge() != -1) {
			initAnalytics();
		}

		// Connection changes reach onConnectionChanged, which keeps the connected flag used by the
		// watch-ad handler current.
		networkReceiver = new ConnectivityReceiver();
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		networkReceiver.listeners.add(new ConnectivityListener() {
			@Override
			public void onNetworkStateChanged(boolean connected){
				onConnectionChanged(connected);
			}
		});

		RemoteConfig.setListener(new RemoteConfigHandler(this));

		// ANR watchdog that reports hangs to Crashlytics
		com.github.anrwatchdog.ANRWatchDog watchDog = new com.github.anrwatchdog.ANRWatchDog();
		// Ignoring the debugger keeps pauses at breakpoints from being reported as hangs.
		watchDog.setIgnoreDebugger(true);
		com.github.anrwatchdog.ANRWatchDog.ANRListener anrListener = error -> AndroidLauncher.logError(error);
		if (anrListener == null) {
			watchDog.setANRListener(null);
		} else {
			watchDog.setANRListener(anrListener);
		}
		watchDog.start();
	}

	/**
	 * On reconnect both ads retry without force, so only a banner whose last load failed and an
	 * interstitial neither loaded nor loading are requested; the billing client reconnects and
	 * then refreshes. Going offline only clears the flag.
	 */
	private void onConnectionChanged(boolean connected) {
		this.connected = connected;
		if(connected) {
			loadBanner(false);
			loadInterstitial(false);
			if(adController != null && adController instanceof PlayBillingController) {
				((PlayBillingController) adController).client.connect(() -> restoreAdTimer());
			}
		}
	}

	private void restoreAdTimer() {
		((PlayBillingController) adController).client.refresh();
	}

	private static void logError(com.github.anrwatchdog.ANRError e) {
		Crashlytics.logException(e);
	}

	/**
	 * Read by RewardedAdManager before showing a rewarded ad; false until onConnectionChanged
	 * first sets it.
	 */
	boolean connected;

	/**
	 * With force, new requests go out even when current ads are loaded or loading; without it,
	 * only a failed banner or an idle, unloaded interstitial is requested.
	 */
	public final void loadAds(boolean force) {
		if(!adsInitialized) {
			MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
			adsInitialized = true;
		}

		String bannerUnitId = MatchThreeGame.getProgress().getAdmobBanner();
		// A new banner is built when none exists or the stored unit id no longer matches, and only
		// while ads are not disabled; e.g. after the stored banner id changes, the next call
		// detaches and destroys the old AdView and adds a fresh one.
		if (bannerAd == null && !MatchThreeGame.getProgress().adsFree
			|| bannerAd != null && !bannerUnitId.equals(bannerAd.getAdUnitId())
				&& !MatchThreeGame.getProgress().adsFree) {
			if(bannerAd != null) {
				// Detached before destroy so the layout never holds a destroyed view.
				if(bannerAd.getParent() != null && bannerAd.getParent() instanceof ViewGroup) {
					((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
				}
				bannerAd.destroy();
			}
			bannerAd = new AdView(this);
			bannerAd.setAdSize(AdSize.BANNER);
			bannerAd.setAdUnitId(bannerUnitId);
			bannerAd.setAdListener(new AdListener(){
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// State 2 lets a later non-forced loadBanner retry this banner.
					bannerState = 2;
				}

				@Override
				public void onAdLoaded() {
					bannerState = 1;
					// bringToFront keeps the loaded banner above the game view.
					if(bannerAd != null)
						bannerAd.bringToFront();
				}

				@Override
				public void onAdClicked() {
				}

				@Override
				public void onAdImpression() {
				}
			});

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
			);
			// Pinned to the bottom centre over the full-screen game view instead of resizing it.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			bannerAd.setLayoutParams(layoutParams);
			rootLayout.addView(bannerAd);
		} else if (bannerAd != null && MatchThreeGame.getProgress().adsFree
			&& bannerAd.getParent() != null && bannerAd.getParent() instanceof ViewGroup) {
			((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
		}
		// When ads are disabled the banner is only detached above, not destroyed, and loadBanner
		// does nothing because it checks adsFree too.
		loadBanner(force);

		String interstitialAdId = MatchThreeGame.getProgress().getAdmobInterstitial();
		// Same replace rule as the banner; the previous interstitial object is simply dropped.
		if (interstitialAd == null && !MatchThreeGame.getProgress().adsFree ||
			interstitialAd != null && !interstitialAdId.equals(interstitialAd.getAdUnitId())
				&& !MatchThreeGame.getProgress().adsFree) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(interstitialAdId);
			interstitialAd.setAdListener(new AdListener() {
				// One flag per listener, so repeated failures keep at most one pending retry at a
				// time.
				boolean timerScheduled = false;
				@Override
				public void onAdOpened() {
					ConversionTracker.trackInterstitialView();
				}

				@Override
				public void onAdClosed() {
					// Preloads the next interstitial as soon as one is dismissed.
					loadInterstitial(false);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					if(interstitialAd != null && !MatchThreeGame.getProgress().adsFree && !timerScheduled) {
						timerScheduled = true;
						// Retries 30 000 ms after a failure on a Timer thread; loadInterstitial
						// moves the work to the UI thread.
						new Timer().schedule(new TimerTask() {
							@Override
							public void run() {
								loadInterstitial(false);
								timerScheduled = false;
							}
						}, 30000);
					}
				}

				@Override
				public void onAdClicked() {
					ConversionTracker.trackInterstitialClick();
				}
			});
		}
		loadInterstitial(force);
	}

	/**
	 * Called from onCreate when an age is stored and by the after.agreement event. An age of 13 or
	 * more allows personalized ads; e.g. age 12 leaves nonPersonalizedAds true, so every later
	 * request carries the flag. It then enables Firebase collection, starts the Facebook SDK and
	 * force-loads ads.
	 */
	public final void initAnalytics() {
		firebaseStarted = true;
		nonPersonalizedAds = false;
		if(MatchThreeGame.getProgress().loadUserAge() >= 13)
			FirebaseAnalytics.getInstance(this).setUserProperty("allow_personalized_ads", "true");
		else
			nonPersonalizedAds = true;

		FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

		FacebookSdk.setAutoLogAppEventsEnabled(true);
		FacebookSdk.fullyInitialize();
		loadAds(true);
	}

	/**
	 * 0 while a request is pending, 1 after a load, 2 after a failure; starting at 2 lets the
	 * first non-forced loadBanner make a request.
	 */
	int bannerState = 2;

	AdView bannerAd;
	private void loadBanner(boolean force) {
		// Without force only a failed or never-loaded banner is requested, so repeated calls do
		// not restart a pending load.
		if(bannerAd != null && !MatchThreeGame.getProgress().adsFree && (force || bannerState == 2)) {
			bannerAd.loadAd(newAdRequest()
				.build());
			bannerState = 0;
		}
	}

	/**
	 * Every ad request starts here; while nonPersonalizedAds is set it asks for non-personalized
	 * ads ("npa" "1").
	 */
	AdRequest.Builder newAdRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		if (Boolean.TRUE.equals(nonPersonalizedAds)) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
		return builder;
	}

	InterstitialAd interstitialAd;

	final void loadInterstitial(final boolean force) {
		// Runs on the UI thread because callers include the Timer retry thread and network
		// callbacks.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Without force, nothing happens when an ad is already loaded or a load is
				// pending.
				if(interstitialAd != null && !MatchThreeGame.getProgress().adsFree &&
					(force || !interstitialAd.isLoaded() && !interstitialAd.isLoading())) {
					interstitialAd.loadAd(newAdRequest()
						.build());
				}
			}
		});
	}

	/**
	 * Shows nothing and requests nothing when no interstitial is ready; the closed listener,
	 * failure retries and reconnects do the reloading.
	 */
	public final void showInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(interstitialAd != null && !MatchThreeGame.getProgress().adsFree &&
					interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to the backend only once a billing controller exists.
		if (adController != null) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		if(adController != null) adController.dispose();
		if(bannerAd != null) bannerAd.destroy();
		eventHandler.onDestroy();
		networkReceiver.listeners.clear();
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		eventHandler.onResume();
		if(bannerAd != null) bannerAd.resume();
		// Re-notifies remote-config listeners on each resume.
		RemoteConfig.notifyChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(bannerAd != null) bannerAd.pause();
		eventHandler.onPause();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event goes straight to the game view and its result is returned, so the
		// activity's own key handling never runs.
		return gameView.dispatchKeyEvent(event);
	}
}
