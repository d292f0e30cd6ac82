/*
 * Unit checks on small helpers: the goal text buffer, the 16-colour pipe palette, direction
 * opposites, grid geometry and field connection strings, and the eight-character level data format
 * with its round trip.
 */
package com.welsanix.flowxmas.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.welsanix.flowxmas.game.model.grid.Direction;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;
import com.welsanix.flowxmas.game.renderer.LevelGoalStringBuffer;
import com.welsanix.flowxmas.game.renderer.PipeColors;
import com.welsanix.flowxmas.level.Level;
import org.junit.Test;

public class HelpersTest {

	@Test
	public void levelGoalBufferReformatsTheChangedPart() {
		LevelGoalStringBuffer buffer = new LevelGoalStringBuffer();
		StringBuffer text = buffer.getStringBuffer(3, 5);
		assertEquals("3 (5)", text.toString());
		// The same StringBuffer object comes back with its text rewritten, so a holder of it sees
		// the new value.
		assertSame(text, buffer.getStringBuffer(12, 5));
		assertEquals("12 (5)", text.toString());
	}

	@Test
	public void pipeColorsWrapPositiveNumbersIntoSixteen() {
		PipeColors colors = new PipeColors();
		// Colours repeat every 16 numbers: 1 and 17 match, as do 16 and 32.
		assertEquals(colors.getPipeColor(1), colors.getPipeColor(17));
		assertEquals(colors.getPipeColor(16), colors.getPipeColor(32));
		assertEquals(new Color(1f, 7 / 255f, 0f, 1f), colors.getPipeColor(4));
		assertEquals(200 / 255f, colors.getPipeColor(0).r, 0.0001f);
	}

	@Test
	public void directionsFieldsAndGridsConvert() {
		for (Direction direction : Direction.dirs()) {
			assertEquals(direction, direction.getOpposite().getOpposite());
			assertTrue(direction != direction.getOpposite());
		}
		// Width 3, height 2, indexed as (col, row); (1, 0) is the bottom-middle field.
		Grid grid = new Grid(3, 2);
		Field centre = grid.getField(1, 0);
		grid.switchConnection(centre, grid.getTopField(centre));
		grid.switchConnection(centre, grid.getLeftField(centre));
		// Digits read top, right, bottom, left: "1001" is top and left.
		assertEquals("1001", centre.getStringNotation());
		assertTrue(centre.isCorner() && !centre.isLine());
		centre.rotate();
		// rotate() shifts the digits one place, turning top+left into top+right.
		assertEquals("1100", centre.getStringNotation());
		centre.setBlocked(true);
		centre.unsetConnections();
		assertEquals("0000", centre.getStringNotation());
		// From (1, 0), Top leads to (1, 1), so Top raises the row, and Right from there is (2, 1).
		assertSame(grid.getField(2, 1), grid.getField(grid.getField(centre, Direction.Top), Direction.Right));
		// row * width + col = 1 * 3 + 1 = 4.
		assertEquals(4, grid.getFieldIndex(grid.getField(1, 1)));
		assertTrue(grid.onCorner(grid.getField(2, 1)) && !grid.onCorner(centre) && grid.onBorder(centre));
	}

	@Test
	public void levelDataKeepsAFieldInEightCharacters() {
		Grid grid = new Grid(2, 1);
		Field light = grid.getField(1, 0);
		light.setFieldType(FieldType.LIGHT);
		light.setLightNumber(12);
		grid.getField(0).setFieldType(FieldType.SOCKET);
		grid.switchConnection(grid.getField(0), light);
		// The socket at 0 connects right, "0100", and the light at 1 connects left, "0001".
		assertEquals("0100" + "0001", grid.convertToString());
		assertEquals("S12", grid.convertToObjectsString());

		Level level = new Level(1, 2, 1, false);
		level.gridToData(grid);
		// Eight characters a field: a type letter, a two-digit light number, one more digit, then
		// the four connection digits; the socket gets "00" as its number.
		assertEquals("S0000100" + "L1200001", level.getGridData());
		Grid copy = new Grid(2, 1);
		level.dataToGrid(copy);
		// Reading the data back into a new grid gives the same connections and objects.
		assertEquals(grid.convertToString(), copy.convertToString());
		assertEquals("S12", copy.convertToObjectsString());
	}
}
