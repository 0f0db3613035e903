// Stand-in for the TalkingData game analytics SDK: keeps the app id, channel and whether a session is running;
// the device id is made once per process.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public final class TalkingDataGA {
	private static String appId;
	private static String channelId;
	private static String deviceId;
	private static boolean resumed;

	private TalkingDataGA() {
	}

	public static void init(Context context, String id, String channel) {
		appId = id;
		channelId = channel;
	}

	public static synchronized String getDeviceId(Context context) {
		if (deviceId == null) {
			// A new id for each process; the TalkingData SDK keeps one device id across runs.
			deviceId = UUID.randomUUID().toString();
		}
		return deviceId;
	}

	public static void onResume(Activity activity) {
		resumed = true;
	}

	public static void onPause(Activity activity) {
		resumed = false;
	}
}
