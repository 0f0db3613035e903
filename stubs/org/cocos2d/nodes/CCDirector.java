// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): the director. It holds
// the running scene and runs a frame loop on the main Looper: every animation interval it ticks
// the scheduled selectors and actions of the running scene's nodes (unless paused). It passes the
// view's touches to the running scene's touch-enabled layers, topmost first.
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	/** The app's Context, set by CCGLSurfaceView's constructor. */
	public static Context theApp;
	private static CCDirector shared;
	private View view;
	private CCScene runningScene;
	private double interval = 1 / 60.0;
	private boolean paused, looping;
	private Handler handler;
	private double nextFrame;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!looping) {
				return;
			}
			postNextFrame();
			if (!paused && runningScene != null) {
				// Every frame gets the fixed interval as dt, even when it runs late; cocos2d
				// passes the time that actually passed since the last frame.
				tick(runningScene, (float) interval);
			}
		}
	};

	public static CCDirector sharedDirector() {
		if (shared == null) {
			shared = new CCDirector();
		}
		return shared;
	}

	public void attachInView(View v) { view = v; }

	/** The view's display size, landscape (width >= height). */
	public CGSize winSize() {
		if (view == null) {
			return CGSize.zero();
		}
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		return CGSize.make(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
	}

	/** View coordinates (origin top-left) to GL coordinates (origin bottom-left). */
	public CGPoint convertToGL(CGPoint uiPoint) {
		return CGPoint.ccp(uiPoint.x, winSize().height - uiPoint.y);
	}

	public void setDeviceOrientation(int o) {
		// Nothing is drawn: winSize() is always landscape.
	}

	public void setDisplayFPS(boolean show) {
		// Nothing is drawn.
	}

	public void setAnimationInterval(double seconds) { interval = seconds; }

	/** Sets the scene and (re)starts the frame loop. */
	public void runWithScene(CCScene s) {
		replaceScene(s);
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.removeCallbacks(frame);
		looping = true;
		nextFrame = SystemClock.uptimeMillis();
		postNextFrame();
	}

	public void replaceScene(CCScene s) {
		CCScene old = runningScene;
		runningScene = s;
		if (old != null && old.isRunning()) {
			old.onExit();
		}
		s.onEnter();
	}

	public CCScene getRunningScene() { return runningScene; }
	public void pause() { paused = true; }
	public void resume() { paused = false; }
	public boolean getIsPaused() { return paused; }

	/** The running scene exits, the loop stops, no scene runs. */
	public void end() {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene = null;
		}
		looping = false;
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
	}

	/** Called by CCGLSurfaceView: DOWN, MOVE and UP go to the layers' ccTouchesBegan/Moved/Ended. */
	public boolean onTouchEvent(MotionEvent e) {
		if (runningScene != null) {
			dispatch(runningScene, e);
		}
		return true;
	}

	/** Frames keep to the interval on average (60 a second at 1/60), catching up at most one frame. */
	private void postNextFrame() {
		nextFrame = Math.max(nextFrame + interval * 1000, SystemClock.uptimeMillis());
		handler.postAtTime(frame, Math.round(nextFrame));
	}

	private void tick(CCNode n, float dt) {
		if (!n.isRunning()) {
			return;
		}
		n.tick(dt);
		for (CCNode c : new ArrayList<CCNode>(n.getChildren())) {
			tick(c, dt);
		}
	}

	/** Children before their parent, the last added (topmost) first; stops at the first layer that returns true. */
	private boolean dispatch(CCNode n, MotionEvent e) {
		ArrayList<CCNode> children = new ArrayList<CCNode>(n.getChildren());
		for (int i = children.size() - 1; i >= 0; i--) {
			if (dispatch(children.get(i), e)) {
				return true;
			}
		}
		if (!(n instanceof CCLayer) || !n.isRunning() || !((CCLayer) n).isTouchEnabled()) {
			return false;
		}
		CCLayer layer = (CCLayer) n;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return layer.ccTouchesBegan(e);
		case MotionEvent.ACTION_MOVE:
			return layer.ccTouchesMoved(e);
		case MotionEvent.ACTION_UP:
			return layer.ccTouchesEnded(e);
		// CANCEL and pointer events reach no layer; cocos2d's touch dispatcher passes CANCEL to
		// ccTouchesCancelled.
		default:
			return false;
		}
	}
}
