/*
 * Keeps a few ad settings in the private SharedPreferences file fullAd_sp, reached through a
 * process-wide instance. getInstance must be called with a context before any getter, because
 * getPrefs opens the file lazily from the stored application context.
 */
package cyvonex.dgdxvkixn.signandroid.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdPrefs {
	private static Context appContext;
	private static AdPrefs instance;
	private SharedPreferences prefs;

	private AdPrefs() {
		prefs = null;
	}

	public static AdPrefs getInstance(Context context) {
		if (instance == null) {
			// The application context of the first context passed is kept for the life of the
			// process and used on the first getPrefs() call.
			appContext = context.getApplicationContext();
			instance = new AdPrefs();
		}
		return instance;
	}

	public final int getNetAdsType() {
		// Defaults to 14 when no value has been stored.
		return getPrefs().getInt("net_ads_type", 14);
	}

	public final void setLocation(int location) {
		getPrefs().edit().putInt("location", location).commit();
	}

	public final void setInstallPackage(String installPackage) {
		getPrefs().edit().putString("installPackage", installPackage).commit();
	}

	// Stored as a comma-separated list of the first four numbers
	public final void setPicNums(int[] picNums) {
		// For {3,1,0,2} this writes "3,1,0,2,"; an array shorter than four throws
		// ArrayIndexOutOfBoundsException.
		String str = "";
		for (int i = 0; i < 4; i++)
			str = str + picNums[i] + ",";

		getPrefs().edit().putString("picNums", str).commit();
	}

	public final SharedPreferences getPrefs() {
		if (prefs == null)
			prefs = appContext.getSharedPreferences("fullAd_sp", Context.MODE_PRIVATE);
		return prefs;
	}

	public final int[] getPicNums() {
		String str = getPrefs().getString("picNums", "");
		// split drops the trailing empty field, so "3,1,0,2," gives four numbers; when nothing is
		// stored, the single empty field makes parseInt throw NumberFormatException.
		String[] strArray = str.split(",");
		int[] intArray = new int[strArray.length];
		for (int i = 0; i < strArray.length; i++)
			intArray[i] = Integer.parseInt(strArray[i]);

		return intArray;
	}

	public final int getLocation() {
		return getPrefs().getInt("location", 0);
	}

	public final String getInstallPackage() {
		return getPrefs().getString("installPackage", "");
	}
}
