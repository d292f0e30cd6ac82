/*
 * Starts the game on desktop in a fixed, non-resizable 480x800 window, handing the shared
 * Application the desktop native UI, ads, interstitial and tracking objects.
 */
package com.welsanix.flowxmas.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.welsanix.flowxmas.application.Application;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Glow Xmas");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Lwjgl3Application(new Application(new DesktopNativeUi(), new DesktopAdsProvider(),
				new DesktopInterstitialAdsProvider(), new DesktopFlurry()), config);
		// The Lwjgl3Application constructor runs the game loop and returns only when the window
		// closes, so this exit ends the process afterwards.
		System.exit(0);
	}
}
