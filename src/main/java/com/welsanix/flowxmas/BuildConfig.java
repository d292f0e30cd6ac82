package com.welsanix.flowxmas;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
