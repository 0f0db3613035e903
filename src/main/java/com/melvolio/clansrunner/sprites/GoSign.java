/*
 * A go-sign sprite from gosign01.png, anchored at its bottom centre; it has no collision and no
 * fatal effect.
 */
package com.melvolio.clansrunner.sprites;

public class GoSign extends GameSprite {

	public GoSign() {
		super("gosign01.png");
		this.setAnchorPoint(0.5f, 0.0f);
	}

	public boolean canCollision() {
		return false;
	}

	public boolean isFatal() {
		return false;
	}
	
	
}
