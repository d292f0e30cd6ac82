/*
 * Drives the level-selection screens through GameRunner, with progress stored beforehand, and
 * checks what they show and where clicks lead. The pack list must give each pack its progress or a
 * lock, with a header before the hidden packs. A pack's grid must mark solved, open and locked
 * levels and scroll toward the first unsolved one. Back and the list's first image button must
 * each step one screen out.
 */
package com.welsanix.flowxmas.levelselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.welsanix.flowxmas.GameRunner;
import com.welsanix.flowxmas.game.GameState;
import com.welsanix.flowxmas.level.LevelPack;
import com.welsanix.flowxmas.levelselector.actor.LevelButton;
import com.welsanix.flowxmas.menu.MainMenuState;
import com.welsanix.flowxmas.progress.ProgressManager;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class LevelSelectTest {

	@Test
	public void packListShowsThePacksInOrderWithTheHiddenHeader() throws Exception {
		GameRunner runner = new GameRunner().start();
		// Ten solved levels in the first pack open the second, so "6 x 6" is expected to show "0 /
		// 200" and "7 x 7" to show "locked".
		for (int level = 1; level <= 10; level++) {
			runner.app.getProgressManager().markLevelAsSolved(LevelPack.getLevelPacks()[0], level, 30);
		}
		runner.click("Play");

		List<String> texts = runner.find(Label.class, l -> true).stream()
				.map(l -> l.getText().toString()).collect(Collectors.toList());
		// Labels come in screen order: each pack name is followed by its solved / total count when
		// open, or by "locked".
		assertEquals(List.of("Level Packs", "5 x 5", "10 / 200", "6 x 6", "0 / 200", "7 x 7", "locked", "8 x 8", "locked",
				"Hidden", "7 x 7 Hidden", "locked", "8 x 8 Hidden", "locked"), texts);
	}

	@Test
	public void lockedPackDoesNotOpen() throws Exception {
		// With no stored progress the second pack is locked, so clicking it leaves the pack list
		// on top.
		GameRunner runner = new GameRunner().start().click("Play").click("6 x 6");

		assertTrue(runner.top() instanceof LevelPackSelectState);
	}

	@Test
	public void levelGridShowsProgressAndScrollsToTheFirstUnsolvedLevel() throws Exception {
		GameRunner runner = new GameRunner().start();
		ProgressManager progress = runner.app.getProgressManager();
		for (int level = 1; level <= 100; level++) {
			progress.markLevelAsSolved(LevelPack.getLevelPacks()[0], level, 30);
		}
		runner.click("Play").click("5 x 5");
		assertTrue(runner.top() instanceof LevelSelectState);

		List<LevelButton> buttons = runner.find(LevelButton.class, b -> true);
		// Button i is level i + 1: levels 1 to 100 are solved, 101 is the first unsolved and open,
		// and 102 onward are disabled.
		assertEquals(200, buttons.size());
		assertFalse(buttons.get(99).isDisabled());
		assertSame(runner.app.getAssetManager().getUiSkin().get("finished", Button.ButtonStyle.class), buttons.get(99).getStyle());
		assertFalse(buttons.get(100).isDisabled());
		assertTrue(buttons.get(101).isDisabled());
		// A positive scroll offset shows the grid has moved down toward level 101.
		assertTrue(runner.find(ScrollPane.class, p -> true).get(0).getScrollY() > 0);

		// Clicking disabled level 102 must open nothing; the game that ends up on top is for level
		// 101, as its "101 / 200" label shows.
		runner.click(buttons.get(101)).tap(buttons.get(100)).frames(5).click(buttons.get(99));
		assertTrue(runner.top() instanceof GameState);
		assertNotNull(runner.label("101 / 200"));
	}

	@Test
	public void backLeavesTheGridAndThePackList() throws Exception {
		GameRunner runner = new GameRunner().start().click("Play").click("5 x 5").key(Keys.BACK);
		assertTrue(runner.top() instanceof LevelPackSelectState);

		// The first image button on the pack list is expected to lead back to the main menu.
		runner.click(runner.find(ImageButton.class, b -> true).get(0));
		assertTrue(runner.top() instanceof MainMenuState);
	}
}
