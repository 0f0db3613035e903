package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

/**
 * Three star places, filled one per STAR_SCORE points of the score (at most three); GameLayer
 * scores 10 for each obstacle passed.
 */
public class GameOverStarLayer extends CCLayer {
	private static final long STAR_SCORE = 20;

	public GameOverStarLayer(long score) {
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// A score of 30 gives one star, 40 gives two, and 60 or more gives three.
		long stars = Math.min(3, score / STAR_SCORE);
		for (int i = 0; i < 3; i++) {
			CCSprite star = CCSprite.sprite(cache.getSpriteFrame(i < stars ? "star.png" : "star_empty.png"));
			star.setScale(Game.scale_ratio);
			// With i - 1, the middle star sits at the centre and the others 48 scaled pixels to
			// either side.
			star.setPosition(winSize.width / 2 + (i - 1) * 48 * Game.scale_ratio, winSize.height / 2);
			this.addChild(star);
		}
	}
}
