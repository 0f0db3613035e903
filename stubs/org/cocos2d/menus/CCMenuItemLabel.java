// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a menu item shown by a
// label.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;

public class CCMenuItemLabel extends CCMenuItem {
	protected CCMenuItemLabel(CCLabel label, CCNode target, String selector) {
		super(label, target, selector);
	}

	public static CCMenuItemLabel item(CCLabel label, CCNode target, String selector) {
		return new CCMenuItemLabel(label, target, selector);
	}
}
