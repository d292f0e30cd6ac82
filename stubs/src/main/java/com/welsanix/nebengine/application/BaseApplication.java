// Stand-in for the engine layer's application class: a stack of states over libGDX, written for this game's callers.
package com.welsanix.nebengine.application;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.welsanix.nebengine.ads.AdsManager;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.flurry.Flurry;
import com.welsanix.nebengine.nativeui.NativeUi;

public abstract class BaseApplication implements ApplicationListener {

	private final NativeUi nativeUi;
	private final AdsManager adsManager;
	private final Flurry flurry;
	private final Array<BaseState> states = new Array<BaseState>();
	private final Array<Runnable> runnables = new Array<Runnable>();
	private final InputMultiplexer inputMultiplexer = new InputMultiplexer();
	private boolean frozen;
	private int clampedFrames;
	private float maxDelta;

	public BaseApplication(NativeUi nativeUi, AdsProvider adsProvider, Flurry flurry) {
		this.nativeUi = nativeUi;
		this.adsManager = new AdsManager(adsProvider);
		this.flurry = flurry;
	}

	@Override
	public void create() {
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	public void pushState(BaseState state) {
		states.add(state);
		if (!state.initialized) {
			state.initialized = true;
			state.initializeState();
		}
		activate(state);
	}

	public void popState() {
		states.pop();
		if (states.size == 0) {
			Gdx.app.exit();
		} else {
			activate(states.peek());
		}
	}

	public void replaceState(BaseState state) {
		states.pop();
		pushState(state);
	}

	private void activate(BaseState state) {
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(state);
		state.preActivateState();
		state.activateState();
	}

	public void addInputProcessor(InputProcessor processor) {
		inputMultiplexer.addProcessor(processor);
	}

	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	public void freezeState() {
		frozen = true;
	}

	public void unfreezeState() {
		frozen = false;
	}

	public void clampFpsForNextFrames(int frames, int fps) {
		clampedFrames = frames;
		maxDelta = 1f / fps;
	}

	public void enableContinousRendering() {
		Gdx.graphics.setContinuousRendering(true);
	}

	@Override
	public void render() {
		Runnable[] pending;
		synchronized (runnables) {
			pending = runnables.toArray(Runnable.class);
			runnables.clear();
		}
		for (Runnable runnable : pending) {
			runnable.run();
		}

		float delta = Gdx.graphics.getDeltaTime();
		if (clampedFrames > 0) {
			clampedFrames--;
			delta = Math.min(delta, maxDelta);
		}
		adsManager.update(delta);

		if (!frozen && states.size > 0) {
			states.peek().updateState(delta);
		}
		if (!frozen && states.size > 0) {
			states.peek().postUpdateState(delta);
		}
		if (states.size > 0) {
			states.peek().renderState(delta);
		}
		if (states.size > 0) {
			states.peek().postRenderState(delta);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	public AdsManager getAdsManager() {
		return adsManager;
	}

	public Flurry getFlurry() {
		return flurry;
	}

	public NativeUi getNativeUi() {
		return nativeUi;
	}
}
