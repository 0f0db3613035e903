/*
 * Declares no fields or methods, so it has no behaviour of its own.
 */
package org.cocos2d.utils;

public class SVGParser {
}
