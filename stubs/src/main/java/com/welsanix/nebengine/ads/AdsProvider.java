// Stand-in for the engine layer's banner ad service, as AdsManager calls it.
package com.welsanix.nebengine.ads;

public interface AdsProvider {

	void showBanner();
}
