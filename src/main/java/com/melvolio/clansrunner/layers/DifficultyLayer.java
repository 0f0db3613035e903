/*
 * Builds the difficulty screen on the shared menu background and sends each button to a handler
 * that stores the choice and opens level select. Each name below is both the button's frame prefix
 * and the method it calls.
 */
package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.manager.LocalDataManager;
import com.melvolio.clansrunner.scenes.LevelSelectScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/**
 * Easy, normal or hard; the choice is kept and level select follows.
 */
public class DifficultyLayer extends CCLayer {

	public DifficultyLayer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.addChild(MainGameBackgroundLayer.background());
		String[] names = { "easy", "normal", "hard" };
		CCMenuItemSprite[] items = new CCMenuItemSprite[names.length];
		for (int i = 0; i < names.length; i++) {
			// The name doubles as the selector, so easy, normal and hard must keep these exact
			// method names.
			items[i] = MainGameMenuLayer.button(names[i], this, names[i]);
		}
		CCMenu menu = CCMenu.menu(items);
		menu.alignItemsVertically(10 * Game.scale_ratio);
		menu.setPosition(winSize.width / 2, winSize.height / 2);
		this.addChild(menu);
	}

	public void easy(Object sender) {
		choose(Game.DIFFICULTY_EASY);
	}

	public void normal(Object sender) {
		choose(Game.DIFFICULTY_NORMAL);
	}

	public void hard(Object sender) {
		choose(Game.DIFFICULTY_HARD);
	}

	private void choose(int difficulty) {
		// Stored first so the choice survives a restart. GameLayer reads Game.difficulty to pick
		// its speed when the next level is built.
		LocalDataManager.getInstance().setDifficulty(difficulty);
		Game.difficulty = difficulty;
		CCDirector.sharedDirector().replaceScene(LevelSelectScene.scene());
	}
}
