/*
 * Passes a click on the single-icon view's close button to the controller's fallback action.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.view.View;

final class DismissListener implements View.OnClickListener {
	final SingleIconView owner;

	DismissListener(SingleIconView singleIconView) {
		owner = singleIconView;
	}

	@Override
	public final void onClick(View view) {
		owner.controller.openFallback();
	}
}
