package com.melvolio.clansrunner.sprites;

import com.melvolio.clansrunner.common.Game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * A level piece drawn from one frame of the shared cache, scaled to the screen and anchored at its
 * bottom centre. Kinds without a class of their own are made from it with their collision flags.
 */
public class GameSprite extends CCSprite {

	private boolean collision;
	private boolean fatal;

	/**
	 * Scenery: never collides and never kills.
	 */
	public GameSprite(String frameName) {
		this(frameName, false, false);
	}

	public GameSprite(String frameName, boolean collision, boolean fatal) {
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(frameName));
		this.collision = collision;
		this.fatal = fatal;
		// With a bottom centre anchor, a level's y is where the piece stands.
		this.setAnchorPoint(0.5f, 0.0f);
		// Both ratios are applied, as with the level coordinates.
		this.setScaleX(Game.scale_ratio_x);
		this.setScaleY(Game.scale_ratio_y);
	}

	public boolean canCollision() {
		return collision;
	}

	public boolean isFatal() {
		return fatal;
	}

}
