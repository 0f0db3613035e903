// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a named list of
// sprite frames shown one every `delay` seconds.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
	private final String name;
	private final float delay;
	private final ArrayList<CCSpriteFrame> frames;

	protected CCAnimation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		this.name = name;
		this.delay = delay;
		this.frames = frames;
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(name, delay, frames);
	}

	public String name() { return name; }
	public float delay() { return delay; }
	public ArrayList<CCSpriteFrame> frames() { return frames; }
}
