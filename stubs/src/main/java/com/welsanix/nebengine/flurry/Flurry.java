// Stand-in for the engine layer's analytics service, as the game calls it.
package com.welsanix.nebengine.flurry;

public interface Flurry {

	void logEvent(String event, String... keysAndValues);
}
