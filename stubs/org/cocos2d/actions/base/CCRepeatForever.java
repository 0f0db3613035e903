// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): repeats an interval
// action forever, restarting it (with the time left over) each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction other;

	protected CCRepeatForever(CCIntervalAction a) { other = a; }
	public static CCRepeatForever action(CCIntervalAction a) { return new CCRepeatForever(a); }

	@Override
	public void startWithTarget(CCNode t) {
		super.startWithTarget(t);
		other.startWithTarget(t);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			float over = other.getElapsed() - other.getDuration();
			other.startWithTarget(target);
			other.step(over);
		}
	}

	@Override
	public boolean isDone() { return false; }
}
