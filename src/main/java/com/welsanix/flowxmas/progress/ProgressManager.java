package com.welsanix.flowxmas.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welsanix.flowxmas.level.LevelPack;

/**
 * Solved levels, kept per pack name and level with the fewest moves made.
 */
public class ProgressManager {

	private final Preferences preferences = Gdx.app.getPreferences("flowxmas-progress");

	public void markLevelAsSolved(LevelPack levelPack, int level, int moves) {
		String key = getKey(levelPack, level);
		if (!preferences.contains(key) || preferences.getInteger(key) > moves) {
			preferences.putInteger(key, moves);
			preferences.flush();
		}
	}

	public boolean isLevelSolved(LevelPack levelPack, int level) {
		return preferences.contains(getKey(levelPack, level));
	}

	public int getSolvedLevels(LevelPack levelPack) {
		int solved = 0;
		for (int level = 1; level <= levelPack.getLevels(); level++) {
			if (isLevelSolved(levelPack, level)) {
				solved++;
			}
		}
		return solved;
	}

	/**
	 * 0 when every level of the pack is solved.
	 */
	public int getFirstUnsolvedLevel(LevelPack levelPack) {
		for (int level = 1; level <= levelPack.getLevels(); level++) {
			if (!isLevelSolved(levelPack, level)) {
				return level;
			}
		}
		return 0;
	}

	public boolean isLevelLocked(LevelPack levelPack, int level) {
		return isLevelPackLocked(levelPack) || (level > 1 && !isLevelSolved(levelPack, level - 1));
	}

	/**
	 * The first pack is open; each later one opens once 10 levels of the pack before it are solved.
	 */
	public boolean isLevelPackLocked(LevelPack levelPack) {
		LevelPack[] levelPacks = LevelPack.getLevelPacks();
		for (int i = 1; i < levelPacks.length; i++) {
			if (levelPacks[i] == levelPack) {
				return getSolvedLevels(levelPacks[i - 1]) < 10;
			}
		}
		return false;
	}

	private String getKey(LevelPack levelPack, int level) {
		return levelPack.getName() + "/" + level;
	}
}
