/*
 * Shows one numbered item per level counted by Levels in a single horizontal menu, over the menu
 * background. Items past the stored unlocked level are disabled. All items share selectLevel,
 * which reads the tapped item's tag, stores it in Game.level and starts that level's scene.
 */
package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.common.Levels;
import com.melvolio.clansrunner.manager.LocalDataManager;
import com.melvolio.clansrunner.scenes.GameScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * One item a level, tagged with its number; levels past the highest unlocked are disabled.
 */
public class LevelSelectLayer extends CCLayer {

	public LevelSelectLayer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.addChild(MainGameBackgroundLayer.background());
		CCLabel title = CCLabel.makeLabel("Select a level", "DroidSans", 28 * Game.scale_ratio);
		title.setPosition(winSize.width / 2, winSize.height * 3 / 4);
		this.addChild(title);
		int unlocked = LocalDataManager.getInstance().getUnlockedLevel();
		int count = Levels.getLevelCount();
		// Sized by the level count, so with no level files the menu has no items.
		CCMenuItemLabel[] items = new CCMenuItemLabel[count];
		for (int level = 1; level <= count; level++) {
			CCLabel label = CCLabel.makeLabel(String.valueOf(level), "DroidSans", 32 * Game.scale_ratio);
			CCMenuItemLabel item = CCMenuItemLabel.item(label, this, "selectLevel");
			// The tag is the only link from a tapped item back to its level number.
			item.setTag(level);
			// With unlocked at 2, levels 1 and 2 are enabled and every later one is not.
			item.setIsEnabled(level <= unlocked);
			items[level - 1] = item;
		}
		CCMenu menu = CCMenu.menu(items);
		menu.alignItemsHorizontally(30 * Game.scale_ratio);
		menu.setPosition(winSize.width / 2, winSize.height / 2);
		this.addChild(menu);
	}

	public void selectLevel(Object sender) {
		// Set here because the game over menu's retry and next-level buttons read Game.level
		// later.
		Game.level = ((CCNode) sender).getTag();
		CCDirector.sharedDirector().replaceScene(GameScene.scene(Game.level));
	}
}
