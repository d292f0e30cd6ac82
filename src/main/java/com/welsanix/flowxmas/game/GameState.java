/*
 * Runs one level of a grid puzzle on a 480 by 800 virtual screen. A Renderer draws the board
 * through an orthographic camera, and overlay panels sit on a Stage of the same size. Touches are
 * unprojected into world coordinates and passed to the fields controller. Each update does one of
 * three things: slides the board in, slides it out before popping, or advances the controller and
 * catches the frame on which the level becomes finished. startGame reloads the level from the pack
 * and resets the panels and the tutorial. Hints are a stored count that refills by one per elapsed
 * hour, up to five.
 */
package com.welsanix.flowxmas.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.flowxmas.application.State;
import com.welsanix.flowxmas.game.actor.HelpPanel;
import com.welsanix.flowxmas.game.actor.MiddlePanel;
import com.welsanix.flowxmas.game.actor.MoreHintsPanel;
import com.welsanix.flowxmas.game.actor.ResultPanel;
import com.welsanix.flowxmas.game.actor.TopPanel;
import com.welsanix.flowxmas.game.controller.GameController;
import com.welsanix.flowxmas.game.model.Game;
import com.welsanix.flowxmas.game.renderer.GridLayout;
import com.welsanix.flowxmas.game.renderer.Renderer;
import com.welsanix.flowxmas.level.Level;
import com.welsanix.flowxmas.level.LevelLoader;
import com.welsanix.flowxmas.level.LevelPack;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.nativeui.ClickListener;

public class GameState extends State {

	private final Game game;
	private final OrthographicCamera camera;
	private final GridLayout gridLayout;
	private final GameController gameController;
	private final Renderer renderer;
	private final Vector3 tmpVector3;
	private final Stage stage;
	private final ResultPanel resultPanel;
	private final TopPanel topPanel;
	private final MiddlePanel middlePanel;
	private final HelpPanel helpPanel;
	private final MoreHintsPanel moreHintsPanel;
	private final LevelPack levelPack;
	/**
	 * Counts down from 0.5 s while the board slides in; keys are ignored and the controller is not
	 * updated while it is positive.
	 */
	private float enteringTimer;
	/**
	 * Level number within the pack, starting at 1: canMoveToPreviousLevel needs it above 1, and
	 * lastLevel compares it with the pack's level count.
	 */
	protected int level;
	private boolean lastLevel;
	/**
	 * GameState's own pop flag and timer, separate from State's, so the board can slide out first;
	 * isChangingState combines both.
	 */
	private boolean popState;
	private float popStateIn;
	private final LevelLoader levelLoader;

	public GameState(
			BaseApplication application, 
			LevelPack levelPack, 
			int level) {

		super(application);

		this.levelPack = levelPack;
		this.level = level;
		this.game = new Game();
		// A placeholder 8 by 8 grid, so the renderer has a grid before loadLevel replaces it with
		// the level's own size.
		this.game.createGrid(8, 8);
		// Centred at (240, 400), so world coordinates run from 0 to 480 horizontally and from 0 to
		// 800 vertically.
		this.camera = new OrthographicCamera(480.0f, 800.0f);
		this.camera.position.set(240.0f, 400.0f, 0.0f);
		this.camera.update();
		this.gridLayout = new GridLayout();
		this.gameController = new GameController(game, gridLayout);
		this.renderer = new Renderer(game, camera, gridLayout, getAssetManager());
		this.renderer.updateLayout();
		this.tmpVector3 = new Vector3();
		this.stage = new Stage(new ScalingViewport(Scaling.stretch, 480.0f, 800.0f));
		this.resultPanel = new ResultPanel(this);
		this.topPanel = new TopPanel(this, levelPack, getApplication().getProgressManager());
		this.middlePanel = new MiddlePanel(this);
		this.helpPanel = new HelpPanel(this, gameController);
		this.moreHintsPanel = new MoreHintsPanel(this, gameController);
		this.levelLoader = new LevelLoader();
		
		setupStage();
	}

	public Game getGame() {
		return game;
	}
	
	private void setupStage() {
		stage.addActor(resultPanel);
		stage.addActor(topPanel);
		stage.addActor(middlePanel);
		stage.addActor(helpPanel);
		stage.addActor(moreHintsPanel);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// All keys are swallowed during the slide-in or slide-out, so a quit question cannot open
		// mid-transition.
		if (enteringTimer > 0 || popState)
			return true;
		
		if (keycode == Keys.BACK
			|| keycode == Keys.P) {
			
			handleQuitButton();
		}
		
		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		tmpVector3.set(x, y, 0);
		// Maps screen pixels into the 480 by 800 world, so the fields controller works in world
		// units whatever the device size.
		camera.unproject(tmpVector3);

		return gameController.getFieldsController().touchDown(tmpVector3.x, tmpVector3.y);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		tmpVector3.set(x, y, 0);
		camera.unproject(tmpVector3);

		return gameController.getFieldsController().touchUp(tmpVector3.x, tmpVector3.y);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		tmpVector3.set(x, y, 0);
		camera.unproject(tmpVector3);

		return gameController.getFieldsController().touchDragged(tmpVector3.x, tmpVector3.y);
	}

	@Override
	public void initializeState() {
		enteringTimer = 0.5f;
		// The board starts one full screen width to the right, and updateStateEntering slides it
		// in.
		this.renderer.setXOffset(480.0f);
		refillHints();
		this.startGame();
	}

	@Override
	public void activateState() {
		getApplication().addInputProcessor(stage);
	}

	@Override
	public void updateState(float delta) {
		// Read before the controller update, so only the frame on which the game turns finished
		// plays the sound and calls finishGame.
		boolean finished = this.game.isStateFinished();
		this.stage.act();

		if (enteringTimer > 0.0f) {
			updateStateEntering(delta);
		} else if (popState) {
			updateStatePop(delta);
		} else {
			gameController.update(delta);
			
			if (!finished && this.game.isStateFinished()) {
				getApplication().getSoundsPlayer().addLevelup();
				this.finishGame();
			}
		}
	}

	private void updateStatePop(float delta) {
		popStateIn -= delta;
		// Progress rises from 0 to 1. For example, with popStateIn at 0.25, progress is 0.5,
		// pow5In gives 0.03125, and the offset is 15 px; the board then speeds up as it leaves to
		// the right.
		float progress = (0.5f - popStateIn) / 0.5f;
		progress = Interpolation.pow5In.apply(progress);
		this.renderer.setXOffset(480.0f * progress);
		if (popStateIn <= 0) {
			popState();
		}
	}
	
	private void updateStateEntering(float delta) {
		enteringTimer -= delta;
		// Progress falls from 1 to 0 and is clamped at 0, so the last frame cannot give a negative
		// offset. For example, with the timer at 0.25, 0.5^5 × 480 = 15 px.
		float progress = Math.max(0, enteringTimer / 0.5f);
		progress = Interpolation.pow5In.apply(progress);
		this.renderer.setXOffset(480.0f * progress);
	}

	@Override
	public void renderState(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		this.renderer.render();
		this.stage.draw();
	}

	public void startPrevLevel() {
		// Does not check level > 1 itself; canMoveToPreviousLevel holds that rule.
		this.level--;
		this.startGame();
	}

	public void resetLevel() {
		this.startGame();
	}

	public void startNextLevel() {
		this.level++;
		this.startGame();
	}

	public void startGame() {
		this.loadLevel();
		this.gameController.startGame();
		topPanel.setLevel(level);
		this.resultPanel.hide();
		this.middlePanel.show();
		this.middlePanel.update();
		
		// Only level 1 of the pack named 5x5 shows help and starts the tutorial with the game
		// paused; every other level hides help and disables the tutorial.
		if (this.levelPack.getName().equals("5x5") 
				&& this.level == 1) {
			
			this.helpPanel.show();
			this.gameController.pauseGame();
			this.gameController.getTutorialController().startTutorial();
		} else {
			this.helpPanel.hide();
			this.gameController.getTutorialController().disableTutorial();
		}
	}

	private void loadLevel() {
		Level level = levelLoader.load(levelPack, this.level);
		// The order matters: the grid is recreated at the level's size and filled from the level
		// data, those connections are remembered, and then they are unset so the player starts
		// without them.
		game.createGrid(level.getWidth(), level.getHeight());
		level.dataToGrid(game.getGrid());
		game.getGrid().rememberProperConnections();
		game.getGrid().unsetAllConnections();
		gridLayout.updateLayout(level.getWidth(), level.getHeight());
		renderer.updateLayout();
		// Uses >= so a level number equal to the pack's level count counts as the last level.
		lastLevel = this.level >= this.levelPack.getLevels();
	}

	public void quitGame() {
		popState = true;
		popStateIn = 0.5f;
	}

	@Override
	public void popState() {
		super.popState();
		// The stage and renderer are disposed right after the pop, so this state must not be
		// rendered again.
		stage.dispose();
		renderer.dispose();
	}

	@Override
	public boolean isChangingState() {
		return popState || super.isChangingState();
	}

	public void finishGame() {
		getApplication().getFlurry().logEvent("finished", "level", levelPack.getName() + " / " + level);
		resultPanel.show();
		middlePanel.hide();
		// The game's move count is stored together with the solved mark.
		getApplication().getProgressManager().markLevelAsSolved(levelPack, level, game.getMoves());
		getApplication().getRateAsker().ask();
		// Only requests a load; showInterstitial is not called here.
		getApplication().getInterstitialDisplayer().prepareInterstitial();
	}
	
	private void handleQuitButton() {
		getApplication().getNativeUi().showQuestionBox(
				"Quit", "You sure you want to quit?", "Yes", "No", 
				null, new ClickListener() {
					
					@Override
					public void onClick() {
						getApplication().postRunnable(new Runnable() {
							
							@Override
							public void run() {
								quitGame();
							}
						});
					}
				}, null, null);
	}
	
	public boolean isLastLevel() {
		return lastLevel;
	}
	
	public boolean canMoveToPreviousLevel() {
		return level > 1;
	}
	
	public boolean canMoveToNextLevel() {
		// Also false when the next level exists but progress still has it locked.
		if ( lastLevel
				|| getApplication().getProgressManager().isLevelLocked(levelPack, level + 1)) {
			
			return false;
		}
		
		return true;
	}
	
	public void applyHint() {
		if (game.isStatePlaying()) {
			// The count before the decrement is logged as "left", so a logged 0 means the
			// more-hints panel was shown instead.
			int availableHints = getAvailableHints();
			if (availableHints > 0) {
				game.applyHint(levelPack.getLightsPerHint());
				setAvailableHints(availableHints - 1);
				middlePanel.getHintButton().update();
				getApplication().getPreferencesManager().increaseTotalUsedHints();
			} else {
				moreHintsPanel.show();
			}
			
			final int totalUsedHints = getApplication().getPreferencesManager().getTotalUsedHints();
			getApplication().getFlurry().logEvent("Hint", 
					"left", String.valueOf(availableHints), 
					"total_used", String.valueOf(totalUsedHints), 
					"level", levelPack.getName() + " / " + level);
		}
	}

	public int getAvailableHints() {
		int availableHints = getApplication().getPreferencesManager().getAvailableHints();
		// Any negative stored count is treated as a full 5 hints.
		if (availableHints < 0) {
			availableHints = 5;
		}
		
		return availableHints;
	}

	private void setAvailableHints(int availableHints) {
		getApplication().getPreferencesManager().setAvailableHints(availableHints);
	}

	private void refillHints() {
		int hints = getAvailableHints();

		// refill 1 hint per hour
		if (hints < 5) {
			// For example, with 2 hints and 4 whole hours since the refill date, min(5, 2 + 4)
			// gives 5.
			int hoursFromRefillHints = getApplication().getPreferencesManager().getHoursFromHintRefillDate();
			hints = Math.min(5, hints + hoursFromRefillHints);
			setAvailableHints(hints);
			// The date moves on by the counted whole hours only, so a partial hour carries over.
			getApplication().getPreferencesManager().advanceHintRefillDate(hoursFromRefillHints);
		}

		// Stored anew only at 5 hints, so the next hour is counted from this visit.
		if (hints >= 5) {
			getApplication().getPreferencesManager().rememberHintRefillDate();
		}
		middlePanel.getHintButton().update();
	}
}
