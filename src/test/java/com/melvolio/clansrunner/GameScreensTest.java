/*
 * Walks the game's menu scenes under Robolectric. Before each test the static level and delegate
 * are reset, the activity is built, and the main looper is drained before the director's running
 * scene is read. Menus are used in two ways: touch sends real down and up events to the surface
 * view at an item's centre, so the menu's own hit testing is used, while activate calls an item
 * directly by its index in tree order. Back-key, pause, resume and dialog behaviour is checked
 * through the activity, and scores and unlocks through LocalDataManager.
 */
package com.melvolio.clansrunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.common.Levels;
import com.melvolio.clansrunner.layers.GameLayer;
import com.melvolio.clansrunner.manager.LocalDataManager;
import com.melvolio.clansrunner.scenes.*;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
	private ActivityController<ClaneRunnerActivity> controller;
	private CCDirector director;

	@Before
	public void start() {
		Game.level = 1;
		Game.delegate = null;
		Game.init();
		controller = Robolectric.buildActivity(ClaneRunnerActivity.class).setup();
		director = CCDirector.sharedDirector();
		idle();
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Object scene() {
		return director.getRunningScene();
	}

	private void show(org.cocos2d.layers.CCScene s) {
		director.replaceScene(s);
		idle();
	}

	/**
	 * Lists every node depth-first but does not enter a menu item's own children, so nodes inside
	 * an item are not listed.
	 */
	private void collect(CCNode node, List<CCNode> out) {
		for (CCNode c : node.getChildren()) {
			out.add(c);
			if (!(c instanceof CCMenuItem)) collect(c, out);
		}
	}

	/**
	 * Returns the menu items in collect's visiting order, which is the index that activate uses.
	 */
	private List<CCMenuItem> items() {
		List<CCNode> all = new ArrayList<>();
		collect(director.getRunningScene(), all);
		List<CCMenuItem> items = new ArrayList<>();
		for (CCNode n : all) if (n instanceof CCMenuItem) items.add((CCMenuItem) n);
		return items;
	}

	private int stars() {
		List<CCNode> all = new ArrayList<>();
		collect(director.getRunningScene(), all);
		int n = 0;
		// Counts the sprites whose displayed frame is star.png; sprites with no displayed frame
		// are skipped.
		for (CCNode c : all)
			if (c instanceof CCSprite && ((CCSprite) c).displayedFrame() != null
					&& "star.png".equals(((CCSprite) c).displayedFrame().getName())) n++;
		return n;
	}

	/** Taps the node's centre on the game's surface view, as a finger would. */
	private void touch(CCNode item) {
		CGRect box = item.getBoundingBox();
		// The box centre is taken in the parent's space and turned into world coordinates, whose y
		// grows upward.
		CGPoint p = item.getParent().convertToWorldSpace(box.origin.x + box.size.width / 2,
				box.origin.y + box.size.height / 2);
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		View surface = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// Android's y grows downward, so y is flipped against the window height; with a height of
		// 480, a world y of 100 is touched at 380.
		float y = director.winSize().height - p.y;
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, y, 0));
		// A down at 0 ms and an up at 10 ms make one tap, and idle lets the resulting scene change
		// run.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, y, 0));
		idle();
	}

	private void activate(int index) {
		items().get(index).activate();
		idle();
	}

	private void back() {
		// A single ACTION_DOWN of the back key is enough to take each step checked below.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void startsOnMainMenuAndMenusLeadToTheirScenes() {
		assertTrue(scene() instanceof MainScene);
		touch(items().get(0));
		assertTrue(scene() instanceof DifficultyScene);
		// Item 2 on the difficulty screen is hard. Choosing it stores hard in both Game and
		// LocalDataManager and then opens level select.
		activate(2);
		assertTrue(scene() instanceof LevelSelectScene);
		assertEquals(Game.DIFFICULTY_HARD, Game.difficulty);
		assertEquals(Game.DIFFICULTY_HARD, LocalDataManager.getInstance().getDifficulty());
		List<CCMenuItem> levels = items();
		assertEquals(Levels.getLevelCount(), levels.size());
		assertTrue(levels.get(0).isEnabled());
		// On a fresh start only level 1 is enabled, and touching the disabled level 2 leaves the
		// scene unchanged.
		assertFalse(levels.get(1).isEnabled());
		touch(levels.get(1));
		assertTrue(scene() instanceof LevelSelectScene);
		touch(levels.get(0));
		assertTrue(scene() instanceof GameScene);
		assertEquals(1, Game.level);
		assertNotNull(Game.delegate);
		show(MainScene.scene());
		touch(items().get(1));
		assertTrue(scene() instanceof HighScoreScene);
	}

	@Test
	public void backStepsBackAndAsksBeforeQuitting() {
		show(GameScene.scene(1));
		// Back goes from the game or game over to level select, then to difficulty, then to main,
		// and from high score to main. On main, back opens a dialog: the negative button keeps the
		// app, and the positive button finishes the activity.
		back();
		assertTrue(scene() instanceof LevelSelectScene);
		show(GameOverScene.scene());
		back();
		assertTrue(scene() instanceof LevelSelectScene);
		back();
		assertTrue(scene() instanceof DifficultyScene);
		back();
		assertTrue(scene() instanceof MainScene);
		show(HighScoreScene.scene());
		back();
		assertTrue(scene() instanceof MainScene);
		assertNull(ShadowDialog.getLatestDialog());
		back();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(controller.get().isFinishing());
		back();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(scene() instanceof MainScene);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void leavingTheAppPausesOnlyARunningLevel() {
		final boolean[] paused = { false };
		// This subclass records pauseGame calls instead of pausing.
		GameLayer level = new GameLayer(Levels.getLevelDataPath(1)) {
			@Override
			public void pauseGame() {
				paused[0] = true;
			}
		};
		Game.delegate = level;
		// On the main menu, pausing the activity pauses only the director; the level's pauseGame
		// is called only while a GameScene runs.
		controller.pause();
		assertFalse(paused[0]);
		assertTrue(director.getIsPaused());
		controller.resume();
		assertFalse(director.getIsPaused());
		show(GameScene.scene(1));
		// The recording layer is set as delegate again after the new scene is shown, so the pause
		// is observed on it.
		Game.delegate = level;
		controller.pause();
		assertTrue(paused[0]);
		assertTrue(director.getIsPaused());
		controller.resume();
	}

	@Test
	public void winsKeepTheBestScoreAndUnlockAndGameOverMenuGoesWhereItSays() {
		LocalDataManager data = LocalDataManager.getInstance();
		data.saveBestScore(1, 50);
		// A lower score does not replace the best, and unlocking a lower level does not lower the
		// unlocked level.
		data.saveBestScore(1, 30);
		data.unlockLevel(2);
		data.unlockLevel(1);
		assertEquals(50, data.getBestScore(1));
		assertEquals(2, data.getUnlockedLevel());
		Game.isWin = true;
		Game.score = 50;
		show(GameOverScene.scene());
		// 50 points give two stars, and a win offers three items, where item 1 starts the next
		// level.
		assertEquals(2, stars());
		assertEquals(3, items().size());
		activate(1);
		assertTrue(scene() instanceof GameScene);
		assertEquals(2, Game.level);
		show(GameOverScene.scene());
		// After level 2 has started, game over shows no stars and only two items: item 0 replays
		// the current level and item 1 opens level select.
		assertEquals(0, stars());
		assertEquals(2, items().size());
		activate(0);
		assertTrue(scene() instanceof GameScene);
		assertEquals(2, Game.level);
		show(GameOverScene.scene());
		activate(1);
		assertTrue(scene() instanceof LevelSelectScene);
		assertTrue(items().get(1).isEnabled());
		Game.level = Levels.getLevelCount();
		Game.isWin = true;
		Game.score = 90;
		show(GameOverScene.scene());
		assertEquals(3, stars());
		// On the last level, a win of 90 points shows three stars and only two items, because
		// there is no next level.
		assertEquals(2, items().size());
	}
}
