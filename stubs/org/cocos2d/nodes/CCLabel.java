// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): a label holding its
// text; its content size is a rough estimate (half the font size per character, font size high).
package org.cocos2d.nodes;

public class CCLabel extends CCSprite {
	private String text;
	private final float fontSize;

	protected CCLabel(String text, float fontSize) {
		super(null);
		this.fontSize = fontSize;
		setString(text);
	}

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return new CCLabel(text, fontSize);
	}

	public void setString(CharSequence s) {
		text = s.toString();
		setContentSize(text.length() * fontSize / 2, fontSize);
	}

	public String getString() { return text; }
}
