/*
 * A stone sprite from stone01.png, anchored at its top-left corner; it neither collides nor is
 * fatal.
 */
package com.melvolio.clansrunner.sprites;

public class Stone extends GameSprite {

	public Stone() {
		super("stone01.png");
		this.setAnchorPoint(0.0f, 1.0f);
	}

	public boolean canCollision() {
		return false;
	}

	public boolean isFatal() {
		return false;
	}

}
