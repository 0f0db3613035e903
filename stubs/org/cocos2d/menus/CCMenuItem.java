// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a menu item shown by a
// node (an image or a label), whose size is that node's; when activated, it calls its target's
// public method <selector>(Object sender) with itself.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCMenuItem extends CCNode {
	private final CCNode shown;
	private final Object target;
	private final String selector;
	private boolean enabled = true;

	protected CCMenuItem(CCNode shown, Object target, String selector) {
		this.shown = shown;
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
		shown.setAnchorPoint(0, 0);
		shown.setPosition(0, 0);
		addChild(shown);
	}

	public void activate() {
		if (!enabled) {
			return;
		}
		try {
			invoke(target.getClass().getMethod(selector, Object.class), target, this);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public CGSize getContentSize() { return shown.getContentSize(); }

	public void setIsEnabled(boolean enabled) { this.enabled = enabled; }
	public boolean isEnabled() { return enabled; }
}
