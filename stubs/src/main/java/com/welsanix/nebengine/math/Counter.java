// Stand-in for the engine layer's countdown counter.
package com.welsanix.nebengine.math;

public class Counter {

	private int value;

	public void set(int value) {
		this.value = value;
	}

	public int get() {
		return value;
	}

	/**
	 * Counts down by one; false once 0 is reached.
	 */
	public boolean dec() {
		if (value > 0) {
			value--;
		}
		return value > 0;
	}
}
