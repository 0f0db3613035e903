package com.melvolio.clansrunner;

import android.content.Context;
import android.util.Log;

import cyvonex.dgdxvkixn.signandroid.util.HttpUtil;

/**
 * Blocking calls to the game's ads server (R.string.ads_server_url); run them off the UI thread.
 * Each answers the server's reply, or "0|error" when the server can't be reached.
 */
public class ServerUtilities {
	private static final String TAG = "ServerUtilities";
	static final String ERROR = "0|error";

	/** Asks for the ads of a type; the server answers "1|message|[json]" when it has some. */
	public String getAds(Context context, String type) {
		// The type is appended as it is, so it must already be safe in a URL.
		return get(context.getString(R.string.ads_server_url) + "ads?type=" + type);
	}

	/** Reports an impression by a GET of the ad's impression URL. */
	public String getAdsImpression(Context context, String url) {
		return get(url);
	}

	private String get(String url) {
		String body = HttpUtil.get(url);
		if (body == null) {
			Log.e(TAG, "GET " + url + " failed");
			// Callers tell a failure by ERROR, never by null; it has the same "code|..." shape as
			// a reply.
			return ERROR;
		}
		return body;
	}
}
