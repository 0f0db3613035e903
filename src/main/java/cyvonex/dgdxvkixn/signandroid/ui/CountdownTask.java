/*
 * Timer tick that decrements the AdView countdown off the UI thread and posts message 1 for
 * TickHandler to handle.
 */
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
		view.countdown = view.countdown - 1;
		Message msg = new Message();
		msg.what = 1;
		view.handler.sendMessage(msg);
	}
}
