/*
 * Drives the real Application without a window: the constructor fills the Gdx statics with mocks
 * and headless parts, create() captures the input multiplexer the game installs, and frames()
 * calls render() once per simulated 1/60 s frame. Taps go through that multiplexer in window
 * pixels, with y flipped from stage coordinates. Helpers then look up visible stage actors by
 * type, predicate or label text, and the preferences stay in files under prefsDir. A test must
 * call create() or start() before any input, stage or lookup method.
 */
package com.welsanix.flowxmas;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.welsanix.flowxmas.application.Application;
import com.welsanix.flowxmas.game.model.grid.Direction;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.Grid;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;
import com.welsanix.nebengine.flurry.Flurry;
import com.welsanix.nebengine.nativeui.NativeUi;
import org.mockito.ArgumentCaptor;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Runs the real Application headless, one render() a frame of 1/60 s, with input through
 * Gdx.input's processor in window pixels of a 480x800 window.
 */
public class GameRunner {

	public final NativeUi nativeUi = mock(NativeUi.class);
	public final Flurry flurry = mock(Flurry.class);
	public final InterstitialAdsProvider interstitial = mock(InterstitialAdsProvider.class);
	/**
	 * Field initializers run before the constructor body, so this Application exists before this
	 * run's Gdx statics are set.
	 */
	public final Application app = new Application(nativeUi, mock(AdsProvider.class), interstitial, flurry);
	public final File prefsDir;
	/**
	 * Set only by create(); touch, key, top, stage and find throw until then.
	 */
	private InputMultiplexer input;

	public GameRunner() throws Exception {
		// A new temp directory per runner, so no preferences carry over from another test.
		this(Files.createTempDirectory("prefs").toFile());
	}

	/** A run on the preferences an earlier run left. */
	public GameRunner(File prefsDir) {
		this.prefsDir = prefsDir;
		GdxNativesLoader.load();
		// One HeadlessPreferences per name for this runner, so the game and the test share the
		// same object and see each other's puts at once.
		final Map<String, Preferences> preferences = new HashMap<String, Preferences>();
		Gdx.files = new HeadlessFiles();
		Gdx.app = mock(com.badlogic.gdx.Application.class);
		when(Gdx.app.getPreferences(anyString())).thenAnswer(i -> preferences.computeIfAbsent(i.getArgument(0),
				name -> new HeadlessPreferences(Gdx.files.absolute(prefsDir + "/" + name))));
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		when(Gdx.graphics.getBackBufferWidth()).thenReturn(480);
		when(Gdx.graphics.getBackBufferHeight()).thenReturn(800);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		// && binds tighter than ||, so every glGetShaderiv query and only the GL_LINK_STATUS query
		// of glGetProgramiv report 1, making shader compiles and program links look successful;
		// glCreate* calls return handle 1 and all others return defaults.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, i -> {
			String method = i.getMethod().getName();
			if (method.equals("glGetShaderiv") || method.equals("glGetProgramiv") && i.getArgument(1).equals(GL20.GL_LINK_STATUS)) {
				((IntBuffer) i.getArgument(2)).put(0, 1);
			}
			return method.startsWith("glCreate") ? 1 : RETURNS_DEFAULTS.answer(i);
		});
		Gdx.input = mock(Input.class);
		Gdx.audio = mock(Audio.class);
		// Each sound is its own mock, so a test can verify play() on one particular sound.
		when(Gdx.audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
	}

	public GameRunner create() {
		app.create();
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		// Captures the processor the game installed during create(); the cast below expects an
		// InputMultiplexer.
		verify(Gdx.input).setInputProcessor(processor.capture());
		input = (InputMultiplexer) processor.getValue();
		return this;
	}

	/** Starts and waits out the 3 s loading screen and the menu's glide in. */
	public GameRunner start() {
		// 320 frames at 1/60 s is about 5.3 s.
		return create().frames(320);
	}

	public GameRunner frames(int frames) {
		for (int i = 0; i < frames; i++) {
			app.render();
		}
		return this;
	}

	public Preferences preferences(String name) {
		return Gdx.app.getPreferences(name);
	}

	/**
	 * The tests treat the first processor as the current game state, such as MainMenuState or
	 * GameState.
	 */
	public InputProcessor top() {
		return input.getProcessors().first();
	}

	public Stage stage() {
		// The second processor is taken to be the stage.
		return (Stage) input.getProcessors().get(1);
	}

	public <T extends Actor> List<T> find(Class<T> type, Predicate<T> predicate) {
		List<T> found = new ArrayList<T>();
		collect(stage().getRoot(), type, predicate, found);
		return found;
	}

	@SuppressWarnings("unchecked")
	private <T extends Actor> void collect(Actor actor, Class<T> type, Predicate<T> predicate, List<T> found) {
		// An invisible actor is skipped together with all of its children, so lookups see only
		// what is shown.
		if (!actor.isVisible()) {
			return;
		}
		// Depth-first in child order, so label() returns the first match in that order.
		if (type.isInstance(actor) && predicate.test((T) actor)) {
			found.add((T) actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, type, predicate, found);
			}
		}
	}

	public Label label(String text) {
		List<Label> labels = find(Label.class, l -> l.getText().toString().equals(text));
		// Null when no visible label matches; clicking null then fails in tap().
		return labels.isEmpty() ? null : labels.get(0);
	}

	/** Clicks the visible label with this text, then runs the frames a transition needs. */
	public GameRunner click(String text) {
		return click(label(text));
	}

	public GameRunner click(Actor actor) {
		// 40 frames, about 0.67 s, give a transition time to finish.
		return tap(actor).frames(40);
	}

	/** Touches the actor's centre and runs no frame. */
	public GameRunner tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Stage y grows upwards and window y downwards; both are 800 high, so a centre at stage
		// (240, 100) is touched at window (240, 700).
		touch((int) centre.x, 800 - (int) centre.y);
		return this;
	}

	public void touch(int x, int y) {
		// Down and up at the same point with no frame between them, pointer 0 and button 0.
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
	}

	public GameRunner key(int keycode) {
		input.keyDown(keycode);
		input.keyUp(keycode);
		return frames(40);
	}

	public InputMultiplexer input() {
		return input;
	}

	/** The level's wire, from the socket on. */
	public static List<Field> wire(Grid grid) {
		List<Field> wire = new ArrayList<Field>();
		// Holds the direction back to the previous field, so the walk never steps back along the
		// wire.
		Direction from = Direction.None;
		for (Field field = grid.getSocket(); field != null; ) {
			wire.add(field);
			Field next = null;
			for (Direction direction : Direction.dirs()) {
				boolean proper = direction == Direction.Top ? field.properConnectsTop()
						: direction == Direction.Right ? field.properConnectsRight()
						: direction == Direction.Bottom ? field.properConnectsBottom() : field.properConnectsLeft();
				// The first proper connection in dirs() order that does not lead back wins; the
				// walk ends at a field with no onward connection. Example: a socket connected only
				// Right steps right and sets from to Left.
				if (proper && direction != from && next == null) {
					next = grid.getField(field, direction);
					from = direction.getOpposite();
				}
			}
			field = next;
		}
		return wire;
	}
}
