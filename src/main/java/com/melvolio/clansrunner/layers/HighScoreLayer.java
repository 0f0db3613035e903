/*
 * Lists the best score stored for each level counted by Levels, below a title, over the menu
 * background. A level with no stored score shows 0, the stored default.
 */
package com.melvolio.clansrunner.layers;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.common.Levels;
import com.melvolio.clansrunner.manager.LocalDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;

/**
 * Each level's best score, one line a level.
 */
public class HighScoreLayer extends CCLayer {

	public HighScoreLayer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.addChild(MainGameBackgroundLayer.background());
		CCLabel title = CCLabel.makeLabel("High scores", "DroidSans", 28 * Game.scale_ratio);
		title.setPosition(winSize.width / 2, winSize.height - 40 * Game.scale_ratio);
		this.addChild(title);
		LocalDataManager data = LocalDataManager.getInstance();
		for (int level = 1; level <= Levels.getLevelCount(); level++) {
			CCLabel line = CCLabel.makeLabel("Level " + level + ": " + data.getBestScore(level),
					"DroidSans", 20 * Game.scale_ratio);
			// Each line sits 30 scaled pixels below the last. On a 320-high window at scale 1,
			// level 1 is at 230 and level 2 at 200.
			line.setPosition(winSize.width / 2, winSize.height - (60 + 30 * level) * Game.scale_ratio);
			this.addChild(line);
		}
	}
}
