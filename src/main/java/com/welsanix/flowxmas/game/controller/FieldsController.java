/*
 * Turns touch input on the grid into connection swaps between neighbouring fields during play, and
 * animates unpowered fields when needed. touchDown records the field under the finger.
 * touchDragged swaps connections each time the finger crosses into a different field, counts a
 * move, recomputes power and decides whether blinking is on. touchUp clears the pointer. The
 * remembered pointedField links these calls, and step only advances the blink frames that
 * touchDragged switched on.
 */
package com.welsanix.flowxmas.game.controller;

import com.welsanix.flowxmas.game.model.Game;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.renderer.GridLayout;

public class FieldsController {
	private final Game game;
	private final GridLayout gridLayout;
	/**
	 * True only while every light is powered but the whole grid is not; step then cycles the blink
	 * frames of unpowered fields.
	 */
	private boolean blinkUnpoweredFields;
	/**
	 * Field last under the finger, or null when no drag is in progress; a swap happens between it
	 * and the next field entered.
	 */
	private Field pointedField;
	
	public FieldsController(Game game, GridLayout gridLayout) {
		this.game = game;
		this.gridLayout = gridLayout;
		pointedField = null;
	}
	
	public void step() {
		if(blinkUnpoweredFields) {
			blinkUnpoweredFields();
		}
	}
	
	public boolean touchDown(float x, float y) {
		boolean handled = false;
		if(game.isStatePlaying()) {
			if(gridLayout.clickedOnGrid(x,y)) {
				game.setPointed(true);
				game.setFingerPosition(gridLayout.translateX(x), gridLayout.translateY(y));
				pointedField = game.getGrid().getField(gridLayout.getClickedCol(x), gridLayout.getClickedRow(y));
	            handled = true;
			}
		}
        return handled;
    }
	
	public boolean touchUp(float x, float y) {
		boolean handled = false;
		// Cleared whatever the state, so the next press or drag starts from a fresh field.
		pointedField = null;
		if(game.isStatePlaying()) {
            if(gridLayout.clickedOnGrid(x,y)) {
        		game.setPointed(false);
                handled = true;
            }
		}
        return handled;
    }
	
	public boolean touchDragged(float x, float y) {
		boolean handled = false;
		if (game.isStatePlaying()) {
			// Leaving the grid drops the pointer, so on re-entry the entered field becomes the new
			// start and no swap is made with the field touched before leaving.
			if (!gridLayout.clickedOnGrid(x, y)) {
				game.setPointed(false);
				pointedField = null;
			} else {
				Field field = game.getGrid().getField(gridLayout.getClickedCol(x), gridLayout.getClickedRow(y));
				if (pointedField == null) {
					pointedField = field;
				}
				game.setPointed(true);
				game.setFingerPosition(gridLayout.translateX(x), gridLayout.translateY(y));
				// Entering a different field swaps the link between it and the previous one, and
				// that field becomes the new reference.
				if (field != pointedField) {
					game.getGrid().switchConnection(field, pointedField);
					game.incMoves();
					pointedField = field;
					game.updatePower();
					// Example: four of four lights lit but two empty fields unpowered turns
					// blinking on; a lit grid or an unlit light turns it off and resets every
					// frame to 0.
					if(!game.getGrid().isWholeGridPowered()) {
						if(game.getGrid().areAllLightsPowered()) {
							blinkUnpoweredFields = true;
						} else {
							blinkUnpoweredFields = false;
							unblinkFields();
						}
					} else {
						blinkUnpoweredFields = false;
						unblinkFields();
					}
				}
	            handled = true;
			}
		}
        return handled;
    }
	
	private void blinkUnpoweredFields() {
		for(Field field : game.getGrid().getFields()) {
			if(!field.isPowered()) {
				// Frames run 0 to 180 and then wrap to 0, giving a cycle of 181 steps.
				int frame = field.getBlinkFrame() + 1;
				if(frame > 180) {
					frame = 0;
				}
				field.setBlinkFrame(frame);
			}
		}
	}
	
	private void unblinkFields() {
		for(Field field : game.getGrid().getFields()) {
			field.setBlinkFrame(0);
		}
	}
}
