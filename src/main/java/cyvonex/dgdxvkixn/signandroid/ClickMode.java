/*
 * Integer constants for an ad's source type; TYPE_CLICK triggers an original-name lookup when a
 * click is logged.
 */
package cyvonex.dgdxvkixn.signandroid;

public final class ClickMode {
	public static final int TYPE_SHOW = 1;
	public static final int TYPE_CLICK = 2;

	private static final int VALUES[] = {
		TYPE_SHOW, TYPE_CLICK
	};
	
	protected ClickMode() {}
}
