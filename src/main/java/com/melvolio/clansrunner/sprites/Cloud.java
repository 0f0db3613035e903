/*
 * An animated cloud sprite that cycles through three frames from the shared sprite frame cache.
 * The constructor shows cloud01.png, scaled by Game's per-axis ratios and centred on its position.
 * InitCloud must then be called to load the frames and start the endless animation.
 */
package com.melvolio.clansrunner.sprites;

import com.melvolio.clansrunner.common.Game;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Cloud extends CCSprite {
	
	private CCSpriteFrameCache cache = null;
	private ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
	private int index = 0;
	
	public Cloud() {
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("cloud01.png"));
		this.setAnchorPoint(0.5f, 0.5f);
		this.setScaleX(Game.scale_ratio_x);
		this.setScaleY(Game.scale_ratio_y);
	}
	
	public void InitCloud() {
		cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		int count = 3;
		for (int i = 0; i < count; i ++) {
			// For i from 0 to 2, the fixed 0 in the pattern produces cloud01.png, cloud02.png and
			// cloud03.png.
			frames.add(cache.getSpriteFrame(String.format("cloud0%d.png", i + 1)));
		}
		// Each frame lasts 0.5 / 3, about 0.167 s, so one full cycle takes half a second however
		// many frames there are.
		CCAnimation anim = CCAnimation.animation("cloud", 0.5f / frames.size(), frames);
		this.addAnimation(anim);
		this.runAction(CCRepeatForever.action(CCAnimate.action(this.animationByName("cloud"))));
	}
	
}
