/*
 * Skip-button handler: it reports a hand_num stat for the shown ad, if there is one, then opens
 * the main activity through the manager.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.view.View;

import cyvonex.dgdxvkixn.signandroid.AdReporter;

final class CloseClickListener implements View.OnClickListener {
	final AdView view;

	CloseClickListener(AdView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View button) {
		if (view.currentAd != null) {
			AdReporter.reportStat(view.currentAd.getPath(), "hand_num", view.netAdType);
		}
		view.manager.openFallback();
	}
}
