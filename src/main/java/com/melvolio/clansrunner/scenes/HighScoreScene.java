/*
 * Wraps a single HighScoreLayer in a scene; scene() only calls the public constructor, so the two
 * give the same result.
 */
package com.melvolio.clansrunner.scenes;

import com.melvolio.clansrunner.layers.HighScoreLayer;

import org.cocos2d.layers.CCScene;

public class HighScoreScene extends CCScene {
	public static HighScoreScene scene(){
		return new HighScoreScene();
	}
	
	public HighScoreScene(){
		HighScoreLayer bg = new HighScoreLayer();
		this.addChild(bg);
	}
}
