/*
 * Checks ProgressManager's unlocking rules and stored move counts, starting from no progress.
 * Levels in a pack open one at a time up to the first unsolved one. The second pack opens once ten
 * levels of the first are solved. Each level keeps its fewest moves in the "flowxmas-progress"
 * preferences.
 */
package com.welsanix.flowxmas.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welsanix.flowxmas.GameRunner;
import com.welsanix.flowxmas.level.LevelPack;
import org.junit.Test;

public class ProgressManagerTest {

	private static final LevelPack FIRST = LevelPack.getLevelPacks()[0];
	private static final LevelPack SECOND = LevelPack.getLevelPacks()[1];

	@Test
	public void levelsAndPacksOpenOneAfterAnother() throws Exception {
		new GameRunner();
		ProgressManager progress = new ProgressManager();
		assertFalse(progress.isLevelLocked(FIRST, 1));
		assertTrue(progress.isLevelLocked(FIRST, 2));
		assertTrue(progress.isLevelPackLocked(SECOND));
		assertTrue(progress.isLevelLocked(SECOND, 1));

		// Nine solved levels keep the second pack locked; solving level 12 out of order makes ten,
		// which opens it, so the count of solved levels decides, not the highest one.
		for (int level = 1; level <= 9; level++) {
			progress.markLevelAsSolved(FIRST, level, 40);
		}
		assertTrue(progress.isLevelPackLocked(SECOND));
		progress.markLevelAsSolved(FIRST, 12, 40);
		assertEquals(10, progress.getSolvedLevels(FIRST));
		// Level 10 is the first unsolved, so it is open while 11 stays locked, even though 12 is
		// already solved.
		assertEquals(10, progress.getFirstUnsolvedLevel(FIRST));
		assertFalse(progress.isLevelLocked(FIRST, 10));
		assertTrue(progress.isLevelLocked(FIRST, 11));
		assertFalse(progress.isLevelPackLocked(SECOND));
		assertFalse(progress.isLevelLocked(SECOND, 1));
		assertTrue(progress.isLevelPackLocked(LevelPack.getLevelPacks()[2]));
	}

	@Test
	public void keepsTheFewestMovesAndEndsAtZeroWhenAllAreSolved() throws Exception {
		GameRunner runner = new GameRunner();
		ProgressManager progress = new ProgressManager();
		// Moves of 30, 24 and 28 leave 24 stored under "5x5/1", so a worse later result never
		// overwrites a better one.
		progress.markLevelAsSolved(FIRST, 1, 30);
		progress.markLevelAsSolved(FIRST, 1, 24);
		progress.markLevelAsSolved(FIRST, 1, 28);
		assertEquals(24, runner.preferences("flowxmas-progress").getInteger("5x5/1"));

		for (int level = 2; level <= 200; level++) {
			progress.markLevelAsSolved(FIRST, level, 24);
		}
		// Once all 200 levels are solved no unsolved level is left, and 0 stands for that.
		assertEquals(0, progress.getFirstUnsolvedLevel(FIRST));
	}
}
