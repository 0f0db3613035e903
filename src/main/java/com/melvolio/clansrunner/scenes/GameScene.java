/*
 * Starts a level. scene() resets the shared Game state first. The constructor then builds a
 * GameLayer from that level's data path and registers it as Game.delegate.
 */
package com.melvolio.clansrunner.scenes;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.common.Levels;
import com.melvolio.clansrunner.layers.GameLayer;

import org.cocos2d.layers.CCScene;

public class GameScene extends CCScene {
	private static final String TAG = "GameScene";
	public static GameScene scene(int level){
		Game.init();
		return new GameScene(level);
	}
	
	private GameScene(int level){
		GameLayer layer = new GameLayer(Levels.getLevelDataPath(level));
		// Game.delegate always ends up pointing at the most recently built level's layer.
		Game.delegate = layer;
		this.addChild(layer);
	}
}
