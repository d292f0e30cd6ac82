// Stand-in for the engine layer's number formatter.
package com.welsanix.nebengine.utils;

public class Formatter {

	public static void formatNumber(long number, StringBuffer buffer) {
		buffer.setLength(0);
		buffer.append(number);
	}
}
