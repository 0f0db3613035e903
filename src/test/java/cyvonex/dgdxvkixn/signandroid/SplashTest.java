/*
 * Exercises the ad splash activity filteers, started as the launcher, against AdServerStub, which
 * answers the statistics, click and config paths and records every request. Each test begins as a
 * fresh process: reset clears the singletons by reflection, and the SharedPreferences file
 * fullAd_sp decides whether this is a first or a later start. A first start shows a grid built
 * from the shipped ltconfig assets. A later start reads the cached server ads, stored as
 * net_ads_json and net_ads_type, with icons from download/Pic. Tests check the views that are
 * built, the queries sent to the statistics path, and that the splash ends by starting the game
 * activity and finishing.
 */
package cyvonex.dgdxvkixn.signandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import adserver.AdServerStub;
import cyvonex.dgdxvkixn.signandroid.data.AdConfig;
import cyvonex.dgdxvkixn.signandroid.data.AdPrefs;
import cyvonex.dgdxvkixn.signandroid.ui.ViewFactory;
import cyvonex.dgdxvkixn.signandroid.util.StreamUtil;
import cyvonex.dgdxvkixn.signandroid.util.env.GameInfo;
import cyvonex.dgdxvkixn.signandroid.widget.SkipView;

/** The ad splash started as the launcher, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	/**
	 * Paths the stub answers; by default the statistics and click paths reply "ok".
	 */
	static final String STATS = "/service/statistics", CLICK = "/adlink/click2_stats", CONFIG = "/adhub/ad";
	static final String GAME = "com.melvolio.clansrunner.ClaneRunnerActivity";
	AdServerStub server;
	Application app;
	/**
	 * Every started controller is kept so that tearDown can pause it.
	 */
	List<ActivityController<filteers>> launched = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// with an SD card the pic folder lies in Robolectric's temporary storage, not in /data
		ShadowEnvironment.setExternalStorageState("mounted");
		// AsyncTasks run at once; their onPostExecute waits for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = AdServerStub.start().answer(STATS, "ok").answer(CLICK, "ok");
		app = RuntimeEnvironment.getApplication();
		reset();
	}

	@After
	public void tearDown() {
		// a paused splash ignores the end of its countdown
		for (ActivityController<filteers> c : launched)
			c.pause();
	}

	/** A new process: the splash's singletons start over. */
	void reset() throws Exception {
		// Each listed class must declare a static field named instance. Clearing these fields
		// makes the next getInstance rebuild its state from prefs and assets.
		for (Class<?> c : new Class<?>[] { AdManager.class, AdConfig.class, AdPrefs.class, ViewFactory.class,
				filteers.class, AdLoader.class, GameInfo.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	filteers launch() {
		ActivityController<filteers> c = Robolectric.buildActivity(filteers.class).setup();
		launched.add(c);
		idle();
		return c.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences("fullAd_sp", 0);
	}

	static String json(String type) {
		// The config's shape: ad_type as a string and an ads array of icon and url entries, so
		// json("14") gives the two ads net1 and net2.
		return "{\"ad_type\":\"" + type + "\",\"ads\":[" + ad("net1") + "," + ad("net2") + "]}";
	}

	static String ad(String n) {
		return "{\"icon\":\"http://adconfig.example/pic/" + n + ".png\",\"url\":\"market://details?id=com.example." + n + "\"}";
	}

	byte[] png() throws Exception {
		// The shipped ad2 image supplies the bytes for every icon the tests serve or cache.
		return app.getAssets().open("ltconfig/ad2.png").readAllBytes();
	}

	/** A later start with two server ads cached and their icons in the pic folder. */
	void cache(String type) throws Exception {
		// isFirstStart set to false makes this a later start; the type is stored both inside the
		// JSON and as net_ads_type.
		prefs().edit().putBoolean("isFirstStart", false).putString("net_ads_json", json(type))
				.putInt("net_ads_type", Integer.parseInt(type)).commit();
		String dir = StreamUtil.getStorageDir(app, "download/Pic");
		for (String n : new String[] { "net1", "net2" })
			try (FileOutputStream os = new FileOutputStream(dir + n + ".png")) {
				os.write(png());
			}
	}

	/**
	 * A pre-order walk, so a parent comes before its children and siblings keep their index order;
	 * the button indexes in the tests rely on this.
	 */
	static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v))
			out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	static <T extends View> List<T> find(filteers a, Class<T> type) {
		return find(a.findViewById(android.R.id.content), type, new ArrayList<T>());
	}

	/** The size of the image a button shows, or null. */
	static String img(View v) {
		// Reads the background, not an image drawable, so a button without a bitmap background,
		// such as an empty grid slot, gives null.
		if (!(v.getBackground() instanceof BitmapDrawable))
			return null;
		Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
		return b.getWidth() + "x" + b.getHeight();
	}

	/** The statistics queries as the server reads them, decoded. */
	String stats() throws Exception {
		StringBuilder s = new StringBuilder();
		for (AdServerStub.Request r : server.requests(STATS))
			s.append(URLDecoder.decode(r.query, "UTF-8")).append('\n');
		return s.toString();
	}

	static void assertGameStarted(filteers a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GAME, i.getComponent().getClassName());
		// Starting the game must also finish the splash.
		assertTrue(a.isFinishing());
	}

	void install(String pkg) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		// Makes the package manager report the package as installed.
		shadowOf(app.getPackageManager()).installPackage(p);
	}

	@Test
	public void firstStartShowsGridOfGamePictureAndFourAds() {
		filteers a = launch();
		List<ImageButton> b = find(a, ImageButton.class);
		assertEquals(6, b.size()); // game picture, four ads, close
		assertEquals("384x256", img(b.get(0)));
		for (ImageButton x : b.subList(1, 5))
			assertEquals("256x192", img(x));
		assertFalse(prefs().getBoolean("isFirstStart", true));
		// Nothing starts until the user acts; clicking the game picture, button 0, starts the
		// game.
		assertNull(shadowOf(a).getNextStartedActivity());
		b.get(0).performClick();
		assertGameStarted(a);
	}

	@Test
	public void firstStartWithFirstAdType2ShowsTheFullScreenAd() throws Exception {
		// the shipped config says 3; a config saying 2 is set before the splash starts
		Field f = AdConfig.class.getDeclaredField("firstAdType");
		f.setAccessible(true);
		// The private field is written on the config held by AdManager before the launch. The
		// splash then shows one portrait image with a skip view instead of the grid.
		f.setInt(AdManager.getInstance(app).getConfig(), 2);
		filteers a = launch();
		assertEquals("256x384", img(find(a, ImageButton.class).get(0)));
		assertEquals(1, find(a, SkipView.class).size());
	}

	@Test
	public void configThatCannotBeBuiltLeavesNoCrash() throws Exception {
		// assets that hold no ltconfig/ltpromt.txt: the framework's
		Context noConfig = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		// getInstance builds the config from the assets, and when the config file is missing it
		// returns a null config instead of throwing.
		assertNull(AdManager.getInstance(noConfig).getConfig());
	}

	@Test
	public void laterStartShowsCachedServerAdAndLeavesByClose() throws Exception {
		cache("14");
		filteers a = launch();
		assertEquals(1, find(a, ImageButton.class).size());
		assertEquals("256x192", img(find(a, ImageButton.class).get(0)));
		// Showing the first cached ad reports show_num=1 with its icon URL and type 14, and the
		// skip view then reports hand_num=1.
		assertTrue(stats().contains("url=http://adconfig.example/pic/net1.png&show_num=1&ad_type=14"));
		find(a, SkipView.class).get(0).performClick();
		assertTrue(stats().contains("url=http://adconfig.example/pic/net1.png&hand_num=1&ad_type=14"));
		assertGameStarted(a);
	}

	@Test
	public void countdownOrBackKeyOpensTheGame() throws Exception {
		cache("14");
		filteers a = launch();
		// Allows up to 60 rounds of 100 ms, six seconds, for the three-second countdown;
		// auto_num=1 is the report sent when the countdown ends.
		for (int i = 0; i < 60 && !a.isFinishing(); i++) { // the countdown runs on a real Timer, 3 s
			Thread.sleep(100);
			idle();
		}
		assertTrue(stats().contains("auto_num=1"));
		assertGameStarted(a);

		reset();
		a = launch();
		// onKeyDown returns true, so the back key is consumed and the game opens.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertGameStarted(a);
	}

	@Test
	public void configRefreshStoresAdsAndDownloadsIcons() throws Exception {
		server.answer(CONFIG, json("0")).answer("/pic/net1.png", png()).answer("/pic/net2.png", png());
		filteers a = launch();
		// Button 5 is the close button. The refresh's AsyncTask body runs inline because of the
		// executor set in setUp, and idle delivers its onPostExecute.
		find(a, ImageButton.class).get(5).performClick(); // close: the refresh starts
		idle();
		assertEquals(1, server.requests(CONFIG).size());
		assertEquals("json&group=8", server.requests(CONFIG).get(0).query);
		// The stored JSON is compared after re-serialising it through org.json, so its formatting
		// follows that library.
		assertEquals(new JSONObject(json("0")).toString(), prefs().getString("net_ads_json", ""));
		// ad_type "0" is stored as the int 0; the default 14 would show that nothing was stored.
		assertEquals(0, prefs().getInt("net_ads_type", 14));
		String dir = StreamUtil.getStorageDir(app, "download/Pic");
		for (String n : new String[] { "net1.png", "net2.png" })
			assertTrue(server.requests("/pic/" + n).size() == 1 && new File(dir, n).length() > 0);

		// the next start shows the grid with the two cached ads
		reset();
		a = launch();
		List<ImageButton> b = find(a, ImageButton.class);
		// The grid puts the two cached ads in slots 1 and 2 and leaves slot 3 without an image;
		// picNames lists the ads' package ids, each followed by a comma.
		assertEquals("256x192", img(b.get(1)));
		assertEquals("256x192", img(b.get(2)));
		assertNull(img(b.get(3)));
		assertEquals("com.example.net1,com.example.net2,", prefs().getString("picNames", ""));
	}

	@Test
	public void clickLogsAndViewsLinkThenReportsTheInstall() throws Exception {
		filteers a = launch();
		find(a, ImageButton.class).get(1).performClick();
		String body = server.await(CLICK, 1, 5000).get(0).body;
		// The click body carries the picture name, gameId=1001, group=2 and the URL-encoded market
		// link.
		for (String p : new String[] { "pic_src=ad1.png", "gameId=1001", "group=2",
				"click_url=" + URLEncoder.encode("market://details?id=com.example.adone", "UTF-8") })
			assertTrue(body, body.contains(p));
		assertTrue(stats().contains("url=ltconfig/ad1.png&click_num=1"));
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.example.adone", view.getDataString());
		// Without a Play Store package the view intent has no target package. Once
		// com.android.vending is installed, the market link is sent to it and the ad's package is
		// saved as installPackage.
		assertNull(view.getPackage());
		// with the Play Store app a market link opens in it
		install("com.android.vending");
		find(a, ImageButton.class).get(2).performClick();
		assertEquals("com.android.vending", shadowOf(a).getNextStartedActivity().getPackage());
		assertEquals("com.example.adtwo", prefs().getString("installPackage", ""));

		// once the app is installed, the next start reports it
		install("com.example.adtwo");
		reset();
		launch();
		// The next start reports the installed package with ad_type -1 and clears installPackage.
		assertTrue(stats().contains("install_package=com.example.adtwo&ad_type=-1"));
		assertEquals("", prefs().getString("installPackage", "x"));
	}

	@Test
	public void serverDownOrBadJsonKeepsTheShippedAds() throws Exception {
		// With the stub stopped the refresh fails, closing still opens the game, and no server
		// JSON is cached.
		AdServerStub.stop(); // the refresh fails, the game still opens
		filteers a = launch();
		find(a, ImageButton.class).get(5).performClick();
		idle();
		assertGameStarted(a);
		assertFalse(prefs().contains("net_ads_json"));

		// The server now answers with truncated JSON, and the cached value is unparsable.
		server = AdServerStub.start().answer(CONFIG, "{\"ad_type\":\"0\",\"ads\":[").answer(STATS, "ok");
		prefs().edit().putString("net_ads_json", "not json").commit();
		reset();
		a = launch(); // bad cached JSON: the shipped full-screen ad (later start, type 14)
		assertEquals("256x384", img(find(a, ImageButton.class).get(0)));
		assertEquals(1, find(a, SkipView.class).size());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		// Back starts one refresh, and its bad reply leaves the cached text unchanged.
		assertEquals(1, server.requests(CONFIG).size());
		assertEquals("not json", prefs().getString("net_ads_json", ""));
		assertGameStarted(a);
	}
}
