package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

/**
 * The main menu's background and title.
 */
public class MainGameBackgroundLayer extends CCLayer {

	public MainGameBackgroundLayer() {
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CCSprite bg = CCSprite.sprite(cache.getSpriteFrame("menu_bg.png"));
		bg.setAnchorPoint(0, 0);
		bg.setScaleX(Game.scale_ratio_x);
		bg.setScaleY(Game.scale_ratio_y);
		this.addChild(bg);
		CCSprite title = CCSprite.sprite(cache.getSpriteFrame("title.png"));
		title.setScale(Game.scale_ratio);
		title.setPosition(winSize.width / 2, winSize.height * 3 / 4);
		this.addChild(title);
	}
}
