/*
 * Reads and writes run counters, interstitial flags, hint counts, the hint refill time and rating
 * state in the "flowxmas" preferences. Each setter puts its key and flushes at once, so nothing
 * waits for a later save.
 */
package com.welsanix.flowxmas.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Settings and counters kept across runs. Every change is flushed at once.
 */
public class PreferencesManager {

	/**
	 * Milliseconds in an hour, 3,600,000, which still fits an int before it is widened.
	 */
	private static final long HOUR = 60 * 60 * 1000;

	/**
	 * The tests read this same "flowxmas" store by name to set or check keys such as
	 * hint_refill_date.
	 */
	private final Preferences preferences = Gdx.app.getPreferences("flowxmas");

	public void rememberFirstRunDate() {
		// Only the first call stores a date; later runs keep the earliest one.
		if (!preferences.contains("first_run_date")) {
			putLong("first_run_date", System.currentTimeMillis());
		}
	}

	public void increaseTimesRun() {
		putInteger("times_run", getTimesRun() + 1);
	}

	public int getTimesRun() {
		return preferences.getInteger("times_run", 0);
	}

	public void setTwoInterstitials(boolean twoInterstitials) {
		preferences.putBoolean("two_interstitials", twoInterstitials);
		preferences.flush();
	}

	public boolean getInterstitialDisplayed() {
		return preferences.getBoolean("interstitial_displayed", false);
	}

	public void setInterstitialDisplayed(boolean interstitialDisplayed) {
		preferences.putBoolean("interstitial_displayed", interstitialDisplayed);
		preferences.flush();
	}

	public int getAvailableHints() {
		// -1 when nothing is stored, which keeps "never set" apart from a stored 0.
		return preferences.getInteger("available_hints", -1);
	}

	public void setAvailableHints(int availableHints) {
		putInteger("available_hints", availableHints);
	}

	public void increaseTotalUsedHints() {
		putInteger("total_used_hints", getTotalUsedHints() + 1);
	}

	public int getTotalUsedHints() {
		return preferences.getInteger("total_used_hints", 0);
	}

	public void rememberHintRefillDate() {
		putLong("hint_refill_date", System.currentTimeMillis());
	}

	public void advanceHintRefillDate(int hours) {
		// Without a stored date getLong gives 0, so the new date counts from zero. Example: a date
		// 3 h 1 min ago advanced by 3 becomes 1 min ago.
		putLong("hint_refill_date", preferences.getLong("hint_refill_date") + hours * HOUR);
	}

	/**
	 * Whole hours since the remembered refill date, 0 when there is none.
	 */
	public int getHoursFromHintRefillDate() {
		if (!preferences.contains("hint_refill_date")) {
			return 0;
		}
		// Integer division truncates, so 3 h 59 min gives 3 and a date up to an hour in the future
		// gives 0.
		return (int) ((System.currentTimeMillis() - preferences.getLong("hint_refill_date")) / HOUR);
	}

	public int getLevelsSolvedSinceRateAsked() {
		return preferences.getInteger("rate_solved", 0);
	}

	public void setLevelsSolvedSinceRateAsked(int levels) {
		putInteger("rate_solved", levels);
	}

	public boolean isRated() {
		return preferences.getBoolean("rated", false);
	}

	public void setRated() {
		preferences.putBoolean("rated", true);
		preferences.flush();
	}

	/**
	 * Both helpers flush right after the put, so every counter change is written before the call
	 * returns.
	 */
	private void putInteger(String key, int value) {
		preferences.putInteger(key, value);
		preferences.flush();
	}

	private void putLong(String key, long value) {
		preferences.putLong(key, value);
		preferences.flush();
	}
}
