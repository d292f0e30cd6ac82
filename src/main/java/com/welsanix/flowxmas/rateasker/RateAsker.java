/*
 * Counts solved levels in the preferences and, on each tenth since the count was last reset, shows
 * a Rate/Later question; choosing Rate marks the game rated and opens its store page, after which
 * ask() does nothing.
 */
package com.welsanix.flowxmas.rateasker;

import com.welsanix.flowxmas.application.Application;
import com.welsanix.flowxmas.preferences.PreferencesManager;
import com.welsanix.nebengine.nativeui.ClickListener;

/**
 * Asks for a rating after every 10th level solved since it last asked, until the player rates.
 */
public class RateAsker {

	private final Application application;

	public RateAsker(Application application) {
		this.application = application;
	}

	public void ask() {
		final PreferencesManager preferencesManager = application.getPreferencesManager();
		if (preferencesManager.isRated()) {
			return;
		}
		// Counts this solve. Example: a stored 9 becomes 10, which skips the early return and
		// asks.
		int solved = preferencesManager.getLevelsSolvedSinceRateAsked() + 1;
		if (solved < 10) {
			preferencesManager.setLevelsSolvedSinceRateAsked(solved);
			return;
		}
		// Reset before the box shows, so "Later" just starts another count of ten.
		preferencesManager.setLevelsSolvedSinceRateAsked(0);
		application.getNativeUi().showQuestionBox(
				"Rate", "Enjoying the game? Please rate it!", "Rate", "Later",
				null, new ClickListener() {

					@Override
					public void onClick() {
						// Marked rated first, so later calls return at the top.
						preferencesManager.setRated();
						application.getNativeUi().openGooglePlay("com.welsanix.flowxmas");
					}
				}, null, null);
	}
}
