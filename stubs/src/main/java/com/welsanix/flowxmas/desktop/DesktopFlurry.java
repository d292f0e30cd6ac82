// Desktop stand-in for the analytics service: logs each event.
package com.welsanix.flowxmas.desktop;

import com.badlogic.gdx.Gdx;
import com.welsanix.nebengine.flurry.Flurry;

import java.util.Arrays;

public class DesktopFlurry implements Flurry {

	@Override
	public void logEvent(String event, String... keysAndValues) {
		Gdx.app.log("Flurry", event + " " + Arrays.toString(keysAndValues));
	}
}
