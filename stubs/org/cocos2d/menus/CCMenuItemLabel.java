// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a menu item shown by a
// label; its size is the label's.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCMenuItemLabel extends CCMenuItem {
	private final CCLabel label;

	protected CCMenuItemLabel(CCLabel label, CCNode target, String selector) {
		super(target, selector);
		this.label = label;
		label.setAnchorPoint(0, 0);
		label.setPosition(0, 0);
		addChild(label);
	}

	public static CCMenuItemLabel item(CCLabel label, CCNode target, String selector) {
		return new CCMenuItemLabel(label, target, selector);
	}

	@Override
	public CGSize getContentSize() { return label.getContentSize(); }
}
