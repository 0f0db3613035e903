package cyvonex.dgdxvkixn.signandroid.util.env;

import android.content.Context;

/** Keeps the application context the splash started with. */
public final class AppEnv {
	private static Context appContext;

	public static void init(Context context) {
		// Each call overwrites the stored context; the last one passed is kept.
		appContext = context;
	}
}
