// Stand-in for the Chartboost SDK: keeps the app id, which interstitial locations are cached and which were shown.
// No network: an interstitial gets cached only while the ad network "has ads", which a test turns on with reset(true).
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Chartboost {
	private static String appId;
	private static boolean adsAvailable;
	private static final Set<String> cached = new HashSet<String>();
	private static final List<String> shown = new ArrayList<String>();

	private Chartboost() {
	}

	/**
	 * The signature is ignored and no connection is made; the Chartboost SDK starts a session with
	 * its network from the app id and signature.
	 */
	public static void startWithAppId(Activity activity, String id, String signature) {
		appId = id;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/** Caches an interstitial for the location when the ad network has ads. */
	public static void cacheInterstitial(String location) {
		if (adsAvailable) {
			cached.add(location);
		}
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	/** Shows the location's interstitial, which uses up the cached one. */
	public static void showInterstitial(String location) {
		cached.remove(location);
		shown.add(location);
	}

	/** For tests: clears the cached and shown locations and sets whether the ad network has ads. */
	public static void reset(boolean hasAds) {
		adsAvailable = hasAds;
		cached.clear();
		shown.clear();
	}

	/** For tests: the locations shown so far, in order. */
	public static List<String> shown() {
		return new ArrayList<String>(shown);
	}
}
