/*
 * Clicks through the main menu and its contact submenu with GameRunner and checks which state ends
 * on top after each step. The runner's analytics, native UI, select sound and Gdx.app are Mockito
 * mocks, so each test can verify which of their methods a button calls and with what arguments.
 * Exit and the back key on the main menu must both end the application through Gdx.app.exit().
 */
package com.welsanix.flowxmas.menu;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.welsanix.flowxmas.GameRunner;
import com.welsanix.flowxmas.levelselector.LevelPackSelectState;
import org.junit.Test;

public class MenuTest {

	@Test
	public void playOpensThePackListAndBackReturns() throws Exception {
		GameRunner runner = new GameRunner().start().click("Play");
		assertTrue(runner.top() instanceof LevelPackSelectState);
		// By this point the select sound must have played exactly once.
		verify(runner.app.getAssetManager().getSelectSound()).play();

		runner.key(Keys.BACK);
		assertTrue(runner.top() instanceof MainMenuState);
		// Thirty more frames must still leave the main menu on top after the single back press.
		runner.frames(30);
		assertTrue(runner.top() instanceof MainMenuState);
	}

	@Test
	public void moreGamesAsksForTheStoresPage() throws Exception {
		GameRunner runner = new GameRunner().start().click("More Games");

		verify(runner.flurry).logEvent("menu_more_games");
		verify(runner.nativeUi).openGooglePlayMoreGames();
		assertTrue(runner.top() instanceof MainMenuState);
	}

	@Test
	public void contactMenuHandsOnToNativeUiAndReturns() throws Exception {
		GameRunner runner = new GameRunner().start().click("Contact");
		assertTrue(runner.top() instanceof ContactMenuState);

		// Email is given the title "Glow Xmas" as subject, while Rate game is given the package
		// name.
		runner.click("Twitter").click("Email").click("Rate game");
		verify(runner.nativeUi).followTwitter();
		verify(runner.nativeUi).email("Glow Xmas");
		verify(runner.nativeUi).openGooglePlay("com.welsanix.flowxmas");

		runner.click("Return");
		assertTrue(runner.top() instanceof MainMenuState);
		// Both Return and the back key must lead from the contact menu to the main menu.
		runner.click("Contact").key(Keys.BACK);
		assertTrue(runner.top() instanceof MainMenuState);
	}

	@Test
	public void exitEndsTheGame() throws Exception {
		GameRunner runner = new GameRunner().start();
		// verify accepts only mocks, so Gdx.app must be one here; no exit may happen before Exit
		// is clicked.
		verify(Gdx.app, never()).exit();

		runner.click("Exit");
		verify(Gdx.app).exit();
	}

	@Test
	public void backKeyOnTheMenuEndsTheGame() throws Exception {
		GameRunner runner = new GameRunner().start().key(Keys.BACK);

		verify(Gdx.app).exit();
	}
}
