// Stand-in for the engine layer's interstitial ad service, as the game calls it.
package com.welsanix.nebengine.ads;

public interface InterstitialAdsProvider {

	void load();

	boolean isLoaded();

	void show();

	boolean isDissmised();
}
