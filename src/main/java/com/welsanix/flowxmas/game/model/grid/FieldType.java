/*
 * Tags what a grid field holds: nothing, a light, or a socket.
 */
package com.welsanix.flowxmas.game.model.grid;

public enum FieldType {

	NONE, LIGHT, SOCKET;
	
}
