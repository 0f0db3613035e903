/*
 * Fetches the ad configuration in the background through AdLoader.fetchConfig. Then, on the UI
 * thread, it parses the result into ads and starts downloads for any ad not yet available. It also
 * caches the raw JSON and the parsed ad type in preferences, where AdManager.loadAds reads them on
 * a later launch.
 */
package cyvonex.dgdxvkixn.signandroid;

import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import cyvonex.dgdxvkixn.signandroid.data.AdItem;
import cyvonex.dgdxvkixn.signandroid.data.AdPrefs;
import cyvonex.dgdxvkixn.signandroid.util.ConfigUtil;

final class ConfigLoadTask extends AsyncTask {
	final AdLoader loader;

	ConfigLoadTask(AdLoader loader) {
		this.loader = loader;
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		return loader.fetchConfig();
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jsonObj = (JSONObject) result;
		super.onPostExecute(jsonObj);
		// Exceptions from parsing or storing are swallowed. The JSON is written before ad_type is
		// read, so a missing key leaves the new JSON stored with the old type.
		try {
			List ads = loader.parseAds(jsonObj);
			if (ads != null) {
				Iterator iterator = ads.iterator();
				while (iterator.hasNext()) {
					AdItem ad = (AdItem) iterator.next();
					if (!ad.isAvailable()) {
						ad.download();
					}
				}
				loader.manager.getPrefs().getPrefs().edit().putString("net_ads_json", jsonObj.toString()).commit();
				AdPrefs prefs = loader.manager.getPrefs();
				String adType = jsonObj.getString("ad_type");
				int netAdType = ConfigUtil.parseAdType(adType);
				prefs.getPrefs().edit().putInt("net_ads_type",netAdType).commit();
			}
		} catch (Exception e) {
		}
	}
}
