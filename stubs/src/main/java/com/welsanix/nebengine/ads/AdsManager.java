// Stand-in for the engine layer's banner manager: show requests wait for the next update.
package com.welsanix.nebengine.ads;

public class AdsManager {

	private final AdsProvider adsProvider;
	private boolean shown;
	private boolean pending;

	public AdsManager(AdsProvider adsProvider) {
		this.adsProvider = adsProvider;
	}

	public void show() {
		if (!shown) {
			showForced();
		}
	}

	public void showForced() {
		shown = true;
		pending = true;
	}

	public void update(float delta) {
		if (pending) {
			pending = false;
			adsProvider.showBanner();
		}
	}
}
