// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a menu item shown by a
// node (its normal image); its size is that node's.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCNode normal;

	protected CCMenuItemSprite(CCNode normal, CCNode target, String selector) {
		super(target, selector);
		this.normal = normal;
		normal.setAnchorPoint(0, 0);
		normal.setPosition(0, 0);
		addChild(normal);
	}

	/** The selected image is never shown: nothing is drawn. */
	public static CCMenuItemSprite item(CCNode normal, CCNode selected, CCNode target, String selector) {
		return new CCMenuItemSprite(normal, target, selector);
	}

	@Override
	public CGSize getContentSize() { return normal.getContentSize(); }
}
