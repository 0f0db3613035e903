/*
 * Creates no view: create only triggers the controller's fallback and returns null.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.content.Context;
import android.view.View;

import cyvonex.dgdxvkixn.signandroid.AdManager;

public final class EmptyAdView implements ViewCreator {
	@Override
	public final View create(Context context) {
		AdManager.getInstance(context).openFallback();
		return null;
	}
}
