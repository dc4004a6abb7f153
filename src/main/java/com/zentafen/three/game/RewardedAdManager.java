/*
 * Serves as the game's EventSink on Android: onEvent looks up a handler by event type and runs it
 * on the UI thread, ignoring unknown types. Handlers forward analytics to Firebase and Google
 * Analytics, drive the launcher's ads, agreement and rate-us actions, and show toasts. It also
 * owns the rewarded video, recording its load state in RewardedVideoState (0 failed, 1 loading, 2
 * loaded) and posting loaded, closed and rewarded notices to the game thread through the
 * activity's postRunnable. The launcher forwards resume, pause and destroy to it.
 */
package com.zentafen.three.game;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.platform.AppEventsHelper;
import com.platform.FirebaseHelper;
import com.platform.GoogleAnalyticsHelper;
import com.platform.RewardedVideoState;

import java.util.HashMap;
import java.util.Map;

public final class RewardedAdManager implements EventSink {
	AndroidLauncher activity;
	RewardedVideoAd rewardedAd;

	public interface EventHandler {
		void run (Map<String, String> data);
	}
	/**
	 * Keyed by event type and filled once in the constructor, so the set of handled events is
	 * fixed.
	 */
	private Map<String, EventHandler> handlers = new HashMap();

	public RewardedAdManager(final AndroidLauncher activity) {
		this.activity = activity;
		// Initialised here because the analytics handlers below reach these helpers through
		// getInstance.
		GoogleAnalyticsHelper.init(activity);
		FirebaseHelper.init(activity);
		AppEventsHelper.init(activity);
		rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
		rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				// State 2 lets handleWatchAdLoad see an ad as ready without asking again.
				RewardedVideoState.setLoadState(2);
				final AndroidLauncher activity = RewardedAdManager.this.activity;
				if(activity != null) {
					activity.postRunnable(new Runnable() {
						@Override
						public void run() {
							RewardedVideoState.notifyLoaded();
						}
					});
				}
			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoStarted() {
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// The next ad starts loading as soon as this one closes, before the game is told.
				loadRewardedAd();
				final AndroidLauncher activity = RewardedAdManager.this.activity;

				activity.postRunnable(new Runnable() {
					@Override
					public void run() {
						RewardedVideoState.notifyClosed();
					}
				});
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				final AndroidLauncher activity = RewardedAdManager.this.activity;

				activity.postRunnable(new Runnable() {
					@Override
					public void run() {
						// The reward is posted apart from the close, so the game learns of them
						// through two separate calls.
						RewardedVideoState.notifyRewarded();
					}
				});
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
				// State 0 lets the next watch.ad.load request a new ad.
				RewardedVideoState.setLoadState(0);
			}

			@Override
			public void onRewardedVideoCompleted() {

			}
		});

		handlers.put("level.complete", new EventHandler() {
			public void run(Map<String, String> data) { handleLevelComplete(data); }
		});

		handlers.put("firebase.event", new EventHandler() {
			public void run(Map<String, String> data) { handleFirebaseEvent(data); }
		});

		handlers.put("firebase.userproperty", new EventHandler() {
			public void run(Map<String, String> data) { handleUserProperty(data); }
		});

		handlers.put("firebase.screenview", new EventHandler() {
			public void run(Map<String, String> data) { handleScreenView(data); }
		});

		handlers.put("ga.event", new EventHandler() {
			public void run(Map<String, String> data) { handleGaEvent(data); }
		});

		// Runs the same showInterstitial as show.interstitial.
		handlers.put("show.test.heyzap", new EventHandler() {
			public void run(Map<String, String> data) { handleTestInterstitial(data); }
		});

		handlers.put("watch.ad", new EventHandler() {
			public void run(Map<String, String> data) { handleWatchAd(data); }
		});

		handlers.put("watch.ad.load", new EventHandler() {
			public void run(Map<String, String> data) { handleWatchAdLoad(data); }
		});

		handlers.put("show.interstitial", new EventHandler() {
			public void run(Map<String, String> data) { handleShowInterstitial(data); }
		});

		handlers.put("reconfigure.ads", new EventHandler() {
			public void run(Map<String, String> data) { handleReconfigureAds(data); }
		});

		handlers.put("lazy.configure.ads", new EventHandler() {
			public void run(Map<String, String> data) { handleLazyConfigureAds(data); }
		});

		handlers.put("after.agreement", new EventHandler() {
			public void run(Map<String, String> data) { handleAfterAgreement(data); }
		});

		handlers.put("reset.agreement", new EventHandler() {
			public void run(Map<String, String> data) { handleResetAgreement(data); }
		});

		handlers.put("tost", new EventHandler() {
			public void run(Map<String, String> data) { showToast(data); }
		});

		handlers.put("rate.us", new EventHandler() {
			public void run(Map<String, String> data) { handleRateUs(data); }
		});

	}

	/**
	 * Checks retention conversions each time the activity resumes, then resumes the video ad.
	 */
	public void onResume() {
		ConversionTracker.checkRetentionConversions();
		rewardedAd.resume(activity);
	}

	public void onDestroy() {
		rewardedAd.destroy(activity);
	}

	public void onPause() {
		rewardedAd.pause(activity);
	}

	private void loadRewardedAd() {
		// State 1 is set before the request so a watch.ad.load arriving meanwhile does not start a
		// second one.
		RewardedVideoState.setLoadState(1);
		rewardedAd.loadAd(MatchThreeGame.getProgress().getAdmobRewarded(),
		activity.newAdRequest()
			.build());
	}

	private void showToast(Map<String, String> data) {
		Toast.makeText(activity, data.get("text"), Toast.LENGTH_LONG).show();
	}

	private static void handleLevelComplete(Map<String, String> data) {
		// The parsed value is discarded; a missing or non-numeric level throws here and nothing is
		// logged.
		Integer.parseInt(data.get("level"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("score", data.get("score"));
		params.put("level", data.get("level"));

		FirebaseHelper.getInstance().logEvent("level_up", params);
	}

	private static void handleGaEvent(Map<String, String> data) {
		try {
			String category = data.get("category");
			String action = data.get("action");
			String label = data.get("label");

			GoogleAnalyticsHelper helper = GoogleAnalyticsHelper.getInstance();
			// Any exception while building or sending the hit is swallowed silently, unlike the
			// Firebase handlers, which log to Crashlytics.
			helper.getTracker(helper.trackerName).send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).setLabel(label).build());
			GoogleAnalytics.getInstance(helper.context).dispatchLocalHits();
		} catch (Exception ignored) {
		}
	}

	private static void handleFirebaseEvent(Map<String, String> data) {
		try {
			String eventName = data.get("eventName");
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Every entry except eventName becomes a parameter; e.g. eventName=win, stars=3 logs
			// event win with {stars=3}.
			for (Map.Entry<String, String> param : data.entrySet()) {
				if(!param.getKey().equals("eventName")) params.put(param.getKey(), param.getValue());
			}
			FirebaseHelper.getInstance().logEvent(eventName, params);

		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	private static void handleUserProperty(Map<String, String> data) {
		try {
			String propName = data.get("property");
			String propValue = data.get("value");
			FirebaseHelper analytics = FirebaseHelper.getInstance();
			// In debug mode user properties are not sent.
			if(!GameConstants.debugMode)
				analytics.firebaseAnalytics.setUserProperty(propName, propValue);

		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	private static void handleScreenView(Map<String, String> data) {
		try {
			String propValue = data.get("screenName");
			FirebaseHelper analytics = FirebaseHelper.getInstance();
			analytics.firebaseAnalytics.setCurrentScreen(analytics.activity, propValue, null);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	private void handleTestInterstitial(Map<String, String> data) {
		activity.showInterstitial();
	}

	private void handleWatchAd(Map<String, String> data) {
		// Offline users get a toast and no load is attempted.
		if(!activity.connected) {
			Toast.makeText(activity.getApplicationContext(), "Please connect to the internet and try again",
				Toast.LENGTH_SHORT).show();
			return;
		}
		
		// When no ad is ready the user is told and a load starts, so a later tap can succeed.
		if (!rewardedAd.isLoaded()) {
			Toast.makeText(activity.getApplicationContext(), "Ad is not available. Try again later",
				Toast.LENGTH_SHORT).show();
			loadRewardedAd();
			return;
		}
		rewardedAd.show();
	}

	/**
	 * An already loaded ad only sets state 2 again; a pending load (state 1) is left alone;
	 * otherwise, including after a failure, a new request starts.
	 */
	private void handleWatchAdLoad(Map<String, String> data) {
		if(rewardedAd.isLoaded()) {
			RewardedVideoState.setLoadState(2);
			return;
		}

		int state = RewardedVideoState.getLoadState();
		if (state == 1)
			return;
		loadRewardedAd();
	}

	private void handleShowInterstitial(Map<String, String> data) {
		activity.showInterstitial();
	}

	private void handleReconfigureAds(Map<String, String> data) {
		activity.loadAds(true);
	}

	private void handleLazyConfigureAds(Map<String, String> data) {
		activity.loadAds(false);
	}

	private void handleAfterAgreement(Map<String, String> data) {
		activity.initAnalytics();
	}

	private void handleResetAgreement(Map<String, String> data) {
		// Under 13 means non-personalized, and a stored age of -1 also lands here. Unlike
		// initAnalytics, no ads are reloaded, so only requests made after this call are affected.
		activity.nonPersonalizedAds = MatchThreeGame.getProgress().loadUserAge() < 13;
		if(activity.nonPersonalizedAds) {
			FirebaseAnalytics.getInstance(activity).setUserProperty("allow_personalized_ads", "false");
		} else {
			FirebaseAnalytics.getInstance(activity).setUserProperty("allow_personalized_ads", "true");
		}
	}

	private void handleRateUs(Map<String, String> data) {
		// Opens the store listing for this app's own package through the market scheme.
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+activity.getPackageName()));
		activity.startActivity(intent);
	}

	@Override
	public final void onEvent(String type, final Map<String, String> data) {
		final EventHandler handler = handlers.get(type);
		// Handlers run on the UI thread because several of them show toasts, start activities or
		// touch ad objects.
		if(handler != null)
			activity.runOnUiThread(new Runnable() {
				public void run() {
					handler.run(data);
				}
			});
	}
}
