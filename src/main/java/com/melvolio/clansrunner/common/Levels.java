package com.melvolio.clansrunner.common;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

/**
 * The levels are the assets levels/level1.txt, levels/level2.txt, ... without a hole in the numbers.
 */
public class Levels {

	private static int levelCount = 0;

	/**
	 * Counts the level files up to the first number that has none; needs CCDirector.theApp.
	 */
	public static void load() {
		levelCount = 0;
		// Counting stops at the first missing number, so level4 is never counted without level3.
		while (exists(getLevelDataPath(levelCount + 1))) {
			levelCount++;
		}
	}

	private static boolean exists(String path) {
		try {
			// Opening and closing the asset is the existence check; any IOException counts as
			// missing.
			CCDirector.theApp.getAssets().open(path).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The asset path of a level, counted from 1.
	 */
	public static String getLevelDataPath(int level) {
		return "levels/level" + level + ".txt";
	}

	public static int getLevelCount() {
		return levelCount;
	}
}
