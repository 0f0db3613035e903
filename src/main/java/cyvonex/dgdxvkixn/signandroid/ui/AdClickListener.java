/*
 * Handles a tap on an ad image. It records the click, then either launches the advertised app if
 * it is installed or opens the ad link, preferring the com.android.vending package for market
 * links. The manager is paused before leaving, so its onResume path opens the main activity when
 * the user returns. Click details go to a ClickLogTask on the manager's single-thread executor.
 * The target package is stored so AdManager can report its install later.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import java.util.HashMap;
import java.util.Map;

import cyvonex.dgdxvkixn.signandroid.AdManager;
import cyvonex.dgdxvkixn.signandroid.AdReporter;
import cyvonex.dgdxvkixn.signandroid.ClickMode;
import cyvonex.dgdxvkixn.signandroid.data.AdConfig;
import cyvonex.dgdxvkixn.signandroid.data.AdItem;
import cyvonex.dgdxvkixn.signandroid.data.AdPrefs;
import cyvonex.dgdxvkixn.signandroid.util.NetworkUtils;
import cyvonex.dgdxvkixn.signandroid.util.env.GameInfo;

public final class AdClickListener implements View.OnClickListener {
	private AdItem ad;
	private Runnable callback;
	private ImageButton button;
	@Override
	public final void onClick(View view) {
		AdReporter.reportStat(ad.getPath(), "click_num", "" + AdPrefs.getInstance(view.getContext()).getNetAdsType());
		if (callback != null) {
			callback.run();
		}
		AdManager manager = ad.getController();
		// The paused flag makes AdView.startCountdown open the main activity instead of restarting
		// the countdown when the screen resumes.
		manager.setPaused(true);
		Context context = manager.getContext();
		Map map = new HashMap();
		map.put("click_url", ad.getLinkUrl());
		map.put("pic_src", ad.getPath());
		map.put("gameId", String.valueOf(GameInfo.getInstance(context).getGameId()));
		map.put("group", "2");
		// For TYPE_CLICK sources, pic_src is replaced by the original name from AdConfig; if that
		// lookup throws, the path is kept.
		if (ad.getSourceType() == ClickMode.TYPE_CLICK) {
			try {
				map.put("pic_src", AdConfig.getInstance(context, manager).getOriginalName(ad.getPath()));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		manager.getExecutor().execute(new ClickLogTask(this,map, manager));
		if (NetworkUtils.isPackageInstalled(context, ad.getLinkTag())) {
			try {
				PackageManager packageManager = context.getPackageManager();
				Intent intent = packageManager.getLaunchIntentForPackage(ad.getLinkTag());
				if (intent != null) {
					context.startActivity(intent);
					// Finishes the manager's context only when that context is an activity.
					if ((context instanceof Activity)) {
						((Activity)context).finish();
					}
				}
			} catch (Exception e) {
				manager.openFallback();
			}
		}else {		
			// Stored so that the next loadAds can report the install once the package appears.
			AdPrefs.getInstance(context).setInstallPackage(ad.getLinkTag());		
			try {
				String specialMarket = "market";
				String linkUri = ad.getLinkUrl();
				// The scheme is the text before the first colon; for example, "market:x" gives
				// "market". A null link or a link without a colon throws here and ends in
				// openFallback.
				String scheme = linkUri.substring(0, linkUri.indexOf(":"));
				if ((linkUri != null) && (!linkUri.equals(""))) {
					Uri uri = Uri.parse(linkUri);
					Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
		
					if ((specialMarket.equals(scheme)) && (NetworkUtils.isPackageInstalled(context, "com.android.vending"))) {
						localIntent.setPackage("com.android.vending");
					}
					context.startActivity(localIntent);
				} else {
					manager.openFallback();
				}
			}
			catch (Exception e) {
				manager.openFallback();
			} catch (Error e) {
				manager.openFallback();
			}
		}
	}

    public AdClickListener(ImageButton btn, AdItem ad) {
        this.button = btn;
        this.ad = ad;
        this.callback = null;
    }
}
