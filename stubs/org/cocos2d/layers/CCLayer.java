// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a layer that can take
// touches from CCDirector when touch is enabled; the default handlers take nothing.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	/**
	 * Its content size stays zero; cocos2d's layer takes the window size.
	 */
	public static CCLayer node() { return new CCLayer(); }
	public void setIsTouchEnabled(boolean enabled) { touchEnabled = enabled; }
	public boolean isTouchEnabled() { return touchEnabled; }
	public boolean ccTouchesBegan(MotionEvent e) { return false; }
	public boolean ccTouchesEnded(MotionEvent e) { return false; }
	public boolean ccTouchesMoved(MotionEvent e) { return false; }
}
