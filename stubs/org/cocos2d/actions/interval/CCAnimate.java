// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): steps a sprite's
// display frame through an animation's frames, one every `delay` seconds.
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCIntervalAction {
	private final CCAnimation animation;

	protected CCAnimate(CCAnimation a) {
		super(a.delay() * a.frames().size());
		animation = a;
	}

	public static CCAnimate action(CCAnimation a) { return new CCAnimate(a); }

	@Override
	public void update(float t) {
		ArrayList<CCSpriteFrame> frames = animation.frames();
		int i = Math.min(frames.size() - 1, (int) (t * frames.size()));
		((CCSprite) target).setDisplayFrame(frames.get(i));
	}
}
