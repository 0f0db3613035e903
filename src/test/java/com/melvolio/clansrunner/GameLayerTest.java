/*
 * Plays real levels of the cocos2d runner under Robolectric by advancing the main looper 17 ms at
 * a time, about one frame per step. start loads a level scene and takes the world node, the first
 * child of Game.delegate, whose children are the level's sprites. play steps frame by frame until
 * the running scene changes, optionally tapping when a fatal piece is just ahead of the runner,
 * and then expects GameOverScene. Results are read from the static Game fields and from
 * LocalDataManager, and each test ends the shared director.
 */
package com.melvolio.clansrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.layers.GameLayer;
import com.melvolio.clansrunner.manager.LocalDataManager;
import com.melvolio.clansrunner.scenes.GameOverScene;
import com.melvolio.clansrunner.scenes.GameScene;
import com.melvolio.clansrunner.sprites.GameSprite;

import java.io.IOException;
import java.io.StringReader;
import java.time.Duration;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLayerTest {
	private Activity activity;
	private CCNode world;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ClaneRunnerActivity.class).setup().get();
		// Difficulty is static state; it is fixed to normal so the results do not depend on what
		// an earlier test left.
		Game.difficulty = Game.DIFFICULTY_NORMAL;
	}

	@After
	public void tearDown() {
		CCDirector.sharedDirector().end();
	}

	private void start(int level) {
		Game.level = level;
		CCDirector.sharedDirector().replaceScene(GameScene.scene(level));
		world = Game.delegate.getChildren().get(0);
	}

	private void frames(int n) {
		// At 17 ms a frame, about 60 fps, n frames advance the clock 17·n ms, so 30 frames are 510
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17 * n));
	}

	/** Plays until the level ends, tapping just before each fatal piece when jump is set. */
	private void play(boolean jump) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		// A cap of 2000 frames, about 34 s of game time, bounds a run whose scene never changes.
		for (int i = 0; i < 2000 && CCDirector.sharedDirector().getRunningScene() == scene; i++) {
			for (CCNode n : world.getChildren()) {
				// This is the gap from the piece's left edge to the runner's right edge. A tap
				// fires when the gap is between 0 and 30 design pixels scaled by scale_ratio_x,
				// and each fatal piece in that range taps in the same frame.
				float d = CGRect.minX(n.getBoundingBox()) - CGRect.maxX(find("runner").getBoundingBox());
				if (jump && ((GameSprite) n).isFatal() && d > 0 && d < 30 * Game.scale_ratio_x) {
					tap();
				}
			}
			frames(1);
		}
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof GameOverScene);
	}

	private void tap() {
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// A down event at (10,10) on the first child of the layout root, the game's surface view,
		// is the jump input.
		root.getChildAt(0).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	/** The world's sprite whose frame name starts with prefix, or null. */
	private CCSprite find(String prefix) {
		for (CCNode n : world.getChildren()) {
			// Assumes that every world child is a CCSprite with a displayed frame.
			if (((CCSprite) n).displayedFrame().getName().startsWith(prefix)) {
				return (CCSprite) n;
			}
		}
		return null;
	}

	@Test
	public void levelPlayedToStopSignWinsWithItsScore() {
		start(1);
		play(true);
		assertTrue(Game.isWin);
		// Six fatal pieces jumped over by taps, 10 each.
		assertEquals(60, Game.score);
		assertEquals(60, LocalDataManager.getInstance().getBestScore(1));
		// Winning level 1 unlocks level 2.
		assertEquals(2, LocalDataManager.getInstance().getUnlockedLevel());
	}

	@Test
	public void gapWallAndFatalHitLoseButLifeSavesOneHit() {
		start(2);
		play(false);
		assertFalse(Game.isWin);
		// Without taps, the runner in level 2 ends below the screen, fallen through a gap.
		assertTrue(find("runner").getPosition().y < 0);

		// Level 1: the runner takes the LIFE, survives the BOX, and is stopped by the first dinosaur.
		start(1);
		play(false);
		assertFalse(Game.isWin);
		assertEquals(null, find("life"));
		assertEquals(null, find("box"));
		assertTrue(CGRect.intersects(find("runner").getBoundingBox(), find("dinorsaur01").getBoundingBox()));
		assertEquals(1, LocalDataManager.getInstance().getUnlockedLevel());

		// Running into higher ground (GROUND_H at x 100) stops the runner at the step.
		CCScene scene = CCScene.node();
		// Each line holds a piece type, x and y. The scene is built by hand, so world is reached
		// through the scene's first child rather than through Game.delegate.
		scene.addChild(new GameLayer(new StringReader("0 0 0\n11 40 32\n2 100 0\n13 300 160\n")));
		CCDirector.sharedDirector().replaceScene(scene);
		world = scene.getChildren().get(0).getChildren().get(0);
		play(false);
		assertFalse(Game.isWin);
		// The runner stops within 3 scaled pixels of the step at x 100 and stays at the low
		// ground's height.
		assertEquals(100 * Game.scale_ratio_x, find("runner").getPosition().x, 3 * Game.scale_ratio_x);
		assertEquals(Game.groundL_y, find("runner").getPosition().y, 0);
	}

	@Test
	public void pauseStopsTheRunAndATapResumesIt() {
		start(1);
		frames(30);
		// While paused, neither the runner nor the scroll moves and the runner has no running
		// action; a tap restarts its single action.
		Game.delegate.pauseGame();
		float x = find("runner").getPosition().x;
		float scroll = world.getPosition().x;
		frames(60);
		assertEquals(x, find("runner").getPosition().x, 0);
		assertEquals(scroll, world.getPosition().x, 0);
		assertEquals(0, find("runner").numberOfRunningActions());
		tap();
		frames(30);
		assertTrue(find("runner").getPosition().x > x);
		assertTrue(world.getPosition().x < scroll);
		assertEquals(1, find("runner").numberOfRunningActions());
	}

	@Test
	public void badLevelFilesFail() {
		RuntimeException missing = assertThrows(RuntimeException.class, () -> new GameLayer("levels/level99.txt"));
		assertTrue(missing.getCause() instanceof IOException);
		// Piece type 99 is rejected with IllegalArgumentException, while a missing level asset
		// comes out as a RuntimeException that wraps the IOException.
		assertThrows(IllegalArgumentException.class, () -> new GameLayer(new StringReader("1 0 0\n99 40 32\n")));
	}
}
