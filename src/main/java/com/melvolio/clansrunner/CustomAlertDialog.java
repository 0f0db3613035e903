package com.melvolio.clansrunner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The dialog asking whether to quit the game.
 */
public class CustomAlertDialog {

	/**
	 * OK runs the listener; cancel only closes the dialog.
	 */
	public static void showExitConfirmDialog(Activity activity, DialogInterface.OnClickListener okListener) {
		// The texts come from resources, and show() builds and displays the dialog in one step.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.exit_title)
				.setMessage(R.string.exit_message)
				.setPositiveButton(R.string.exit_ok, okListener)
				.setNegativeButton(R.string.exit_cancel, null)
				.show();
	}
}
