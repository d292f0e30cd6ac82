/*
 * Wires the game's shared services onto the engine's base application and fixes the order of work
 * around each frame. create builds preferences, progress, the rating prompt and interstitial
 * handling first, because the interstitial check and the first-run logic read preferences; assets
 * load before the sound player and the loading state that use them. Each frame handles the
 * interstitial before the base render and plays queued sounds after it. Every getter returns null
 * until create has run, except getInterstitialDisplayer, whose object the constructor builds.
 */
package com.welsanix.flowxmas.application;

import com.welsanix.flowxmas.assets.AssetManager;
import com.welsanix.flowxmas.game.soundsplayer.SoundsPlayer;
import com.welsanix.flowxmas.menu.LoadingState;
import com.welsanix.flowxmas.preferences.PreferencesManager;
import com.welsanix.flowxmas.progress.ProgressManager;
import com.welsanix.flowxmas.rateasker.RateAsker;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.flurry.Flurry;
import com.welsanix.nebengine.nativeui.NativeUi;

public class Application extends BaseApplication {

	private PreferencesManager preferencesManager;
	private ProgressManager progressManager;
	private RateAsker rateAsker;
	private SoundsPlayer soundsPlayer;
	private AssetManager assetManager;
	private final InterstitialDisplayer interstitialDisplayer;
	
	public Application(
			NativeUi nativeUi, 
			AdsProvider adsProvider,
			InterstitialAdsProvider interstitialAdsProvider,
			Flurry flurry) {
		super(nativeUi, adsProvider, flurry);
		
		// Built in the constructor, but its init reads preferences, so init is only called from
		// create once they exist.
		interstitialDisplayer = new InterstitialDisplayer(this, interstitialAdsProvider);
	}
	
	@Override
	public void create () {
		super.create();
		
		preferencesManager = new PreferencesManager();
		progressManager = new ProgressManager();
		rateAsker = new RateAsker(this);
		// Called with a zero delta, so the ads manager is updated once at startup without any time
		// having passed.
		getAdsManager().update(0);
		
		// init must come before prepareInterstitial: if the previous run ended while an ad was
		// marked shown, init blocks ads for this session and prepareInterstitial then loads
		// nothing.
		interstitialDisplayer.init();
		interstitialDisplayer.prepareInterstitial();
		
		preferencesManager.rememberFirstRunDate();
		preferencesManager.increaseTimesRun();
		
		// The run count was increased just above, so a value of 1 means this is the first launch.
		if (preferencesManager.getTimesRun() == 1) {
			getFlurry().logEvent("first_run");
			
			if (!getNativeUi().isAnyOtherPackageInstaled("com.welsanix.flowxmas", "com.welsanix.")) {
				getFlurry().logEvent("first_run_new");
			}
			
			getPreferencesManager().setTwoInterstitials(true);
		}
		
		assetManager = new AssetManager();
		assetManager.init();
		
		soundsPlayer = new SoundsPlayer(assetManager);
		pushState(new LoadingState(this));
	}
	
	@Override
	public void dispose () {
		super.dispose();
		
		assetManager.clear();
	}

	public PreferencesManager getPreferencesManager() {
		return preferencesManager;
	}

	public ProgressManager getProgressManager() {
		return progressManager;
	}
	
	public RateAsker getRateAsker() {
		return rateAsker;
	}
	
	public SoundsPlayer getSoundsPlayer() {
		return soundsPlayer;
	}
	
	public AssetManager getAssetManager() {
		return assetManager;
	}
	
	public InterstitialDisplayer getInterstitialDisplayer() {
		return interstitialDisplayer;
	}
	
	@Override
	public void render() {
		interstitialDisplayer.handleDisplaying();
		
		super.render();
		
		soundsPlayer.play();
	}
	
	@Override
	public void resume() {
		super.resume();
		
		// Loading is finished again on resume, and this also reapplies the linear texture filters.
		assetManager.finishLoading();
	}
}
