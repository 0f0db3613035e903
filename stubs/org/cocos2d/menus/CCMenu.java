// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a touch-enabled layer
// of menu items, placed at the centre of the window like cocos2d's. A touch that ends inside a
// visible, enabled item's bounding box (in world space) activates that item.
package org.cocos2d.menus;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private static final float PADDING = 5;

	protected CCMenu(CCMenuItem... items) {
		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(s.width / 2, s.height / 2);
		setIsTouchEnabled(true);
		for (CCMenuItem item : items) {
			addChild(item);
		}
	}

	public static CCMenu menu(CCMenuItem... items) { return new CCMenu(items); }
	public void alignItemsVertically() { alignItemsVertically(PADDING); }

	/** Top to bottom, centred on the menu's position. */
	public void alignItemsVertically(float padding) {
		float height = -padding;
		for (CCNode item : getChildren()) {
			height += item.getContentSize().height * item.getScaleY() + padding;
		}
		float y = height / 2;
		for (CCNode item : getChildren()) {
			float h = item.getContentSize().height * item.getScaleY();
			item.setPosition(0, y - h / 2);
			y -= h + padding;
		}
	}

	public void alignItemsHorizontally() { alignItemsHorizontally(PADDING); }

	/** Left to right, centred on the menu's position. */
	public void alignItemsHorizontally(float padding) {
		float width = -padding;
		for (CCNode item : getChildren()) {
			width += item.getContentSize().width * item.getScaleX() + padding;
		}
		float x = -width / 2;
		for (CCNode item : getChildren()) {
			float w = item.getContentSize().width * item.getScaleX();
			item.setPosition(x + w / 2, 0);
			x += w + padding;
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent e) { return itemAt(e) != null; }

	@Override
	public boolean ccTouchesEnded(MotionEvent e) {
		// This activates the item under the lifted touch even when the touch began off the menu;
		// cocos2d's menu acts only on a touch it claimed when it began.
		CCMenuItem item = itemAt(e);
		if (item == null) {
			return false;
		}
		item.activate();
		return true;
	}

	/** The topmost visible, enabled item whose world-space bounding box holds the touch's GL point. */
	private CCMenuItem itemAt(MotionEvent e) {
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(e.getX(), e.getY()));
		List<CCNode> children = getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			if (!(children.get(i) instanceof CCMenuItem)) {
				continue;
			}
			CCMenuItem item = (CCMenuItem) children.get(i);
			CGRect r = item.getBoundingBox();
			CGPoint min = convertToWorldSpace(CGRect.minX(r), CGRect.minY(r));
			CGPoint max = convertToWorldSpace(CGRect.maxX(r), CGRect.maxY(r));
			if (item.getVisible() && item.isEnabled()
					&& CGRect.containsPoint(CGRect.make(min.x, min.y, max.x - min.x, max.y - min.y), p)) {
				return item;
			}
		}
		return null;
	}
}
