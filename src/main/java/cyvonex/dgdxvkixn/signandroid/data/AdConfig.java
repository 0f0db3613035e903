/*
 * Reads ad settings once per process from the asset properties file ltconfig/ltpromt.txt and
 * exposes them, along with two lists of AdItem built from the show_ad and show_adfull keys.
 * getInstance builds the single instance on its first call. The constructor loads the properties,
 * resolves icon names through AssetResolver, builds both lists, then parses the numeric types and
 * derives the two server URLs from the url key. Each resolved icon name that differs from its
 * source is recorded, so getOriginalName can turn it back into the name written in the properties
 * file.
 */
package cyvonex.dgdxvkixn.signandroid.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import cyvonex.dgdxvkixn.signandroid.AdManager;
import cyvonex.dgdxvkixn.signandroid.util.StreamUtil;
import cyvonex.dgdxvkixn.signandroid.util.asset.AssetResolver;

public final class AdConfig {
	private static AdConfig instance = null;
	/**
	 * Maps a resolved asset name to the name written in the properties file; an entry is added
	 * only when the two differ.
	 */
	private Map replacements = new HashMap();
	private Properties properties;
	private int adType;
	private int firstAdType;
	private String gamePic;
	private String adConfigUrl;
	private String clickStatsUrl;
	private String mainActivity;
	private String rootDir;
	private List fullAdList;
	private List adList;
	private AdManager controller;

	private AdConfig(Context context, AdManager controller) {
		gamePic = "";
		mainActivity = "";
		adList = null;
		fullAdList = null;
		adType = 0;
		firstAdType = 1;
		adConfigUrl = "";
		clickStatsUrl = "";
		rootDir = "download";
		properties = StreamUtil.loadAssetProperties("ltconfig/ltpromt.txt", context);
		this.controller = controller;
		gamePic = properties.getProperty("game_pic", "");
		gamePic = AssetResolver.resolve(context, gamePic).getName();
		mainActivity = properties.getProperty("main_activity", "");
		adList = new ArrayList();
		fullAdList = new ArrayList();
		// Runs after controller is set and both lists are created, since loadAds adds to those
		// lists and hands controller to each AdItem.
		loadAds(context);
		// A non-numeric ad_type or first_ad_type makes Integer.parseInt throw
		// NumberFormatException out of the constructor.
		adType = Integer.parseInt(properties.getProperty("ad_type", "0"));
		firstAdType = Integer.parseInt(properties.getProperty("first_ad_type", "1"));
		adConfigUrl = (new StringBuilder())
				.append("http://adconfig.")
				.append(properties.getProperty("url", ""))
				.append("/adhub/ad?json&group=8")
				.toString();
		clickStatsUrl = (new StringBuilder())
		.append("http://adconfig.")
		.append(properties.getProperty("url", ""))
		.append("/adlink/click2_stats")
		.toString();
		rootDir = properties.getProperty("rootdir", "download");
	}

	// Swaps the icon name in the property for its resolved asset name and remembers the original
	private String resolveProperty(Context context, String key) {
		String property = properties.getProperty(key);
		if (property == null)
			return "";
		String array[] = property.split(",");
		// For "icon=ad1.png,googleUrl=..." origin is "ad1.png"; a first field with no "=" is kept
		// whole, because indexOf gives -1 and the substring starts at 0.
		String origin = array[0].substring(array[0].indexOf("=") + 1);
		String resolved = AssetResolver.resolve(context, origin).getName();
		if (!resolved.equals(origin))
			replacements.put(resolved, origin);
		// Every occurrence of origin in the property is replaced, not only the one in the icon
		// field.
		return property.replace(origin, resolved);
	}

	/**
	 * Later calls return the first instance and ignore their arguments.
	 */
	public static AdConfig getInstance(Context context, AdManager controller) {
		if (instance == null)
			instance = new AdConfig(context, controller);
		return instance;
	}

	private void loadAds(Context context) {
		// The four show_ad keys are added without a check, so a missing key gives an empty string,
		// which the AdItem constructor rejects with IllegalArgumentException; missing full-screen
		// keys below are skipped instead.
		adList.add(new AdItem(resolveProperty(context, "show_ad1"), controller));
		adList.add(new AdItem(resolveProperty(context, "show_ad2"), controller));
		adList.add(new AdItem(resolveProperty(context, "show_ad3"), controller));
		adList.add(new AdItem(resolveProperty(context, "show_ad4"), controller));

		String fullKeys[] = { "show_adfull1", "show_adfull2", "show_adfull3",
				"show_adfull4" };
		for (int i = 0; i < 4; i++) {
			String v = resolveProperty(context, fullKeys[i]);
			if (v == null || "".equals(v))
				continue;
			fullAdList.add(new AdItem(v, controller));
		}

	}

	public final String getGamePic() {
		return gamePic;
	}

	/**
	 * Returns name unchanged when no original was recorded for it.
	 */
	public final String getOriginalName(String name) {
		String origin = (String) replacements.get(name);
		if (TextUtils.isEmpty(origin))
			return name;
		else
			return origin;
	}

	public final void setAdType(int type) {
		adType = type;
	}

	public final String getMainActivity() {
		return mainActivity;
	}

	public final List getFullAdList() {
		return fullAdList;
	}

	public final List getAdList() {
		return adList;
	}

	public final int getAdType() {
		return adType;
	}

	public final int getFirstAdType() {
		return firstAdType;
	}

	public final String getAdConfigUrl() {
		return adConfigUrl;
	}
	
	public final String getClickStatsUrl() {
		return clickStatsUrl;
	}
	
	public final String getRootDir() {
		return rootDir;
	}

	@Override
	public final String toString() {
		return (new StringBuilder()).append(getClass().getName())
				.append(gamePic).append(mainActivity).append(adType)
				.append(adList).toString();
	}
}
