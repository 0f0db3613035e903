// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): an action lasting
// `duration` seconds; each step calls update(t) with t from 0 to 1.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCAction {
	protected final float duration;
	protected float elapsed;

	protected CCIntervalAction(float duration) { this.duration = duration; }

	@Override
	public void startWithTarget(CCNode t) {
		super.startWithTarget(t);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	@Override
	public boolean isDone() { return elapsed >= duration; }
	public float getDuration() { return duration; }
	public float getElapsed() { return elapsed; }

	public abstract void update(float t);
}
