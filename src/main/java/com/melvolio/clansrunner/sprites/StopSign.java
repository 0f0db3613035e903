/*
 * A stop-sign sprite from stopsign01.png, anchored at its bottom centre; collision and fatality
 * are both off.
 */
package com.melvolio.clansrunner.sprites;

public class StopSign extends GameSprite {

	public StopSign() {
		super("stopsign01.png");
		this.setAnchorPoint(0.5f, 0.0f);
	}

	public boolean canCollision() {
		return false;
	}

	public boolean isFatal() {
		return false;
	}
}
