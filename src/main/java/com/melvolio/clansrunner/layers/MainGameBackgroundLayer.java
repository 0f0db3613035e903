/*
 * Draws the main menu's backdrop and title image. The static background() helper gives every other
 * screen its own backdrop sprite.
 */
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
		this.addChild(background());
		CCSprite title = CCSprite.sprite(cache.getSpriteFrame("title.png"));
		title.setScale(Game.scale_ratio);
		title.setPosition(winSize.width / 2, winSize.height * 3 / 4);
		this.addChild(title);
	}

	/**
	 * The menu background, scaled to the window; the other screens stand on it too.
	 */
	public static CCSprite background() {
		// A new sprite is made on each call, since a node can have only one parent and each screen
		// adds its own.
		CCSprite bg = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("menu_bg.png"));
		// Anchored at the bottom-left corner, so scaling by the window ratios stretches it from
		// the origin across the whole window.
		bg.setAnchorPoint(0, 0);
		bg.setScaleX(Game.scale_ratio_x);
		bg.setScaleY(Game.scale_ratio_y);
		return bg;
	}
}
