/*
 * Runs on AdManager's single-thread executor, so the click POST stays off the UI thread. The map
 * built by AdClickListener is sent UTF-8 encoded to the URL from AdConfig, and failures are only
 * printed.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import java.util.Map;

import cyvonex.dgdxvkixn.signandroid.AdManager;
import cyvonex.dgdxvkixn.signandroid.data.AdConfig;
import cyvonex.dgdxvkixn.signandroid.util.HttpUtil;

// Posts the click parameters to the click statistics URL.
final class ClickLogTask implements Runnable {
	final AdClickListener outer;

	final Map params;
	final AdManager manager;
	ClickLogTask(AdClickListener clickListener, Map params, AdManager manager) {
		this.outer = clickListener;
		this.params = params;
		this.manager = manager;
	}
	@Override
	public final void run() {
		try {
			HttpUtil.post(params, "UTF-8", AdConfig.getInstance(manager.getContext(), manager).getClickStatsUrl());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
