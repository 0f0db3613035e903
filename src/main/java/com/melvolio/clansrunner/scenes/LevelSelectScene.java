/*
 * Builds the level-select screen from the selection layer with an animated cloud drawn on top of
 * it.
 */
package com.melvolio.clansrunner.scenes;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.layers.LevelSelectLayer;
import com.melvolio.clansrunner.sprites.Cloud;

import org.cocos2d.layers.CCScene;

public class LevelSelectScene extends CCScene {
	public static LevelSelectScene scene(){
		return new LevelSelectScene();
	}
	
	public LevelSelectScene(){
		LevelSelectLayer bg = new LevelSelectLayer();
		this.addChild(bg);
		Cloud cloud = new Cloud();
		cloud.InitCloud();
		// The fixed design position 178, 98 is multiplied by Game's per-axis scale ratios.
		cloud.setPosition(178*Game.scale_ratio_x,98*Game.scale_ratio_y);
		// z order 2 keeps the cloud above the layer, which was added at the default z of 0.
		this.addChild(cloud,2);
	}
}
