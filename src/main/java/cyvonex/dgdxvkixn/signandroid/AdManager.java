/*
 * Singleton that sets up the ad system and routes the app between an ad screen and the main
 * activity. The constructor wires AdConfig, the picture directory, a single-thread executor,
 * ViewFactory and AdPrefs, then AdLoader. The launcher activity calls loadAds before createView,
 * so the ad list and ad type are set when a view is chosen. openFallback launches the configured
 * main activity and finishes the launcher, and the ad screens end there on failure or completion.
 * onResume and onPause forward lifecycle events to the current AdView, and the paused flag lets a
 * return from a clicked ad skip straight to the main activity.
 */
package cyvonex.dgdxvkixn.signandroid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cyvonex.dgdxvkixn.signandroid.data.AdConfig;
import cyvonex.dgdxvkixn.signandroid.data.AdItem;
import cyvonex.dgdxvkixn.signandroid.data.AdPrefs;
import cyvonex.dgdxvkixn.signandroid.util.StreamUtil;
import cyvonex.dgdxvkixn.signandroid.ui.AdView;
import cyvonex.dgdxvkixn.signandroid.ui.ViewCreator;
import cyvonex.dgdxvkixn.signandroid.ui.ViewFactory;

public final class AdManager implements AdListener {

	private static AdManager instance = null;
	private boolean fallbackShown = false;
	private boolean paused = false;
	/**
	 * Ad list filled by loadAds; read through getAds, which turns an empty list into null.
	 */
	List ads = null;
	private Context context = null;
	
	private Context appContext;
	private AdConfig config = null;
	private AdPrefs prefs = null;
	private AdLoader loader = null;
	private ExecutorService executor = null;
	private String picDir = "";
	
	private ViewFactory viewFactory = null;
	private ViewCreator currentView = null;
	
	private AdManager(Context context) {

		appContext = context;
		// A null context is rejected before any setup runs.
		if (context == null) {
			throw new IllegalArgumentException("err_param");
		}
		// If any step here throws, the manager opens the main activity and returns early, so the
		// fields after the failing step and the loader stay null.
		try {
			config = AdConfig.getInstance(context, this);
			// Pictures go under the configured root directory plus /Pic; mkdirs also creates any
			// missing parent directories.
			picDir = StreamUtil.getStorageDir(context, config.getRootDir() + "/Pic");
			File file = new File(picDir);
			if (!file.exists()) {
		    	file.mkdirs();
		    }
			this.context = context;
			executor = Executors.newSingleThreadExecutor();
			viewFactory = ViewFactory.getInstance(this);
			prefs = AdPrefs.getInstance(context); 
		} catch (Exception e) {
			e.printStackTrace();
			openFallback();
			return;
		}
		loader = AdLoader.getInstance(context, this);
	}
	
	/**
	 * Lazy singleton: the context passed on the first call is the one kept, and later arguments
	 * are ignored.
	 */
	public static AdManager getInstance(Context context) {
		if (instance == null)
			instance = new AdManager(context);
		return instance;
	}
	
	/**
	 * Called with true on pause and false on resume; TickHandler checks the flag so the countdown
	 * ending does not open the main activity while the screen is away.
	 */
	private void notifyVisibility(boolean dismissed) {
		if (currentView instanceof AdView) {
			((AdView) currentView).setDismissed(dismissed);
		}
	}
	
	 /**
	  * A package name is stored when a user taps an ad for an app that is not installed. This
	  * scans the non-system installed packages and reports the install once that package is
	  * present; InstallReportTask then clears the stored name.
	  */
	 private void reportInstalledApps() {
		 	String pkg = prefs.getInstallPackage();
		   if (!pkg.equals("")) {
			   List installedPackages = new ArrayList();
			   
			   for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
				   ApplicationInfo appInfo = packageInfo.applicationInfo;
				   // FLAG_SYSTEM clear means a user-installed app, so preinstalled system apps are
				   // never matched.
				   if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					   installedPackages.add(packageInfo.packageName);
				   }
			   }
			   Iterator iterator = installedPackages.iterator();
			   while (iterator.hasNext()) {
				   String s = (String) iterator.next();
				   if (pkg.equals(s)) {
					   AdReporter.reportInstall(this.context, pkg);
				   }
			   }
		   }
	    }
	/**
	 * Precondition: the config's ad type must already be set, by loadAds or by the launcher
	 * activity. Returns whatever the chosen creator builds.
	 */
	public View createView() {
		   currentView = viewFactory.createView(config.getAdType());
		   return currentView.create(context);
	}
	public void setPaused(boolean val) {
		paused = val;
	}
	/**
	 * Refreshes the loader if one exists, then starts the main activity as a new task and finishes
	 * the launcher activity. Exceptions are printed and swallowed.
	 */
	public void openFallback() {
		if (loader != null)
			loader.update();
	   try {
		   fallbackShown = true;
		   Intent intent = new Intent();
		   intent.setClassName(this.context, this.config.getMainActivity());
		   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   this.context.startActivity(intent);
		   filteers.finishActivity();
	   }
	   catch (Exception e) {
		   e.printStackTrace();
	   }
	    
	}
	/**
	 * An empty list is turned into null, so callers test only for null; AdView then falls back to
	 * the full ad list.
	 */
	public List getAds() {
	   if ((ads != null) && (ads.size() == 0))
		   ads = null;
	   return ads;
	}
	/**
	 * Rebuilds the ad list from the JSON cached by ConfigLoadTask and its stored type. A non-empty
	 * list switches the ad type to the network type.
	 */
	public void loadAds() {
		ads = loader.parseCachedAds(prefs.getPrefs().getString("net_ads_json", ""), prefs.getNetAdsType());
		if (ads != null && ads.size() > 0)  {
			config.setAdType(prefs.getNetAdsType());
		}
	    
	    if (ads != null) {
	      // Joins the link tags with trailing commas; for example, tags a and b give "a,b,". When
	      // this differs from the stored picNames, the four rotation counters reset to zero so a
	      // changed ad set starts fresh.
	      String s = "";
	      Iterator iterator = ads.iterator();
	      while (iterator.hasNext()) {
	    	  AdItem ad = (AdItem) iterator.next();
	        s = s + ad.getLinkTag() + ",";
	      }
	      if (!s.equals(prefs.getPrefs().getString("picNames", ""))) {
	    	  prefs.getPrefs().edit().putString("picNames", s).commit();
	    	  prefs.setPicNums(new int[] { 0, 0, 0, 0 });
	      }
	    }
	    reportInstalledApps(); // 安装报告
	}
	/**
	 * Clears the fallback flag, marks the view as visible and restarts the AdView countdown;
	 * startCountdown instead opens the main activity when returning from a click.
	 */
	public void onResume() {
	   fallbackShown = false;
	   notifyVisibility(false);
	   if ((currentView instanceof AdView))
	     ((AdView)currentView).startCountdown();
	}
	public void onPause() {
		notifyVisibility(true);
	}

	public AdConfig getConfig() {
		return config;
	}

	public AdPrefs getPrefs() {
		return prefs;
	}

	public AdLoader getLoader() {
		return loader;
	}

	public String getPicDir() {
		return picDir;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	public Context getContext() {
		return context;
	}

	public boolean isPaused() {
		return paused;
	}

}
