/*
 * Checks that a loaded interstitial shown on entering the pack list holds the list off screen
 * until it is dismissed or about five seconds pass, and that going back shows no second one.
 */
package com.welsanix.flowxmas.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.welsanix.flowxmas.GameRunner;
import com.welsanix.flowxmas.menu.MainMenuState;
import org.junit.Test;

public class InterstitialTest {

	private static float packListX(GameRunner runner) {
		// The pack list counts as still held off screen while this label's x is 480 or more.
		return runner.label("5 x 5").localToStageCoordinates(new Vector2()).x;
	}

	@Test
	public void enteringThePackListShowsOneInterstitialAndFreezesUntilItIsDismissed() throws Exception {
		GameRunner runner = new GameRunner();
		when(runner.interstitial.isLoaded()).thenReturn(true);
		// 40 frames from click() plus 60 more, all with the ad undismissed.
		runner.start().click("Play").frames(60);
		verify(runner.interstitial).show();
		assertTrue(runner.app.getPreferencesManager().getInterstitialDisplayed());
		assertTrue(packListX(runner) >= 480);

		// Only the dismissal changes here; the next 40 frames let the list slide in.
		when(runner.interstitial.isDissmised()).thenReturn(true);
		runner.frames(40);
		assertTrue(packListX(runner) < 480);
		assertFalse(runner.app.getPreferencesManager().getInterstitialDisplayed());

		runner.key(Keys.BACK);
		assertTrue(runner.top() instanceof MainMenuState);
		// Going back to the menu did not call show() a second time.
		verify(runner.interstitial, times(1)).show();
	}

	@Test
	public void anUndismissedInterstitialUnfreezesAfterFiveSeconds() throws Exception {
		GameRunner runner = new GameRunner();
		when(runner.interstitial.isLoaded()).thenReturn(true);
		// 40 + 230 = 270 frames, 4.5 s after the tap, and the list is still held.
		runner.start().click("Play").frames(230);
		assertTrue(packListX(runner) >= 480);

		// 370 frames, about 6.2 s, so the five-second limit has passed.
		runner.frames(100);
		assertTrue(packListX(runner) < 480);
	}
}
