/*
 * Drives GameController and its FieldsController directly on a 5x2 grid, with the socket at (0, 0)
 * and light 1 at (4, 1): it checks that unpowered fields blink only while every light is lit, and
 * that undoing a step stops the blinking.
 */
package com.welsanix.flowxmas.game.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welsanix.flowxmas.game.model.Game;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;
import com.welsanix.flowxmas.game.renderer.GridLayout;
import org.junit.Test;

public class FieldsControllerTest {

	@Test
	public void unpoweredFieldsBlinkOnlyWhileAllLightsAreLit() {
		Game game = new Game();
		game.createGrid(5, 2);
		Grid grid = game.getGrid();
		grid.getField(0, 0).setFieldType(FieldType.SOCKET);
		Field light = grid.getField(4, 1);
		light.setFieldType(FieldType.LIGHT);
		light.setLightNumber(1);
		GridLayout layout = new GridLayout();
		layout.updateLayout(5, 2);
		GameController controller = new GameController(game, layout);
		controller.startGame();
		FieldsController fields = controller.getFieldsController();

		// Down on the socket, then drags along row 1 from column 0 to 4.
		fields.touchDown(layout.getFieldCenterX(0, 0), layout.getFieldCenterY(0, 0));
		for (int col = 0; col < 5; col++) {
			fields.touchDragged(layout.getFieldCenterX(col, 1), layout.getFieldCenterY(0, 1));
		}
		assertTrue(grid.areAllLightsPowered());
		assertFalse(grid.isWholeGridPowered());
		// Five steps: the socket to (0, 1), then four along the row; row 0 apart from the socket
		// stays unpowered.
		assertEquals(5, game.getMoves());
		for (int step = 0; step < 3; step++) {
			controller.update(1 / 60f);
		}
		// Three updates give an unpowered field blink frame 3, while the powered light stays at 0.
		assertEquals(3, grid.getField(2, 0).getBlinkFrame());
		assertEquals(0, light.getBlinkFrame());

		// Dragging back to (3, 1) takes the last step off the light, so after one update the
		// field's blink frame is back to 0.
		fields.touchDragged(layout.getFieldCenterX(3, 1), layout.getFieldCenterY(0, 1));
		controller.update(1 / 60f);
		assertEquals(0, grid.getField(2, 0).getBlinkFrame());
	}
}
