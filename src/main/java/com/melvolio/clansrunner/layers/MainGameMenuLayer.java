package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.scenes.DifficultyScene;
import com.melvolio.clansrunner.scenes.HighScoreScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

/**
 * The main menu: Play and High score.
 */
public class MainGameMenuLayer extends CCLayer {

	public MainGameMenuLayer() {
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CCMenuItemSprite play = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("play.png")),
				CCSprite.sprite(cache.getSpriteFrame("play_s.png")), this, "play");
		play.setScale(Game.scale_ratio);
		CCMenuItemSprite highScore = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("highscore.png")),
				CCSprite.sprite(cache.getSpriteFrame("highscore_s.png")), this, "highScore");
		highScore.setScale(Game.scale_ratio);
		CCMenu menu = CCMenu.menu(play, highScore);
		menu.alignItemsVertically(10 * Game.scale_ratio);
		menu.setPosition(winSize.width / 2, winSize.height / 3);
		this.addChild(menu);
	}

	public void play(Object sender) {
		CCDirector.sharedDirector().replaceScene(DifficultyScene.scene());
	}

	public void highScore(Object sender) {
		CCDirector.sharedDirector().replaceScene(HighScoreScene.scene());
	}
}
