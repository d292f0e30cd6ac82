// Stand-in for the engine layer's state: one screen on the application's stack, written for this game's callers.
package com.welsanix.nebengine.application;

import com.badlogic.gdx.InputAdapter;

public abstract class BaseState extends InputAdapter {

	private final BaseApplication application;
	boolean initialized;

	public BaseState(BaseApplication application) {
		this.application = application;
	}

	public BaseApplication getApplication() {
		return application;
	}

	public void pushState(BaseState state) {
		application.pushState(state);
	}

	public void popState() {
		application.popState();
	}

	public abstract void initializeState();

	public abstract void activateState();

	public abstract void updateState(float delta);

	public abstract void renderState(float delta);

	public void preActivateState() {
	}

	public void postUpdateState(float delta) {
	}

	public void postRenderState(float delta) {
	}
}
