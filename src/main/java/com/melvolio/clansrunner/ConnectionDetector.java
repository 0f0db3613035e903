package com.melvolio.clansrunner;

import android.content.Context;

import cyvonex.dgdxvkixn.signandroid.util.NetworkUtils;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {
	private final Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	/**
	 * The network is checked again on each call; nothing is cached.
	 */
	public boolean isConnectingToInternet() {
		return NetworkUtils.isNetworkConnected(context);
	}
}
