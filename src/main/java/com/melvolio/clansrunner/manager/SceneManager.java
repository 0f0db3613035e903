package com.melvolio.clansrunner.manager;

import com.melvolio.clansrunner.scenes.DifficultyScene;
import com.melvolio.clansrunner.scenes.GameOverScene;
import com.melvolio.clansrunner.scenes.GameScene;
import com.melvolio.clansrunner.scenes.HighScoreScene;
import com.melvolio.clansrunner.scenes.LevelSelectScene;
import com.melvolio.clansrunner.scenes.MainScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

/**
 * Steps back one screen on the back key.
 */
public class SceneManager {
	private static SceneManager instance = new SceneManager();

	public static SceneManager sharedSceneManager() {
		return instance;
	}

	/**
	 * A level or game over goes to level select, level select to difficulty, difficulty and high
	 * scores to the main menu. Returns false on the main menu (or with no scene), where nothing
	 * changes.
	 */
	public boolean backTo() {
		CCDirector director = CCDirector.sharedDirector();
		CCScene scene = director.getRunningScene();
		CCScene previous = null;
		// Each step builds a new scene, so nothing from the screen left is kept.
		if (scene instanceof GameScene || scene instanceof GameOverScene) {
			previous = LevelSelectScene.scene();
		} else if (scene instanceof LevelSelectScene) {
			previous = DifficultyScene.scene();
		} else if (scene instanceof DifficultyScene || scene instanceof HighScoreScene) {
			previous = MainScene.scene();
		}
		if (previous == null) {
			// The main menu, or any other scene, leaves the back key to the caller.
			return false;
		}
		director.replaceScene(previous);
		return true;
	}
}
