/*
 * Builds the grid ad screen: a large game picture on top, four ad icons in two rows below, and a
 * close button over the top-right corner. create lays out the views and fills iconButtons in the
 * order upper left, upper right, lower left, lower right. It then calls setupIcons, which binds
 * each AdItem to the button at the same index. Clicks on the game picture and the close button go
 * to onClick, which opens the controller's fallback, while icon clicks go to an AdClickListener.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cyvonex.dgdxvkixn.signandroid.AdManager;
import cyvonex.dgdxvkixn.signandroid.util.DisplayUtil;
import cyvonex.dgdxvkixn.signandroid.data.AdItem;

public final class IconGridView implements View.OnClickListener, ViewCreator {
	private ImageButton iconLeft, iconRight, bottomLeft, bottomRight;
	private ImageButton topButton, closeButton;
	private RelativeLayout rootLayout = null;
	/**
	 * Icon buttons in binding order; index i shows item i of the ad list.
	 */
	private List iconButtons;
	private Context context;
	private AdManager controller = null;

	protected IconGridView(AdManager controller) {
		this.controller = controller;
	}

	/**
	 * Must run after create has built every button, because it reads topButton, closeButton and
	 * iconButtons.
	 */
	private void setupIcons() {
		topButton.setBackgroundDrawable((controller.getLoader()
				.loadDrawable(controller.getConfig().getGamePic())));
		topButton.setOnClickListener(this);

		// Ads from the controller take precedence; the list from AdConfig is used only when getAds
		// returns null.
		List items = controller.getAds();
		if (items == null) {
			items = controller.getConfig().getAdList();
		}
		// Each item takes the button at its index: more than four items throws
		// IndexOutOfBoundsException, and fewer leave the remaining buttons without a drawable or
		// listener.
		for (int i = 0; i < items.size(); i++) {
			AdItem item = (AdItem) items.get(i);
			ImageButton iconButton = (ImageButton) iconButtons.get(i);
			iconButton.setBackgroundDrawable(item.getDrawable());
			iconButton.setOnClickListener(new AdClickListener(iconButton, item));
		}
		closeButton.setOnClickListener(this);
	}

	@Override
	public final View create(Context context) {
		this.context = context;
		rootLayout = new RelativeLayout(this.context);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// Sets 4dp of padding on every side, converted to pixels for the screen density.
		rootLayout.setPadding(DisplayUtil.dpToPx(this.context, 4f),
				DisplayUtil.dpToPx(this.context, 4f),
				DisplayUtil.dpToPx(this.context, 4f),
				DisplayUtil.dpToPx(this.context, 4f));
		LinearLayout vLayout = new LinearLayout(this.context);
		vLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		vLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(vLayout);

		topButton = new ImageButton(this.context);
		// Height 0 with weight 1 on both halves splits the vertical space evenly between the game
		// picture and the icon block.
		LinearLayout.LayoutParams topButtonLayout = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		topButtonLayout.weight = 1;
		topButton.setLayoutParams(topButtonLayout);
		vLayout.addView(topButton);

		LinearLayout bottomLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		bottomLayoutParams.weight = 1;
		bottomLayout.setLayoutParams(bottomLayoutParams);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		vLayout.addView(bottomLayout);

		// The upper row inside the bottom half, holding iconLeft and iconRight.
		LinearLayout upperRow = new LinearLayout(this.context);
		LinearLayout.LayoutParams upperRowParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		upperRowParams.weight = 1;
		upperRow.setLayoutParams(upperRowParams);
		upperRow.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.addView(upperRow);

		iconButtons = new ArrayList();
		// One params object, with width 0 and weight 1, is shared by all four icons so that each
		// row splits its width in half.
		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT);
		iconLayoutParams.weight = 1;

		iconLeft = new ImageButton(this.context);
		iconLeft.setLayoutParams(iconLayoutParams);
		upperRow.addView(iconLeft);
		iconButtons.add(iconLeft);
		iconRight = new ImageButton(this.context);
		iconRight.setLayoutParams(iconLayoutParams);
		upperRow.addView(iconRight);
		iconButtons.add(iconRight);

		LinearLayout lowerRow = new LinearLayout(this.context);
		LinearLayout.LayoutParams lowerRowParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		lowerRowParams.weight = 1;
		lowerRow.setLayoutParams(lowerRowParams);
		lowerRow.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.addView(lowerRow);

		bottomLeft = new ImageButton(this.context);
		bottomLeft.setLayoutParams(iconLayoutParams);
		lowerRow.addView(bottomLeft);
		iconButtons.add(bottomLeft);
		bottomRight = new ImageButton(this.context);
		bottomRight.setLayoutParams(iconLayoutParams);
		lowerRow.addView(bottomRight);
		iconButtons.add(bottomRight);

		// Added to rootLayout after vLayout so it is drawn above the game picture at the top-right
		// corner.
		closeButton = new ImageButton(this.context);
		RelativeLayout.LayoutParams closeLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(closeLP);
		closeButton.setBackgroundDrawable(this.context.getResources()
				.getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
		rootLayout.addView(closeButton);
		setupIcons();

        // Pulse one of the two upper icons, picked at random
        ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);

        scale.setDuration(280);
        if (new Random().nextInt(2)==0){
            iconLeft.setAnimation(scale);
        }else{
            iconRight.setAnimation(scale);
        }
		return rootLayout;
	}

	@Override
	public final void onClick(View view) {
		// Shared handler for the game picture and the close button.
		controller.openFallback();
	}
}
