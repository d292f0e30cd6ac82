// Desktop stand-in for the interstitial ad service: loads at once, and a shown ad counts as dismissed.
package com.welsanix.flowxmas.desktop;

import com.badlogic.gdx.Gdx;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;

public class DesktopInterstitialAdsProvider implements InterstitialAdsProvider {

	private boolean loaded;
	private boolean dismissed;

	@Override
	public void load() {
		loaded = true;
		dismissed = false;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void show() {
		Gdx.app.log("Ads", "interstitial shown");
		loaded = false;
		dismissed = true;
	}

	@Override
	public boolean isDissmised() {
		return dismissed;
	}
}
