/*
 * Starts ClaneRunnerActivity under Robolectric against AdServerStub, which answers preset paths
 * and records the requests it gets. The ad fetch, the image download and the impression report run
 * as AsyncTasks that the activity exposes as mAdsTask, mImageTask and mImpressionTask. finish
 * polls each task until it is done while draining the main looper, where the results are
 * delivered. The broadcast test sends com.ebrothers.ads intents and reads the visibility of the
 * two banners and which Chartboost ads were shown.
 */
package com.melvolio.clansrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServerStub;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.chartboost.sdk.Chartboost;
import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game activity's ads: the overlay ad from the game's server (A13) and the banner broadcast (A12). */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
	/**
	 * The reply is a status, a message and a JSON array of ads, separated by bars; the stub
	 * matches these URLs by their paths.
	 */
	private static final String AD = "1|ok|[{\"ad_id\":\"7\",\"main_image_url\":\"http://gameads.example/ad.png\","
			+ "\"click_track_url\":\"http://gameads.example/click\",\"click_record_url\":\"http://gameads.example/seen\"}]";
	private AdServerStub server;
	private ActivityController<ClaneRunnerActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = AdServerStub.start();
		Chartboost.reset(false);
	}

	@After
	public void tearDown() throws Exception {
		finish(controller.get().mAdsTask);
		controller.pause().stop().destroy();
	}

	private ClaneRunnerActivity start() {
		controller = Robolectric.buildActivity(ClaneRunnerActivity.class).setup();
		return controller.get();
	}

	/** Waits for the task's onPostExecute, which the main looper runs. */
	private static void finish(AsyncTask<?, ?, ?> task) throws InterruptedException {
		// Up to 200 rounds of 25 ms each, about five seconds, before the assertion fails.
		for (int i = 0; i < 200 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
	}

	@Test
	public void overlayAdShowsClosesAndReportsItsClick() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4x4 PNG, so the downloaded bytes decode into a bitmap.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.answer("/ads", AD).answer("/ad.png", png.toByteArray()).answer("/seen", "1|ok");
		ClaneRunnerActivity a = start();
		finish(a.mAdsTask);
		finish(a.mImageTask);
		assertEquals("type=1", server.requests("/ads").get(0).query);
		ImageView image = a.findViewById(R.id.image);
		// The overlay is the image's parent, checked after both the ad task and the image task
		// have finished.
		View overlay = (View) image.getParent();
		assertEquals(View.VISIBLE, overlay.getVisibility());

		image.performClick();
		// A click opens click_track_url in a view intent and reports to click_record_url on a
		// background task; await allows up to 5 s for that one request.
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://gameads.example/click", view.getDataString());
		assertEquals(1, server.await("/seen", 1, 5000).size());
		finish(a.mImpressionTask);

		a.findViewById(R.id.closebutton).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void noOverlayWhenServerHasNoAdOrIsDown() throws Exception {
		// Status 0 with an empty array starts no image task and inflates no overlay view.
		server.answer("/ads", "0|no ads|[]");
		ClaneRunnerActivity a = start();
		finish(a.mAdsTask);
		assertFalse(server.requests("/ads").isEmpty());
		assertNull(a.mImageTask);
		assertNull(a.findViewById(R.id.image));
		controller.pause().stop().destroy();

		// With the stub stopped the ad request fails, and the activity still starts, with no
		// overlay.
		AdServerStub.stop();
		a = start();
		finish(a.mAdsTask);
		assertNull(a.mImageTask);
		assertNull(a.findViewById(R.id.image));
	}

	@Test
	public void broadcastSwitchesBannersAndShowsCachedPauseAd() throws Exception {
		ClaneRunnerActivity a = start();
		// The content's first child is the layout root; its children 1 and 2 are the bottom and
		// top banners.
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		View bottom = root.getChildAt(1);
		View top = root.getChildAt(2);
		assertBanners(bottom, top, View.VISIBLE, View.GONE);

		// isShow "0" hides the bottom banner and shows the top one, a missing extra leaves both as
		// they were, and "1" brings the bottom banner back.
		send(a, "0");
		assertBanners(bottom, top, View.GONE, View.VISIBLE);
		send(a, null);
		assertBanners(bottom, top, View.GONE, View.VISIBLE);
		send(a, "1");
		assertBanners(bottom, top, View.VISIBLE, View.GONE);
		assertTrue(Chartboost.shown().isEmpty());

		// After reset(true), the next isShow "1" shows the ad at the location Pause.
		Chartboost.reset(true);
		send(a, "1");
		assertEquals(List.of("Pause"), Chartboost.shown());
	}

	private static void send(ClaneRunnerActivity a, String isShow) {
		Intent intent = new Intent("com.ebrothers.ads");
		if (isShow != null) {
			intent.putExtra("isShow", isShow);
		}
		a.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertBanners(View bottom, View top, int bottomVisibility, int topVisibility) {
		assertEquals(bottomVisibility, bottom.getVisibility());
		assertEquals(topVisibility, top.getVisibility());
	}
}
