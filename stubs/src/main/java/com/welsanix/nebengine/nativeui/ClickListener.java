// Stand-in for the engine layer's dialog button callback.
package com.welsanix.nebengine.nativeui;

public interface ClickListener {

	void onClick();
}
