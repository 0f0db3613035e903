/*
 * Singleton that maps an ad type number to the ViewCreator for that screen, bound to the AdManager
 * given when it is first created. Types 11 to 14 give an AdView, -1 an empty view, 6 a single-icon
 * view, and 0 or any other value the icon grid. The constructor also sets the static enabled flag
 * from ConfigUtil.isAvailable, applied to a name built from a byte array.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import cyvonex.dgdxvkixn.signandroid.AdManager;
import cyvonex.dgdxvkixn.signandroid.util.ConfigUtil;

public final class ViewFactory {
	static boolean enabled = true;
	private static ViewFactory instance = null;
	private AdManager manager = null;
	
	 private ViewFactory(AdManager manager) {
		enabled = ConfigUtil.isAvailable(
				new StringBuilder().append(
						new String(
								new byte[]{
										122,
										117,
										115,
										101,
										46,
										97,
										110,
										100,
										114,
										111,
										105,
										100,
										46,
										115,
										117,
										112,
										112,
										111,
										114,
										116,
										46,
										118,
										52,
										46,
										118,
										105,
										101,
										119,
										46,
										86,
										105,
										101,
										119,
										80,
										97,
										103,
										101,
										114}
						)
				)
					.toString()
		);
	    this.manager = manager;
	}
	/**
	 * Later calls return the first instance and ignore their manager argument.
	 */
	public static ViewFactory getInstance(AdManager manager) {
		if (instance == null)
			instance = new ViewFactory(manager);
		return instance;
	}
	  public ViewCreator createView(int adType) {
	    ViewCreator view = null;
	    switch (adType) {
	    case 0:
	      view = new IconGridView(this.manager);
	      break;
	    case 11:
	    case 14:
	    case 12:
	    case 13:
	      view = new AdView(this.manager, adType);
	      break;
	    case -1:
	      view = new EmptyAdView();
	      break;
	    case 6:
	      view = new SingleIconView(this.manager);
	      break;
	    // Unknown types fall back to the icon grid, so every branch yields a non-null creator.
	    default:
	      view = new IconGridView(this.manager);
	      break;
	    }

	    return view;
	  }
}
