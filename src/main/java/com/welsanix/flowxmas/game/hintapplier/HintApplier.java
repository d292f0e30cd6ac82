/*
 * Rebuilds the grid's connections to show a hint. It walks from the socket along fields whose
 * connections are already proper and records the last light reached. It then clears every
 * connection and lays proper links outward from the socket. Branching stops at the light numbered
 * lastProperLight plus the requested count.
 */
package com.welsanix.flowxmas.game.hintapplier;

import com.welsanix.flowxmas.game.model.grid.Direction;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;

public class HintApplier {
	private final Grid grid;
	/**
	 * Number of the last light met in the proper-connection walk, or 0 if none was reached.
	 */
	private int lastProperLight;
	private int lightsToConnect;
	
	public HintApplier(Grid grid) {
		this.grid = grid;
	}
	
	public void applyHint(int lights) {
		this.lightsToConnect = lights;
		findLastProperLight();
		// Clearing first drops every link the player made off the proper layout before the hint is
		// laid.
		grid.unsetAllConnections();
		setConnections();
	}

	private void findLastProperLight() {
		lastProperLight = 0;
		checkConnections(grid.getSocket(), null);
	}
	
	/**
	 * direction is the side of this field that faces the field just left, or null at the socket,
	 * so the walk never steps straight back.
	 */
	private void checkConnections(Field field, Direction direction) {
		if(field.getFieldType() == FieldType.LIGHT) {
			// Overwritten at each light, so the result is the light visited last in top, right,
			// bottom, left order, not necessarily the highest.
			lastProperLight = field.getLightNumber();
		}
		// An improper field stops the walk there, though its own light number has already been
		// recorded.
		if(field.areConnectionsProper()) {
			if(field.connectsTop() && direction != Direction.Top) {
				checkConnections(grid.getTopField(field), Direction.Bottom);
			}
			if(field.connectsRight() && direction != Direction.Right) {
				checkConnections(grid.getRightField(field), Direction.Left);
			}
			if(field.connectsBottom() && direction != Direction.Bottom) {
				checkConnections(grid.getBottomField(field), Direction.Top);
			}
			if(field.connectsLeft() && direction != Direction.Left) {
				checkConnections(grid.getLeftField(field), Direction.Right);
			}
		}
	}
	
	private void setConnections() {
		setConnections(grid.getSocket(), null);
	}
	
	private void setConnections(Field field, Direction direction) {
		// Example: lastProperLight 2 and lightsToConnect 1 stop at light 3; its link back to the
		// caller is set, but none of its outgoing links are.
		if(field.getFieldType() != FieldType.LIGHT || field.getLightNumber() != lastProperLight + lightsToConnect) {
			if(field.properConnectsTop() && direction != Direction.Top) {
				// Both ends are set so the link is symmetric before recursing into the neighbour.
				field.setConnectsTop(true);
				grid.getTopField(field).setConnectsBottom(true);
				setConnections(grid.getTopField(field), Direction.Bottom);
			}
			if(field.properConnectsRight() && direction != Direction.Right) {
				field.setConnectsRight(true);
				grid.getRightField(field).setConnectsLeft(true);
				setConnections(grid.getRightField(field), Direction.Left);
			}
			if(field.properConnectsBottom() && direction != Direction.Bottom) {
				field.setConnectsBottom(true);
				grid.getBottomField(field).setConnectsTop(true);
				setConnections(grid.getBottomField(field), Direction.Top);
			}
			if(field.properConnectsLeft() && direction != Direction.Left) {
				field.setConnectsLeft(true);
				grid.getLeftField(field).setConnectsRight(true);
				setConnections(grid.getLeftField(field), Direction.Right);
			}
		}
	}
}
