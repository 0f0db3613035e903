/*
 * Builds the main menu scene from a background layer, a menu layer and an animated cloud. All
 * three are added at the default z, so each draws over the one before.
 */
package com.melvolio.clansrunner.scenes;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.layers.AlertDialog;
import com.melvolio.clansrunner.layers.MainGameBackgroundLayer;
import com.melvolio.clansrunner.layers.MainGameMenuLayer;
import com.melvolio.clansrunner.sprites.Cloud;

import org.cocos2d.layers.CCScene;

public class MainScene extends CCScene {
	public static MainScene scene(){
		return new MainScene();
	}
	
	AlertDialog confirmDialog;
	
	public MainScene(){
		MainGameBackgroundLayer bg = new MainGameBackgroundLayer();
		this.addChild(bg);
		MainGameMenuLayer menu = new MainGameMenuLayer();
		this.addChild(menu);
		Cloud cloud = new Cloud();
		cloud.InitCloud();
		// The cloud uses the same scaled placement, 178, 98 times Game's scale ratios, as on the
		// level-select screen.
		cloud.setPosition(178*Game.scale_ratio_x,98*Game.scale_ratio_y);
		this.addChild(cloud);
	}
}
