/*
 * Checks every shipped level against its pack. Each level is loaded and its grid built, and the
 * wire that GameRunner.wire gives is replayed move by move. The grid must then be fully powered,
 * and the wire must cover every cell in exactly the required number of moves. Two further tests
 * build a single row of lights by hand to pin down how light order and hidden numbers decide which
 * lights get power.
 */
package com.welsanix.flowxmas.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.welsanix.flowxmas.GameRunner;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;
import com.welsanix.flowxmas.game.powerupdater.PowerUpdater;
import org.junit.Test;

import java.util.List;

public class LevelDataTest {

	@Test
	public void everyLevelLoadsWithItsPacksSizeAndIsSolvedAlongItsWire() {
		// Set before any loading, so that code reading files through the static Gdx.files works in
		// a plain JUnit run with no window.
		Gdx.files = new HeadlessFiles();
		LevelLoader loader = new LevelLoader();
		for (LevelPack pack : LevelPack.getLevelPacks()) {
			// The side comes from the name's first character only: "7 x 7 Hidden" gives '7' - '0'
			// = 7, so this holds for one-digit sizes.
			int size = pack.getName().charAt(0) - '0';
			// Summed over the whole pack rather than per level, for the group check after the
			// loop.
			int hidden = 0;
			for (int number = 1; number <= pack.getLevels(); number++) {
				Level level = loader.load(pack, number);
				assertEquals(size, level.getWidth());
				assertEquals(size, level.getHeight());
				Grid grid = new Grid(size, size);
				level.dataToGrid(grid);
				// The level's connections are remembered and then all unset, so the wire is
				// replayed on an empty board.
				grid.rememberProperConnections();
				grid.unsetAllConnections();
				List<Field> wire = GameRunner.wire(grid);
				// Each neighbouring pair is connected in turn: a wire of n fields makes n - 1
				// switches.
				for (int i = 1; i < wire.size(); i++) {
					grid.switchConnection(wire.get(i - 1), wire.get(i));
				}
				new PowerUpdater(grid).updatePower();
				assertTrue(pack.getName() + " " + number, grid.isWholeGridPowered());
				// A 5 x 5 level needs a 25-field wire and so 24 moves.
				assertEquals(size * size, wire.size());
				assertEquals(wire.size() - 1, level.getMovesRequired());
				assertFalse(grid.getLightWithNumber(1).isLightNumberHidden() || wire.get(wire.size() - 1).isLightNumberHidden());
				for (Field field : wire) {
					hidden += field.isLightNumberHidden() ? 1 : 0;
				}
			}
			// A pack is in the "Hidden" group exactly when at least one of its levels hides a
			// light number.
			assertEquals(pack.getGroup().equals("Hidden"), hidden > 0);
		}
	}

	/** A wire straight along one row from the socket through lights numbered as given; "h" hides a number. */
	private static Grid poweredRow(String... lights) {
		// Field 0 holds the socket and field i + 1 the light given as lights[i], in a row one
		// field tall.
		Grid grid = new Grid(lights.length + 1, 1);
		grid.getField(0).setFieldType(FieldType.SOCKET);
		for (int i = 0; i < lights.length; i++) {
			Field light = grid.getField(i + 1);
			light.setFieldType(FieldType.LIGHT);
			light.setLightNumber(Integer.parseInt(lights[i].replace("h", "")));
			light.setLightNumberHidden(lights[i].endsWith("h"));
			// Joining each light to the field on its left lays one wire from the socket
			// rightwards, in argument order.
			grid.switchConnection(grid.getField(i), light);
		}
		new PowerUpdater(grid).updatePower();
		return grid;
	}

	@Test
	public void aLightReachedOutOfOrderStaysDarkAndSoDoesTheRest() {
		// Light 3 sits where light 2 is due, so only the first light may be lit, and the lights
		// after it stay dark too.
		Grid grid = poweredRow("1", "3", "2", "4");

		assertTrue(grid.getField(1).isPowered());
		assertFalse(grid.getField(2).isPowered() || grid.getField(3).isPowered() || grid.getField(4).isPowered());
		assertFalse(grid.areAllLightsPowered());
	}

	@Test
	public void hiddenLightsAreAcceptedInEitherOrder() {
		// Swapped lights pass only when both are hidden; a hidden 3 followed by a visible 2 leaves
		// the grid unpowered.
		assertTrue(poweredRow("1", "3h", "2h", "4").isWholeGridPowered());
		assertTrue(poweredRow("1", "2h", "3h", "4").isWholeGridPowered());
		assertFalse(poweredRow("1", "3h", "2", "4").isWholeGridPowered());
	}
}
