/*
 * Full-screen image ad with a skip button and a countdown. create builds the layout and calls
 * showAd to pick the ad. With a network list, it rotates through the ads using a position and
 * per-slot counters kept in AdPrefs. Without a list, it takes the first full-list ad whose app is
 * not installed. startCountdown, run from AdManager.onResume, schedules CountdownTask every
 * second; each tick decrements countdown and posts to TickHandler, which opens the main activity
 * at zero unless the screen is dismissed.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import cyvonex.dgdxvkixn.signandroid.AdManager;
import cyvonex.dgdxvkixn.signandroid.AdReporter;
import cyvonex.dgdxvkixn.signandroid.util.DisplayUtil;
import cyvonex.dgdxvkixn.signandroid.util.NetworkUtils;
import cyvonex.dgdxvkixn.signandroid.data.AdItem;
import cyvonex.dgdxvkixn.signandroid.data.AdPrefs;
import cyvonex.dgdxvkixn.signandroid.widget.SkipView;

public final class AdView implements ViewCreator {
	SkipView closeButton;
	/**
	 * volatile because the Timer thread decrements it while TickHandler reads it on the handler's
	 * thread.
	 */
	volatile int countdown;
	Timer timer;
	AdManager manager;
	/**
	 * Network ad type as text, captured at construction for stat reports.
	 */
	String netAdType;
	AdItem currentAd;
	final Handler handler;
	private ImageButton imageButton;
	int type;
	private boolean dismissed;
	/**
	 * The countdown value set here is replaced by startCountdown before any tick runs.
	 */
	protected AdView(AdManager manager, int adType) {
	    this.countdown = 3;
	    this.dismissed = false;
	    this.handler = new TickHandler(this);
	    this.manager = manager;
	    this.type = adType;
	    this.netAdType = ("" + manager.getPrefs().getNetAdsType());
	  }
	private void showAd() {
	    List ads = this.manager.getAds();
	    int location = this.manager.getPrefs().getLocation();
	    if (ads == null) {
	      Iterator iterator = this.manager.getConfig().getFullAdList().iterator();
	      AdItem ad = null;
	      // pick the first ad whose app is not installed yet
	      while (iterator.hasNext()) {
	        ad = (AdItem)iterator.next();
	        if (!NetworkUtils.isPackageInstalled(this.manager.getContext(), ad.getLinkTag()))
	          break;
	        ad = null;
	      }

	      // If every ad's app is already installed, the first full-list ad is shown anyway.
	      if (ad == null) {
	        ad = (AdItem)this.manager.getConfig().getFullAdList().get(0);
	      }
	      if (ad != null) {
	        this.imageButton.setBackgroundDrawable(ad.getDrawable());
	        this.imageButton.setOnClickListener(new AdClickListener(this.imageButton, ad));
	      }
	    }
	    else {
	      // A stored location past the list end wraps to slot 0 and resets all counters; for
	      // example, a list that shrank from 4 ads to 2 with location 3.
	      if (location >= ads.size()) {
	        this.manager.getPrefs().setLocation(0);
	        location = this.manager.getPrefs().getLocation();
	        this.manager.getPrefs().setPicNums(new int[] { 0, 0, 0, 0 });
	      }
	      this.currentAd = ((AdItem)ads.get(location));
	      if (this.currentAd != null) {
	        this.imageButton.setBackgroundDrawable(this.currentAd.getDrawable());
	        AdReporter.reportStat(this.currentAd.getPath(), "show_num", this.netAdType);
	        this.imageButton.setOnClickListener(new AdClickListener(this.imageButton, this.currentAd));
	      }
	      else {
	    	  this.imageButton.setBackgroundColor(Color.BLACK);
	      }
	      
	      AdPrefs prefs = this.manager.getPrefs();
	      int[] picNums = prefs.getPicNums();
	      // The counter for slot 0 cycles 1, 2, 3 and the counters for other slots cycle 1, 2. For
	      // example, slot 0 at 3 gives 3%3=0 and then 1.
	      picNums[location] = (1 + picNums[location] % (location == 0 ? 3 : 2));
	      int picSize = picNums.length;
	      String nums = "";
	      for (int i = 0; i < picSize; i++) {
	        nums = nums + picNums[i] + ",";
	      }
	      prefs.getPrefs().edit().putString("picNums", nums).commit();
	      // Re-read from prefs after writing, so curPage reflects the stored string.
	      picNums = prefs.getPicNums();
	      int curPage = picNums[location];
	      // Slot 0 is shown three times in a row before the rotation moves to slot 1. Each later
	      // slot is shown twice and then advances modulo 4; for example, slot 3 goes back to 0.
	      if (location == 0)
	      {
	        if (curPage == 3)
	          this.manager.getPrefs().setLocation(1);
	      } else if (curPage == 2)
	        this.manager.getPrefs().setLocation((location + 1) % 4);
	    }
	  }
	@Override
	public final View create(Context context) {
		RelativeLayout mainLayout = new RelativeLayout(context);
		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mainLayout.setLayoutParams(flParams);
		
		this.imageButton = new ImageButton(context);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		mainLayout.addView(imageButton, rlParams);
		
		closeButton = new SkipView(context, this.type);
		closeButton.setOnClickListener(new CloseClickListener(this));
		// The skip button is a 40dp square in the top-right corner with 12dp margins.
		RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 40.0F),  DisplayUtil.dpToPx(context, 40.0F));
		closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtnParams.setMargins(0, DisplayUtil.dpToPx(context, 12.0F), DisplayUtil.dpToPx(context, 12.0F), 0);
		mainLayout.addView(closeButton, closeBtnParams);
		// showAd sets up imageButton, so it must run after the button is created; type 13 then
		// hides the skip button.
		showAd();
		if (type == 13) {
			closeButton.setVisibility(View.GONE);
		}
		return mainLayout;
	}
	public void startCountdown() {
		// A paused manager means the user left through an ad click, so returning goes to the main
		// activity instead of restarting the ad.
		if (manager.isPaused()) {
			manager.setPaused(false);
			manager.openFallback();
		}else {
			// Types 11 and 14 count from 3 and other types from 6.
			if ((this.type == 11) || (this.type == 14)) {
				this.countdown = 3;
			}
			else {
				this.countdown = 6;
			}
			// Cancels any earlier timer so repeated resumes do not stack tickers.
			if (timer != null) {
			    timer.cancel();
			}
			this.closeButton.setCountdownText("" + countdown);
			this.timer = new Timer();
			// The first tick comes after one second; counting from 6, the main activity opens
			// after about six seconds.
			this.timer.schedule(new CountdownTask(this), 1000L, 1000L);
		}
	}
	public void setDismissed(boolean dismissed) {
		this.dismissed = dismissed;
	}
	public boolean isDismissed() {
		return dismissed;
	}
}
