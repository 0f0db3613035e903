/*
 * Builds the game over buttons in one horizontal row, and each button replaces the scene. The
 * items go into a list because the next-level button is added only after a win on a level below
 * the count from Levels. nextLevel raises Game.level with no bound of its own, so it relies on
 * that check.
 */
package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.common.Levels;
import com.melvolio.clansrunner.scenes.GameScene;
import com.melvolio.clansrunner.scenes.LevelSelectScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;

/**
 * Retry, next level (only after a win when there is one) and back to level select.
 */
public class GameOverMenuLayer extends CCLayer {

	public GameOverMenuLayer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		ArrayList<CCMenuItem> items = new ArrayList<CCMenuItem>();
		items.add(MainGameMenuLayer.button("retry", this, "retry"));
		// With three levels, a win on level 3 shows only retry and level select.
		if (Game.isWin && Game.level < Levels.getLevelCount()) {
			items.add(MainGameMenuLayer.button("nextLevel", this, "nextLevel"));
		}
		items.add(MainGameMenuLayer.button("levelSelect", this, "levelSelect"));
		CCMenu menu = CCMenu.menu(items.toArray(new CCMenuItem[items.size()]));
		menu.alignItemsHorizontally(20 * Game.scale_ratio);
		menu.setPosition(winSize.width / 2, winSize.height / 5);
		this.addChild(menu);
	}

	public void retry(Object sender) {
		CCDirector.sharedDirector().replaceScene(GameScene.scene(Game.level));
	}

	public void nextLevel(Object sender) {
		// Game.level is raised before the scene is built, so a retry from the next game over
		// screen replays the new level.
		Game.level++;
		CCDirector.sharedDirector().replaceScene(GameScene.scene(Game.level));
	}

	public void levelSelect(Object sender) {
		CCDirector.sharedDirector().replaceScene(LevelSelectScene.scene());
	}
}
