// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a menu item shown by a
// node, its normal image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
	protected CCMenuItemSprite(CCNode normal, CCNode target, String selector) {
		super(normal, target, selector);
	}

	/** The selected image is never shown: nothing is drawn. */
	public static CCMenuItemSprite item(CCNode normal, CCNode selected, CCNode target, String selector) {
		return new CCMenuItemSprite(normal, target, selector);
	}
}
