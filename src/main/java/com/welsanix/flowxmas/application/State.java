/*
 * Base for the game's screens that delays screen changes by half a second. beginPopState and
 * moveToNextState start a 0.5 s countdown, and postUpdateState reduces it by each frame's delta.
 * The pop happens during update, while the push waits for postRenderState. isChangingState tells
 * subclasses a change is pending.
 */
package com.welsanix.flowxmas.application;

import com.welsanix.flowxmas.assets.AssetManager;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.application.BaseState;

public abstract class State extends BaseState {

	private boolean popState;
	private float popStateIn;
	private State nextState;
	private float nextStateIn;

	public State(BaseApplication application) {
		super(application);
	}

	@Override
	public Application getApplication() {
		return (Application) super.getApplication();
	}
	
	public AssetManager getAssetManager() {
		return getApplication().getAssetManager();
	}

	public void beginPopState() {
		popState = true;
		popStateIn = 0.5f;
	}
	
	@Override
	public void preActivateState() {
		// Clears any pending push each time the engine prepares this state for activation.
		nextState = null;
		nextStateIn = 0.0f;
	}

	public void moveToNextState(State state) {
		nextState = state;
		nextStateIn = 0.5f;
	}

	@Override
	public void postUpdateState(float delta) {
		if (nextState != null) {
			nextStateIn -= delta;
		}
		
		if (popState) {
			popStateIn -= delta;
			if (popStateIn <= 0) {
				popState();
			}
		}
	}
	
	@Override
	public void postRenderState(float delta) {
		// nextState is not cleared after pushing; only preActivateState resets it.
		if (nextState != null && nextStateIn <= 0) {
			pushState(nextState);
		}
	}
	
	public boolean isChangingState() {
		return popState || nextState != null;
	}
}
