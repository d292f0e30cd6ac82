/*
 * Covers start-up: how long the loading state lasts, how the run count and the first-run event are
 * kept in preferences, and how a flag left by the last run blocks interstitial ads. A GameRunner
 * built on another runner's prefsDir reads the preferences that runner wrote, which is how the
 * two-run tests model a restart.
 */
package com.welsanix.flowxmas.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.welsanix.flowxmas.GameRunner;
import org.junit.Test;

public class StartTest {

	@Test
	public void loadingMovesOnToTheMainMenuAfterThreeSecondsAndCountsTheRun() throws Exception {
		GameRunner runner = new GameRunner().create().frames(1);
		assertTrue(runner.top() instanceof LoadingState);

		// 170 frames must still show loading and 185 the menu; if each frame is 1/60 s, that is
		// about 2.83 s and 3.08 s, on either side of three seconds.
		runner.frames(170);
		assertTrue(runner.top() instanceof LoadingState);
		runner.frames(15);
		assertTrue(runner.top() instanceof MainMenuState);
		assertEquals(1, runner.app.getPreferencesManager().getTimesRun());
		verify(runner.flurry).logEvent("first_run");
	}

	@Test
	public void loadingEndsOnceAnInterstitialIsReady() throws Exception {
		GameRunner runner = new GameRunner();
		// Stubbed before create(), so a loaded interstitial is seen from the first frame and ends
		// loading at once.
		when(runner.interstitial.isLoaded()).thenReturn(true);
		runner.create().frames(1);

		assertTrue(runner.top() instanceof MainMenuState);
	}

	@Test
	public void aSecondRunIsNotTheFirst() throws Exception {
		GameRunner first = new GameRunner().create();
		// Sharing the first run's prefsDir makes this the second stored run: count 2 and no
		// "first_run" event.
		GameRunner second = new GameRunner(first.prefsDir).create();

		assertEquals(2, second.app.getPreferencesManager().getTimesRun());
		verify(second.flurry, never()).logEvent("first_run");
	}

	@Test
	public void anAdCutOffByTheLastRunBlocksInterstitialsForThisRun() throws Exception {
		GameRunner first = new GameRunner().create();
		// Leaves the flag that a run cut off while showing an interstitial would leave.
		first.app.getPreferencesManager().setInterstitialDisplayed(true);

		GameRunner second = new GameRunner(first.prefsDir);
		when(second.interstitial.isLoaded()).thenReturn(true);
		// Even with an interstitial reported loaded and Play clicked, the flag must be logged,
		// cleared, and must block both loading and showing for this run.
		second.start().click("Play");

		verify(second.flurry).logEvent("int_dst_activity");
		assertFalse(second.app.getPreferencesManager().getInterstitialDisplayed());
		verify(second.interstitial, never()).load();
		verify(second.interstitial, never()).show();
	}
}
