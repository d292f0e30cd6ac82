// Stand-in for the engine layer's fixed-step controller: step() runs once per whole 1/60 s.
package com.welsanix.nebengine.controller;

public abstract class FixedDeltaController {

	private static final float STEP = 1f / 60f;

	private float time;
	private boolean bugFixed;

	/**
	 * With true, the time left over after the last whole step carries to the next update.
	 */
	public void setBugFixed(boolean bugFixed) {
		this.bugFixed = bugFixed;
	}

	public void update(float delta) {
		time += delta;
		while (time >= STEP) {
			time -= STEP;
			step(STEP);
		}
		if (!bugFixed) {
			time = 0;
		}
	}

	protected abstract void step(float delta);
}
