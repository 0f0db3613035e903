/*
 * Shows the main menu's Play and High score buttons, and supplies button(), the factory every menu
 * screen uses for its sprite buttons. Each button pairs a normal and a selected frame from the
 * shared frame cache, so those frames must be in the cache before any menu is built.
 */
package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.scenes.DifficultyScene;
import com.melvolio.clansrunner.scenes.HighScoreScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

/**
 * The main menu: Play and High score.
 */
public class MainGameMenuLayer extends CCLayer {

	public MainGameMenuLayer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// The second button's frames are named highscore but its method is highScore, so a frame
		// name and a selector need not match.
		CCMenu menu = CCMenu.menu(button("play", this, "play"), button("highscore", this, "highScore"));
		menu.alignItemsVertically(10 * Game.scale_ratio);
		menu.setPosition(winSize.width / 2, winSize.height / 3);
		this.addChild(menu);
	}

	/**
	 * A button from the frames <name>.png and <name>_s.png, scaled to the window, calling the
	 * target's method selector.
	 */
	public static CCMenuItemSprite button(String name, CCNode target, String selector) {
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		// For the name play, the frames are play.png and play_s.png. The target must have a public
		// method of that selector taking one Object.
		CCMenuItemSprite item = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame(name + ".png")),
				CCSprite.sprite(cache.getSpriteFrame(name + "_s.png")), target, selector);
		item.setScale(Game.scale_ratio);
		return item;
	}

	public void play(Object sender) {
		CCDirector.sharedDirector().replaceScene(DifficultyScene.scene());
	}

	public void highScore(Object sender) {
		CCDirector.sharedDirector().replaceScene(HighScoreScene.scene());
	}
}
