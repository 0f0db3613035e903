// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): an action that a node
// runs; CCNode steps it on each frame of CCDirector's loop until it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;

	public void startWithTarget(CCNode t) { target = t; }

	public abstract void step(float dt);

	public abstract boolean isDone();
}
