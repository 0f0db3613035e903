/*
 * Launcher activity that decides whether to show an ad screen or go straight to the main activity.
 * onCreate loads the cached ads and then chooses a view. On the first start it uses the config's
 * first-ad type; after that it uses the network ad type and the stored isShow and showType
 * settings. A null view or an unhandled case falls through to AdManager.openFallback. Lifecycle
 * callbacks are forwarded to the manager, and the static instance lets openFallback finish this
 * activity from elsewhere.
 */
package cyvonex.dgdxvkixn.signandroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cyvonex.dgdxvkixn.signandroid.data.AdPrefs;
import cyvonex.dgdxvkixn.signandroid.util.env.AppEnv;

public class filteers extends Activity {

	// Member Fields
	private static filteers instance = null;
	private AdManager manager = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// Back opens the main activity instead of only closing the launcher.
		case KeyEvent.KEYCODE_BACK:
			manager.openFallback();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   instance = this;
	   AppEnv.init(getApplicationContext());
	   manager = AdManager.getInstance(instance);
	   manager.loadAds();
	   View v;
	   AdPrefs prefs = AdPrefs.getInstance(this);
	   // isFirstStart defaults to true and is cleared at once, so only the very first launch takes
	   // the first-ad-type branch below.
	   boolean isFirst = prefs.getPrefs().getBoolean("isFirstStart", true);
	   if (isFirst) {
		   prefs.getPrefs().edit().putBoolean("isFirstStart", false).commit();
	   }
	   if (!isFirst) {
		   // Any isShow value other than "0" skips ads entirely.
		   if (prefs.getPrefs().getString("isShow", "0").equals("0")) {
			   int adType = prefs.getNetAdsType();
			   // Network type 6 maps to "1" followed by showType; for example, showType "2" gives
			   // 12 and the default "1" gives 11. Type 0 keeps the icon grid (0), and any other
			   // type becomes 14.
			   manager.getConfig().setAdType(adType == 6 ? 
					   Integer.parseInt("1" + prefs.getPrefs().getString("showType", "1")) : 
						   	(adType == 0 ? 0 : 14));
			   v = manager.createView();
			   if (v != null) {
				   setContentView(v);
			   }else {
				   manager.openFallback();
			   }
		   }else {
			   manager.openFallback();
		   }
	   }else {
	   // On the first launch, first-ad type 3 shows the grid (0), 2 shows the type-14 AdView, and
	   // any other value opens the main activity.
	   switch (manager.getConfig().getFirstAdType()) {
	   	case 3:
	   		manager.getConfig().setAdType(0);
	   		v = manager.createView();
		    if (v != null) {
		    	setContentView(v);
		    }else{
		    	manager.openFallback();
		    }
	   		break;
	   	case 2:
	   		manager.getConfig().setAdType(14);
	   		v = manager.createView();
		    if (v != null) {
		    	setContentView(v);
		    }else{
		    	manager.openFallback();
		    }
	   		break;
	   	default:
	   		manager.openFallback();
	   		break;
	   }
	   }
	  }
	  @Override
	  protected void onStop()
	  {
	    super.onStop();
	  }
	  @Override
	  protected void onResume()
	  {
	    super.onResume();
	    manager.onResume();
	  }
	  @Override
	  protected void onPause()
	  {
	    super.onPause();
	    manager.onPause();
	  }
	  @Override
	  protected void onDestroy()
	  {
	    super.onDestroy();
	    // Clears the static reference only if it still points to this activity, so a newer
	    // instance is not lost.
	    if (instance == this)
	      instance = null;
	    System.out.println(3);
	  }
	  public static void finishActivity() {
	    if (instance != null)
	      instance.finish();
	  }
	}
