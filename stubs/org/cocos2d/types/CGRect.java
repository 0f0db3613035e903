// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a rectangle (origin bottom-left).
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public CGRect(float x, float y, float w, float h) {
		origin = CGPoint.make(x, y);
		size = CGSize.make(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) { return new CGRect(x, y, w, h); }

	public static boolean intersects(CGRect a, CGRect b) {
		return !(maxX(a) < minX(b) || maxX(b) < minX(a) || maxY(a) < minY(b) || maxY(b) < minY(a));
	}

	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= minX(r) && p.x < maxX(r) && p.y >= minY(r) && p.y < maxY(r);
	}

	public static float minX(CGRect r) { return r.origin.x; }
	public static float maxX(CGRect r) { return r.origin.x + r.size.width; }
	public static float minY(CGRect r) { return r.origin.y; }
	public static float maxY(CGRect r) { return r.origin.y + r.size.height; }
}
