/*
 * Builds a scene whose only content is a DifficultyLayer, created anew each time scene() or the
 * constructor runs.
 */
package com.melvolio.clansrunner.scenes;

import com.melvolio.clansrunner.layers.DifficultyLayer;

import org.cocos2d.layers.CCScene;

public class DifficultyScene extends CCScene {
	public static DifficultyScene scene(){
		return new DifficultyScene();
	}
	public DifficultyScene() {
		DifficultyLayer layer = new DifficultyLayer();
		this.addChild(layer);
	}
}
