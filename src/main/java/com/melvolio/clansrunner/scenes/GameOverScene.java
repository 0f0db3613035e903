/*
 * Assembles the game-over screen from a background layer, a star layer and a menu layer. They are
 * added in that order at the default z, so each draws over the previous one.
 */
package com.melvolio.clansrunner.scenes;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.layers.GameOverLayer;
import com.melvolio.clansrunner.layers.GameOverMenuLayer;
import com.melvolio.clansrunner.layers.GameOverStarLayer;

import org.cocos2d.layers.CCScene;

public class GameOverScene extends CCScene {
	public static GameOverScene scene(){
		return new GameOverScene();
	}
	
	private GameOverScene(){
		// The score stays 0 unless Game.isWin is set, so after a lost run both score layers
		// receive 0.
		long score = 0;
		if(Game.isWin){
			score = Game.score;
		}
		GameOverLayer bg = new GameOverLayer(score);
		this.addChild(bg);
		GameOverStarLayer sl = new GameOverStarLayer(score);
		this.addChild(sl);
		GameOverMenuLayer menu = new GameOverMenuLayer();
		this.addChild(menu);
	}
}
