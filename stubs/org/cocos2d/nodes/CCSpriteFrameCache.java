// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): the shared sprite
// frame cache. It reads only the frame names and sizes from a plist asset (no texture).
package org.cocos2d.nodes;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CCSpriteFrameCache {
	private static CCSpriteFrameCache shared;
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (shared == null) {
			shared = new CCSpriteFrameCache();
		}
		return shared;
	}

	/**
	 * Reads <key>frames</key><dict><key>name.png</key><dict>...</dict>... where each frame's size
	 * is the last of "frame" {{x,y},{w,h}} and "sourceSize" {w,h}.
	 */
	public void addSpriteFrames(String plistAsset) {
		try (InputStream in = CCDirector.theApp.getAssets().open(plistAsset)) {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// The plist DOCTYPE names Apple's DTD: don't fetch it.
			db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Element root = elements(db.parse(in).getDocumentElement()).get(0);
			List<Element> entries = elements(valueOf(root, "frames"));
			for (int i = 0; i + 1 < entries.size(); i += 2) {
				String name = entries.get(i).getTextContent().trim();
				List<Element> props = elements(entries.get(i + 1));
				float w = 0, h = 0;
				for (int j = 0; j + 1 < props.size(); j += 2) {
					String key = props.get(j).getTextContent().trim();
					String value = props.get(j + 1).getTextContent();
					if (key.equals("frame") || key.equals("sourceSize")) {
						List<Float> n = numbers(value);
						// In the real engine the cache keeps the "frame" rectangle and takes the
						// original size from "sourceSize" alone, so here a plist that lists
						// "frame" after "sourceSize" sizes the frame by its trimmed rectangle
						// instead.
						w = n.get(n.size() - 2);
						h = n.get(n.size() - 1);
					}
				}
				frames.put(name, new CCSpriteFrame(name, w, h));
			}
		} catch (Exception e) {
			throw new RuntimeException("Can't read sprite frames from " + plistAsset, e);
		}
	}

	public CCSpriteFrame getSpriteFrame(String name) { return frames.get(name); }

	private static Element valueOf(Element dict, String key) {
		List<Element> e = elements(dict);
		for (int i = 0; i + 1 < e.size(); i += 2) {
			if (e.get(i).getTextContent().trim().equals(key)) {
				return e.get(i + 1);
			}
		}
		throw new IllegalArgumentException("no key " + key);
	}

	private static List<Element> elements(Node parent) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static List<Float> numbers(String s) {
		List<Float> list = new ArrayList<Float>();
		Matcher m = NUMBER.matcher(s);
		while (m.find()) {
			list.add(Float.parseFloat(m.group()));
		}
		return list;
	}
}
