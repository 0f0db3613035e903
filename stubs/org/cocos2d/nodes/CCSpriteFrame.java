// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a named frame of a
// sprite sheet, holding only its size (no texture).
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCSpriteFrame {
	private final String name;
	private final CGSize originalSize;

	CCSpriteFrame(String name, float w, float h) {
		this.name = name;
		originalSize = CGSize.make(w, h);
	}

	public String getName() { return name; }
	public CGSize getOriginalSize() { return CGSize.make(originalSize.width, originalSize.height); }
}
