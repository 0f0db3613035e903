/*
 * Wraps a private SharedPreferences file behind one process-wide instance. initialize must run
 * before any getter or setter, since prefs is null until then.
 */
package com.melvolio.clansrunner.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvolio.clansrunner.common.Game;

/**
 * Keeps each level's best score, the highest unlocked level and the difficulty in
 * SharedPreferences.
 */
public class LocalDataManager {
	private static final String PREFS_NAME = "clansrunner";
	/**
	 * The prefix is joined with the level number, so level 3's best score is stored under
	 * best_score_3.
	 */
	private static final String KEY_BEST_SCORE = "best_score_";
	private static final String KEY_UNLOCKED_LEVEL = "unlocked_level";
	private static final String KEY_DIFFICULTY = "difficulty";

	private static LocalDataManager instance = new LocalDataManager();
	private SharedPreferences prefs;

	public static LocalDataManager getInstance() {
		return instance;
	}

	/**
	 * Must run before any other call; also loads the stored difficulty into Game.
	 */
	public void initialize(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Reading the difficulty back here keeps Game.difficulty in step with the stored choice
		// after a restart.
		Game.difficulty = getDifficulty();
	}

	public long getBestScore(int level) {
		return prefs.getLong(KEY_BEST_SCORE + level, 0);
	}

	public void saveBestScore(int level, long score) {
		// Only a higher score is written, so a worse run leaves the best unchanged and a score of
		// 0 is never stored.
		if (score > getBestScore(level)) {
			prefs.edit().putLong(KEY_BEST_SCORE + level, score).commit();
		}
	}

	public int getUnlockedLevel() {
		// Level 1 is open when nothing has been stored.
		return prefs.getInt(KEY_UNLOCKED_LEVEL, 1);
	}

	public void unlockLevel(int level) {
		// The unlocked level never goes down: unlocking level 2 while level 4 is open changes
		// nothing.
		if (level > getUnlockedLevel()) {
			prefs.edit().putInt(KEY_UNLOCKED_LEVEL, level).commit();
		}
	}

	public int getDifficulty() {
		return prefs.getInt(KEY_DIFFICULTY, Game.DIFFICULTY_NORMAL);
	}

	public void setDifficulty(int difficulty) {
		// commit writes on the calling thread before it returns.
		prefs.edit().putInt(KEY_DIFFICULTY, difficulty).commit();
	}
}
