/*
 * Decides when an interstitial ad may load and show, and restores the game afterwards.
 * prepareInterstitial requests one load at a time and none within 180 seconds of the last shown
 * ad. showInterstitial displays a loaded ad, freezes the application state and stores a displayed
 * flag in preferences. handleDisplaying, called every frame, unfreezes once the ad is dismissed or
 * 5 seconds pass, and clears that flag. A flag still set at init means the last run ended during
 * an ad, so ads stay blocked for the whole session.
 */
package com.welsanix.flowxmas.application;

import com.badlogic.gdx.Gdx;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;

public class InterstitialDisplayer {

	private final Application application;
	private final InterstitialAdsProvider interstitialAdsProvider;
	
	/**
	 * True from the load request until the ad is shown; it stops a second load while one is
	 * pending.
	 */
	private boolean canShowInterstitial;
	/**
	 * Whole seconds since the epoch; zero means no ad has been shown yet.
	 */
	private long lastInterstitialDisplayedTime;
	private boolean interstitialDisplayed;
	private float interstitialTimeout;
	private boolean blockedInThisSession;

	public InterstitialDisplayer(Application application, InterstitialAdsProvider interstitialAdsProvider) {
		this.application = application;
		this.interstitialAdsProvider = interstitialAdsProvider;
		
		canShowInterstitial = false;
		lastInterstitialDisplayedTime = 0;
		blockedInThisSession = false;
	}
	
	public void init() {
		checkIfInterstitialDestroyedActivity();
	}
	
	public void prepareInterstitial() {
		if (!blockedInThisSession && !canShowInterstitial && canPrepareNextInterstitial()) {
			canShowInterstitial = true;
			interstitialAdsProvider.load();
		}
	}
	
	private void checkIfInterstitialDestroyedActivity() {
		if (application.getPreferencesManager().getInterstitialDisplayed()) {
			application.getPreferencesManager().setInterstitialDisplayed(false);
			blockedInThisSession = true;
			application.getFlurry().logEvent("int_dst_activity");
		}
	}

	public boolean canShowInterstitial() {
		return canShowInterstitial && interstitialAdsProvider.isLoaded();
	}

	public void showInterstitial() {
		if (canShowInterstitial && interstitialAdsProvider.isLoaded()) {
			interstitialAdsProvider.show();
			interstitialDisplayed = true;
			lastInterstitialDisplayedTime = System.currentTimeMillis() / 1000;
			interstitialTimeout = 5f;
			application.freezeState();
			canShowInterstitial = false;
			application.getPreferencesManager().setInterstitialDisplayed(true);
		}
	}

	private boolean canPrepareNextInterstitial() {
		if (lastInterstitialDisplayedTime == 0)
			return true;
		long time = System.currentTimeMillis() / 1000;
		// For example, after an ad shown at 1000 s, a request at 1181 s passes (181 > 180) and one
		// at 1180 s does not.
		if (time - lastInterstitialDisplayedTime > 180) {
			return true;
		}
		return false;
	}
	
	public void handleDisplaying() {
		if (interstitialDisplayed) {
			interstitialTimeout -= Gdx.graphics.getDeltaTime();
			// The 5-second timeout unfreezes the game even if the provider never reports a
			// dismissal.
			if (interstitialAdsProvider.isDissmised() || interstitialTimeout < 0.0f) {
				interstitialDisplayed = false;
				application.getAdsManager().showForced();
				application.unfreezeState();
				application.getPreferencesManager().setInterstitialDisplayed(false);
			}
		}
	}
}
