// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a menu item that, when
// activated, calls its target's public method <selector>(Object sender) with itself.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean enabled = true;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void activate() {
		if (!enabled) {
			return;
		}
		try {
			Method m = target.getClass().getMethod(selector, Object.class);
			m.setAccessible(true);
			m.invoke(target, this);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void setIsEnabled(boolean enabled) { this.enabled = enabled; }
	public boolean isEnabled() { return enabled; }
}
