/*
 * Applies each countdown tick on the handler's thread. Types 11 and 14 show the remaining count.
 * At zero the timer stops, and unless the screen is dismissed an auto_num stat is sent and the
 * main activity opens.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.os.Handler;
import android.os.Message;

import cyvonex.dgdxvkixn.signandroid.AdReporter;

final class TickHandler extends Handler {
	private final AdView view;

	TickHandler(AdView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1:

			if (view.type == 11 || view.type == 14)
				view.closeButton.setCountdownText("" + view.countdown);
			if (view.countdown == 0) {
				view.timer.cancel();
				if (!view.isDismissed()) {
					if (view.currentAd != null) {
						AdReporter.reportStat(view.currentAd.getPath(),
								"auto_num", view.netAdType);
					}
					view.manager.openFallback();
				}
			}
			break;
		}
	}
}
