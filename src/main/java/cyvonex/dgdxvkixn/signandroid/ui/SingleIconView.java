/*
 * Builds a single-ad screen: one icon fills the view, with a close button at the top-right corner
 * that goes to the controller's fallback through DismissListener. The icon shows the first ad from
 * the controller, or from AdConfig when the controller returns no list.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.List;

import cyvonex.dgdxvkixn.signandroid.AdManager;
import cyvonex.dgdxvkixn.signandroid.data.AdItem;

public final class SingleIconView implements ViewCreator {
	/**
	 * Package-visible so that DismissListener can reach the controller.
	 */
	AdManager controller = null;
	private ImageButton iconButton = null;

	public SingleIconView(AdManager controller) {
		this.controller = controller;
	}

	@Override
	public final View create(Context context) {
		RelativeLayout rootLayout = new RelativeLayout(context);
		iconButton = new ImageButton(context);
		rootLayout.addView(iconButton, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		ImageButton closeBtn = new ImageButton(context);
		closeBtn.setBackgroundDrawable(context.getResources().getDrawable(
				android.R.drawable.ic_menu_close_clear_cancel));
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeBtn.setOnClickListener(new DismissListener(this));
		rootLayout.addView(closeBtn, closeLayoutParams);

		// Only the first item is used; an empty list makes get(0) throw IndexOutOfBoundsException.
		List items = controller.getAds();
		if (items == null) {
			items = controller.getConfig().getAdList();
			iconButton.setBackgroundDrawable(((AdItem) items.get(0))
					.getDrawable());
			iconButton.setOnClickListener(new AdClickListener(iconButton,
					(AdItem) items.get(0)));
		} else {
			AdItem item = (AdItem) items.get(0);
			if (item != null) {
				iconButton.setBackgroundDrawable(item.getDrawable());
				iconButton.setOnClickListener(new AdClickListener(iconButton,
						item));
			} else {
				// A null first item leaves a black button with no click listener.
				iconButton.setBackgroundColor(Color.BLACK);
			}

		}
		return rootLayout;
	}
}
