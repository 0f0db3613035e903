package com.melvolio.clansrunner.common;

import com.melvolio.clansrunner.layers.GameLayer;

/**
 * Static game state shared by the activity, the scenes and the layers.
 */
public class Game {
	/**
	 * These values index GameLayer.SPEEDS, so only 0 to 2 are valid.
	 */
	public static final int DIFFICULTY_EASY = 0;
	public static final int DIFFICULTY_NORMAL = 1;
	public static final int DIFFICULTY_HARD = 2;

	public static float scale_ratio, scale_ratio_x, scale_ratio_y;
	public static float groundH_y, groundM_y, groundL_y;
	public static boolean isWin;
	/**
	 * GameLayer copies its score here when a run ends, and init() clears it.
	 */
	public static long score;
	/**
	 * The running level's layer; GameScene sets it.
	 */
	public static GameLayer delegate;
	/**
	 * The level being played, from 1.
	 */
	public static int level = 1;
	/**
	 * LocalDataManager.initialize replaces this with the stored choice.
	 */
	public static int difficulty = DIFFICULTY_NORMAL;

	/**
	 * Resets the result of the last run before a level starts.
	 */
	public static void init() {
		isWin = false;
		score = 0;
	}
}
