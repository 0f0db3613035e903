/*
 * A bridge sprite from bridge01.png, anchored at its bottom-left corner; it neither collides nor
 * is fatal.
 */
package com.melvolio.clansrunner.sprites;

public class Bridge extends GameSprite {

	public Bridge() {
		super("bridge01.png");
		this.setAnchorPoint(0.0f, 0.0f);
	}

	public boolean canCollision() {
		return false;
	}

	public boolean isFatal() {
		return false;
	}
	
}
