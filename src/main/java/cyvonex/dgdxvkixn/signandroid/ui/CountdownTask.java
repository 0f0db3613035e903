package cyvonex.dgdxvkixn.signandroid.ui;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	private final AdView view;

	CountdownTask(AdView view) {
		super();
		this.view = view;
	}

	@Override
	public final void run() {
		final AdView adView = view;
		adView.countdown = adView.countdown - 1; 
		Message msg = new Message();
		msg.what = 1;
		adView.handler.sendMessage(msg);
	}
}
