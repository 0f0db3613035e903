package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

/**
 * Game over background: won or lost (Game.isWin), and the score.
 */
public class GameOverLayer extends CCLayer {

	public GameOverLayer(long score) {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CCSprite bg = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("menu_bg.png"));
		bg.setAnchorPoint(0, 0);
		bg.setScaleX(Game.scale_ratio_x);
		bg.setScaleY(Game.scale_ratio_y);
		this.addChild(bg);
		CCLabel result = CCLabel.makeLabel(Game.isWin ? "You win!" : "Game over", "DroidSans", 32 * Game.scale_ratio);
		result.setPosition(winSize.width / 2, winSize.height * 5 / 6);
		this.addChild(result);
		CCLabel scoreLabel = CCLabel.makeLabel("Score: " + score, "DroidSans", 24 * Game.scale_ratio);
		scoreLabel.setPosition(winSize.width / 2, winSize.height * 2 / 3);
		this.addChild(scoreLabel);
	}
}
