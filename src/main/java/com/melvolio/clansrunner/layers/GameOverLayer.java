/*
 * Draws the game over screen's two labels over the menu background: a result line chosen from
 * Game.isWin, and the score passed in.
 */
package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;

/**
 * Game over background: won or lost (Game.isWin), and the score.
 */
public class GameOverLayer extends CCLayer {

	public GameOverLayer(long score) {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.addChild(MainGameBackgroundLayer.background());
		// Game.isWin must already hold this run's result. GameLayer's endGame sets it before it
		// replaces the scene.
		CCLabel result = CCLabel.makeLabel(Game.isWin ? "You win!" : "Game over", "DroidSans", 32 * Game.scale_ratio);
		// The result sits at five sixths of the height and the score at two thirds, about 267 and
		// 213 on a 320-high window.
		result.setPosition(winSize.width / 2, winSize.height * 5 / 6);
		this.addChild(result);
		CCLabel scoreLabel = CCLabel.makeLabel("Score: " + score, "DroidSans", 24 * Game.scale_ratio);
		scoreLabel.setPosition(winSize.width / 2, winSize.height * 2 / 3);
		this.addChild(scoreLabel);
	}
}
