/*
 * Plays the first pack end to end through GameRunner: levels are opened from the level grid, wires
 * are dragged in screen pixels, and each test checks what the player would see and what lands in
 * the preferences for solving, toolbar navigation, hints and their hourly refill, the tutorial and
 * quitting.
 */
package com.welsanix.flowxmas.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welsanix.flowxmas.GameRunner;
import com.welsanix.flowxmas.game.actor.HintButton;
import com.welsanix.flowxmas.game.model.Game;
import com.welsanix.flowxmas.game.model.grid.Direction;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.Grid;
import com.welsanix.flowxmas.game.renderer.GridLayout;
import com.welsanix.flowxmas.level.LevelPack;
import com.welsanix.flowxmas.levelselector.LevelSelectState;
import com.welsanix.flowxmas.levelselector.actor.LevelButton;
import com.welsanix.nebengine.nativeui.ClickListener;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.util.List;

public class PlayTest {

	/**
	 * The first pack; its progress keys start "5x5/" and its button label is "5 x 5".
	 */
	private static final LevelPack PACK = LevelPack.getLevelPacks()[0];

	/** Opens a level of the 5x5 pack from its level grid, the levels before it solved. */
	static GameRunner openLevel(int level) throws Exception {
		GameRunner runner = new GameRunner().start();
		for (int solved = 1; solved < level; solved++) {
			// Each level before the target is marked solved so that the target is unlocked; 99 is
			// just a move count.
			runner.app.getProgressManager().markLevelAsSolved(PACK, solved, 99);
		}
		runner.click("Play").click("5 x 5");
		runner.click(runner.find(LevelButton.class, b -> b.getLevel() == level).get(0));
		// Extra frames after the level button's own 40 let the board settle before input.
		return runner.frames(40);
	}

	static Game game(GameRunner runner) {
		// Fails with a ClassCastException when the top processor is not a GameState.
		return ((GameState) runner.top()).getGame();
	}

	static void drag(GameRunner runner, List<Field> fields) {
		Grid grid = game(runner).getGrid();
		// A fresh layout for the same grid size gives the pixel centres the game uses.
		GridLayout layout = new GridLayout();
		layout.updateLayout(grid.getWidth(), grid.getHeight());
		for (int i = 0; i < fields.size(); i++) {
			int x = (int) layout.getFieldCenterX(fields.get(i).getCol(), 0);
			// 0 fills the unused coordinate, as x here depends on the column and y on the row; y
			// is then flipped to window pixels.
			int y = 800 - (int) layout.getFieldCenterY(0, fields.get(i).getRow());
			// One stroke: down on the first field, a drag event on every field, and up on the
			// last.
			if (i == 0) {
				runner.input().touchDown(x, y, 0, 0);
			}
			runner.input().touchDragged(x, y, 0);
			if (i == fields.size() - 1) {
				runner.input().touchUp(x, y, 0, 0);
			}
		}
	}

	static ImageButton toolbarButton(GameRunner runner, String style) {
		Skin skin = runner.app.getAssetManager().getUiSkin();
		// Matches the button whose style is the skin's named style object; get(0) throws when none
		// is shown.
		return runner.find(ImageButton.class, b -> b.getStyle() == skin.get(style, ImageButton.ImageButtonStyle.class)).get(0);
	}

	@Test
	public void draggingAlongTheWireSolvesTheLevel() throws Exception {
		GameRunner runner = openLevel(2);
		// Set to 9 so this solve is the tenth and RateAsker asks.
		runner.app.getPreferencesManager().setLevelsSolvedSinceRateAsked(9);
		List<Field> wire = GameRunner.wire(game(runner).getGrid());
		drag(runner, wire);
		// The grid is fully powered on the same call, before any frame runs.
		assertTrue(game(runner).getGrid().isWholeGridPowered());

		// The "Solved !" panel first appears between 78 and 83 frames after the solve.
		runner.frames(78);
		assertNull(runner.label("Solved !"));
		runner.frames(5);
		assertNotNull(runner.label("Solved !"));
		assertNotNull(runner.label("Next Level"));
		verify(runner.app.getAssetManager().getLevelupSound(), times(1)).play();
		assertTrue(runner.app.getProgressManager().isLevelSolved(PACK, 2));
		// One move per step between fields, wire.size() - 1, which matches the generator's
		// required moves.
		assertEquals(wire.size() - 1, runner.preferences("flowxmas-progress").getInteger("5x5/2"));
		verify(runner.nativeUi).showQuestionBox(eq("Rate"), any(), eq("Rate"), eq("Later"), isNull(), any(), isNull(), isNull());

		runner.click("Next Level");
		// The header shows the level number over the pack's 200 levels.
		assertNotNull(runner.label("3 / 200"));
	}

	@Test
	public void theLastLevelReturnsToTheLevelGrid() throws Exception {
		GameRunner runner = openLevel(200);
		drag(runner, GameRunner.wire(game(runner).getGrid()));
		runner.frames(85);
		assertNotNull(runner.label("Solved\nlast level!"));
		Actor button = runner.label("Return").getParent();
		Vector2 corner = button.localToStageCoordinates(new Vector2());
		// The Return button must lie fully inside the 480x800 screen.
		assertTrue(new Rectangle(0, 0, 480, 800).contains(new Rectangle(corner.x, corner.y, button.getWidth(), button.getHeight())));

		runner.click("Return");
		assertTrue(runner.top() instanceof LevelSelectState);
	}

	@Test
	public void toolbarResetsAndMovesBetweenUnlockedLevels() throws Exception {
		GameRunner runner = openLevel(3);
		assertNotNull(runner.label("5 x 5"));
		assertNotNull(runner.label("3 / 200"));
		// Next is disabled because level 3 is unsolved, which leaves level 4 locked.
		assertTrue(toolbarButton(runner, "next").isDisabled());

		runner.click(toolbarButton(runner, "prev"));
		assertNotNull(runner.label("2 / 200"));
		TextureRegion finished = runner.app.getAssetManager().getUiSkin().getRegion("icon-finished");
		// Level 2 is solved, so exactly one finished icon is visible.
		assertEquals(1, runner.find(Image.class, i -> ((TextureRegionDrawable) i.getDrawable()).getRegion() == finished).size());
		runner.click(toolbarButton(runner, "next"));
		assertNotNull(runner.label("3 / 200"));
		runner.click(toolbarButton(runner, "next"));
		// Next from level 3 stays on level 3.
		assertNotNull(runner.label("3 / 200"));

		// Three fields give two steps, leaving the socket with one connected side.
		drag(runner, GameRunner.wire(game(runner).getGrid()).subList(0, 3));
		assertEquals(1, game(runner).getGrid().getSocket().getConnectSides());
		runner.click(toolbarButton(runner, "reset"));
		assertTrue(game(runner).getGrid().getSocket().isEmpty());
		assertEquals(0, game(runner).getMoves());
	}

	@Test
	public void aHintLaysTheWireUpToTheNextLights() throws Exception {
		GameRunner runner = openLevel(2);
		// "5 x" shows five hints available before any is used.
		assertNotNull(runner.label("5 x"));

		runner.click(runner.find(HintButton.class, b -> true).get(0));
		assertNotNull(runner.label("4 x"));
		Grid grid = game(runner).getGrid();
		// The hint powers light 2 but stops short of light 3.
		assertTrue(grid.getLightWithNumber(2).isPowered());
		assertFalse(grid.getLightWithNumber(3).isPowered());
	}

	@Test
	public void withoutHintsThePanelPausesTheGameUntilOk() throws Exception {
		GameRunner runner = openLevel(2);
		runner.app.getPreferencesManager().setAvailableHints(0);

		runner.click(runner.find(HintButton.class, b -> true).get(0));
		assertNotNull(runner.label("Need more hints?\n\nTake a break, return to this game in couple of hours.\n\n"
				+ "You get one free hint every hour!"));
		assertTrue(game(runner).isStatePaused());
		runner.click("Ok");
		assertTrue(game(runner).isStatePlaying());
		// Ok resumes play without laying any wire.
		assertFalse(game(runner).getGrid().getSocket().isPowered());
	}

	@Test
	public void oneHintComesBackEachHour() throws Exception {
		GameRunner runner = new GameRunner().start();
		runner.app.getProgressManager().markLevelAsSolved(PACK, 1, 99);
		runner.app.getPreferencesManager().setAvailableHints(1);
		// 3 h 1 min ago, so three whole hours have passed.
		long refillDate = System.currentTimeMillis() - 3 * 3600 * 1000 - 60000;
		runner.preferences("flowxmas").putLong("hint_refill_date", refillDate);
		runner.click("Play").click("5 x 5").click("2");

		// The stored 1 plus three refilled hints makes 4.
		assertNotNull(runner.label("4 x"));
		// The date moves by exactly three hours, so the spare minute still counts towards the next
		// hint.
		assertEquals(refillDate + 3 * 3600 * 1000, runner.preferences("flowxmas").getLong("hint_refill_date"));
	}

	@Test
	public void tutorialLetsOnlyTheWayToTheNextLightBeWired() throws Exception {
		// Level 1 opens with the tutorial text and the game paused.
		GameRunner runner = openLevel(1);
		assertNotNull(runner.label("Your goal is to connect lights with single wire.\n\n"
				+ "Start from socket, go to light 1, then light 2, etc.\n\nMake sure to draw wire on every field!"));
		assertTrue(game(runner).isStatePaused());
		runner.click("Play");
		assertTrue(game(runner).isTutorialFinger());

		Grid grid = game(runner).getGrid();
		List<Field> wire = GameRunner.wire(grid);
		// Every drag from the socket to a neighbour other than the wire's next field is refused.
		for (Direction direction : Direction.dirs()) {
			Field other = grid.getField(grid.getSocket(), direction);
			if (other != null && other != wire.get(1)) {
				drag(runner, List.of(grid.getSocket(), other));
			}
		}
		assertTrue(grid.getSocket().isEmpty());

		Field light1 = grid.getLightWithNumber(1);
		// Drags to light 1 and one field beyond it: the light is powered, but the field past it
		// stays empty.
		drag(runner, wire.subList(0, wire.indexOf(light1) + 2));
		assertTrue(light1.isPowered());
		assertTrue(wire.get(wire.indexOf(light1) + 1).isEmpty());
	}

	@Test
	public void quitAsksFirstThenSlidesTheBoardOut() throws Exception {
		GameRunner runner = openLevel(2);
		// Key P, the first image button and BACK each raise the Quit question; the last captured
		// Yes is clicked below.
		runner.key(Keys.P);
		runner.click(runner.find(ImageButton.class, b -> true).get(0));
		runner.key(Keys.BACK);
		ArgumentCaptor<ClickListener> yes = ArgumentCaptor.forClass(ClickListener.class);
		verify(runner.nativeUi, times(3)).showQuestionBox(eq("Quit"), any(), eq("Yes"), eq("No"), isNull(), yes.capture(), isNull(), isNull());
		assertTrue(runner.top() instanceof GameState);

		yes.getValue().onClick();
		runner.frames(20);
		// 20 frames after Yes the game state is still on top while the board slides out.
		assertTrue(runner.top() instanceof GameState);
		runner.click(runner.find(ImageButton.class, b -> true).get(0));
		// Still three Quit questions, so the click while leaving asked nothing new.
		verify(runner.nativeUi, times(3)).showQuestionBox(eq("Quit"), any(), any(), any(), any(), any(), any(), any());
		assertTrue(runner.top() instanceof LevelSelectState);
	}
}
