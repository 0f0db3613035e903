/*
 * Reads the integer resource splash_game_id on the first call, keeps it in a process-wide
 * singleton, and ignores the context passed on later calls.
 */
package cyvonex.dgdxvkixn.signandroid.util.env;

import android.content.Context;

import com.melvolio.clansrunner.R;

/** The game id the app ships as the setting splash_game_id. */
public final class GameInfo {
	/**
	 * The splash tests clear this field by reflection so that the next call reads the resource
	 * again.
	 */
	private static GameInfo instance;
	private int gameId;

	private GameInfo(Context context) {
		gameId = context.getResources().getInteger(R.integer.splash_game_id);
	}

	public static GameInfo getInstance(Context context) {
		if (instance == null)
			instance = new GameInfo(context);
		return instance;
	}

	public int getGameId() {
		return gameId;
	}
}
