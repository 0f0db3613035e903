// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a node showing a
// sprite frame; its content size is the frame's size.
package org.cocos2d.nodes;

import java.util.HashMap;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;
	private final HashMap<String, CCAnimation> animations = new HashMap<String, CCAnimation>();

	public CCSprite(CCSpriteFrame f) {
		setAnchorPoint(0.5f, 0.5f);
		setDisplayFrame(f);
	}

	public static CCSprite sprite(CCSpriteFrame f) { return new CCSprite(f); }

	public void setDisplayFrame(CCSpriteFrame f) {
		frame = f;
		if (f != null) {
			setContentSize(f.getOriginalSize());
		}
	}

	public CCSpriteFrame displayedFrame() { return frame; }
	public void addAnimation(CCAnimation a) { animations.put(a.name(), a); }
	public CCAnimation animationByName(String name) { return animations.get(name); }
}
