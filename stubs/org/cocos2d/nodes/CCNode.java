// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a node with children
// (kept in z order), position, anchor, scale, visibility, content size, actions and scheduled
// selectors. Actions and selectors are ticked by CCDirector's frame loop while the node is running.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private final LinkedHashMap<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private CCNode parent;
	private int tag = -1;
	private int zOrder;
	private boolean running;
	private boolean visible = true;
	private float x, y, anchorX, anchorY, scaleX = 1, scaleY = 1;
	private CGSize contentSize = CGSize.zero();

	/** A scheduled selector: public void name(float dt), called every interval (0: every frame). */
	private static class Timer {
		Method method;
		float interval, elapsed;
	}

	public static CCNode node() { return new CCNode(); }
	public CCNode addChild(CCNode c) { return addChild(c, 0, c.tag); }
	public CCNode addChild(CCNode c, int z) { return addChild(c, z, c.tag); }

	public CCNode addChild(CCNode c, int z, int tag) {
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) {
			i++;
		}
		children.add(i, c);
		c.zOrder = z;
		c.tag = tag;
		c.parent = this;
		if (running) {
			c.onEnter();
		}
		return this;
	}

	public void removeChild(CCNode c, boolean cleanup) {
		if (!children.remove(c)) {
			return;
		}
		if (c.running) {
			c.onExit();
		}
		if (cleanup) {
			c.stopAllActions();
			c.unscheduleAllSelectors();
		}
		c.parent = null;
	}

	public List<CCNode> getChildren() { return children; }
	public CCNode getParent() { return parent; }

	public int getTag() { return tag; }
	public void setTag(int tag) { this.tag = tag; }

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(CGPoint p) { setPosition(p.x, p.y); }
	public CGPoint getPosition() { return CGPoint.ccp(x, y); }

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setAnchorPoint(CGPoint p) { setAnchorPoint(p.x, p.y); }

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) { scaleX = s; }
	public void setScaleY(float s) { scaleY = s; }
	public float getScaleX() { return scaleX; }
	public float getScaleY() { return scaleY; }
	public void setVisible(boolean v) { visible = v; }
	public boolean getVisible() { return visible; }
	public void setContentSize(CGSize s) { setContentSize(s.width, s.height); }
	public void setContentSize(float w, float h) { contentSize = CGSize.make(w, h); }
	public CGSize getContentSize() { return CGSize.make(contentSize.width, contentSize.height); }

	/** In the parent's space: position - anchor * size * scale, size * scale. */
	public CGRect getBoundingBox() {
		// Rotation and skew are not modelled here, so the box is always axis-aligned, unlike
		// cocos2d, whose bounding box applies the node's full transform, rotation included.
		CGSize s = getContentSize();
		return CGRect.make(x - anchorX * s.width * scaleX, y - anchorY * s.height * scaleY,
				s.width * scaleX, s.height * scaleY);
	}

	/** From this node's space (origin at the bottom-left of its content) to the scene's. */
	public CGPoint convertToWorldSpace(float px, float py) {
		for (CCNode n = this; n != null; n = n.parent) {
			CGSize s = n.getContentSize();
			px = n.x + (px - n.anchorX * s.width) * n.scaleX;
			py = n.y + (py - n.anchorY * s.height) * n.scaleY;
		}
		return CGPoint.ccp(px, py);
	}

	public CCAction runAction(CCAction a) {
		a.startWithTarget(this);
		actions.add(a);
		return a;
	}

	public void stopAllActions() { actions.clear(); }
	public int numberOfRunningActions() { return actions.size(); }
	public void schedule(String selector) { schedule(selector, 0); }

	public void schedule(String selector, float interval) {
		Timer t = new Timer();
		try {
			t.method = getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
		t.method.setAccessible(true);
		t.interval = interval;
		timers.put(selector, t);
	}

	public void unschedule(String selector) { timers.remove(selector); }
	public void unscheduleAllSelectors() { timers.clear(); }

	public void onEnter() {
		running = true;
		for (CCNode c : new ArrayList<CCNode>(children)) {
			c.onEnter();
		}
	}

	public void onExit() {
		running = false;
		for (CCNode c : new ArrayList<CCNode>(children)) {
			c.onExit();
		}
	}

	public boolean isRunning() { return running; }

	/** One frame of CCDirector's loop: scheduled selectors, then actions (copies, so callees may change them). */
	void tick(float dt) {
		// Selectors and actions are stepped directly by CCDirector's walk over running nodes here,
		// unlike cocos2d, where a shared scheduler and action manager drive them.
		for (Timer t : new ArrayList<Timer>(timers.values())) {
			if (!running || !timers.containsValue(t)) {
				continue;
			}
			t.elapsed += dt;
			if (t.elapsed >= t.interval) {
				float elapsed = t.elapsed;
				t.elapsed = 0;
				invoke(t.method, this, elapsed);
			}
		}
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			if (!running || !actions.contains(a)) {
				continue;
			}
			a.step(dt);
			if (a.isDone()) {
				actions.remove(a);
			}
		}
	}

	/** Calls m on target, passing on what the method throws. */
	protected static void invoke(Method m, Object target, Object arg) {
		try {
			m.invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
