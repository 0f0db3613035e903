// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a width and a height.
package org.cocos2d.types;

public class CGSize {
	public float width, height;

	public CGSize(float w, float h) {
		width = w;
		height = h;
	}

	public static CGSize make(float w, float h) { return new CGSize(w, h); }
	public static CGSize zero() { return new CGSize(0, 0); }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
}
