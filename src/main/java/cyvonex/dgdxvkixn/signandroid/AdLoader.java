package cyvonex.dgdxvkixn.signandroid;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cyvonex.dgdxvkixn.signandroid.data.AdItem;
import cyvonex.dgdxvkixn.signandroid.util.HttpUtil;

/**
 * Loads the ads of the ad config server. Its JSON is
 * {"ad_type":"14","ads":[{"icon":"http://.../a.png","url":"market://details?id=<package>"},...]};
 * the link tag is the part of the url after its last '=', as in the config file.
 */
public final class AdLoader {
	private static AdLoader instance = null;
	final AdManager manager;
	private Context context;

	private AdLoader(Context context, AdManager manager) {
		this.context = context;
		this.manager = manager;
	}

	public static AdLoader getInstance(Context context, AdManager manager) {
		// The first call wins: the context and manager of later calls are ignored.
		if (instance == null)
			instance = new AdLoader(context, manager);
		return instance;
	}

	/** Refreshes the ads from the server in the background. */
	public void update() {
		new ConfigLoadTask(this).execute();
	}

	/** The server's JSON, or null when it can't be had. */
	JSONObject fetchConfig() {
		try {
			String body = HttpUtil.get(manager.getConfig().getAdConfigUrl());
			// Any failure, from the request or from bad JSON, gives null.
			return body == null ? null : new JSONObject(body);
		} catch (Exception e) {
			return null;
		}
	}

	/** The server's ads; their icons go to the pic folder. Null when there are none. */
	public List parseAds(JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("ads");
			List ads = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String url = obj.getString("url");
				AdItem ad = new AdItem(manager);
				ad.setPath(obj.getString("icon"));
				ad.setLinkUrl(url);
				// A url with no '=' makes lastIndexOf return -1, so the whole url becomes the tag.
				ad.setLinkTag(url.substring(url.lastIndexOf("=") + 1));
				ad.setSourceType(ClickMode.TYPE_SHOW);
				ads.add(ad);
			}
			// An empty list is reported as null, the same as a failure.
			return ads.size() == 0 ? null : ads;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The ads stored in net_ads_json whose icons are in the pic folder; the grid (type 0) takes
	 * four at most. Null when there are none.
	 */
	public List parseCachedAds(String json, int type) {
		List ads;
		try {
			// The stored text goes through the same parsing as a fresh reply.
			ads = parseAds(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
		if (ads == null)
			return null;
		List available = new ArrayList();
		for (int i = 0; i < ads.size(); i++) {
			AdItem ad = (AdItem) ads.get(i);
			// For type 0, the first four available ads are kept in server order; other types take
			// them all.
			if (ad.isAvailable() && (type != 0 || available.size() < 4))
				available.add(ad);
		}
		return available.size() == 0 ? null : available;
	}

	/** An image that ships in the assets, or null. */
	public Drawable loadDrawable(String name) {
		try {
			// The name is an assets path; a file that is missing or cannot be decoded gives null.
			InputStream is = context.getAssets().open(name);
			Drawable drawable = Drawable.createFromStream(is, name);
			is.close();
			return drawable;
		} catch (Exception e) {
			return null;
		}
	}
}
