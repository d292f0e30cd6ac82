// Desktop stand-in for the banner ad service: logs when the banner is put up.
package com.welsanix.flowxmas.desktop;

import com.badlogic.gdx.Gdx;
import com.welsanix.nebengine.ads.AdsProvider;

public class DesktopAdsProvider implements AdsProvider {

	@Override
	public void showBanner() {
		Gdx.app.log("Ads", "banner up");
	}
}
