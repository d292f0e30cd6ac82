/*
 * Fixed-step controller that owns the fields and tutorial controllers and steps them while the
 * game is neither paused nor finished, then checks for completion. A fully powered grid during
 * play moves the game to FINISHING with an 80-frame countdown, after which it becomes FINISHED.
 * Pausing stores the current state so that unpausing can restore it.
 */
package com.welsanix.flowxmas.game.controller;

import com.welsanix.flowxmas.game.model.Game;
import com.welsanix.flowxmas.game.model.Game.State;
import com.welsanix.flowxmas.game.renderer.GridLayout;
import com.welsanix.nebengine.controller.FixedDeltaController;

public class GameController extends FixedDeltaController {
	private final Game game;
	private final FieldsController fieldsController;
	private final TutorialController tutorialController;
	/**
	 * Written by pauseGame; a second pause before unpausing would record PAUSED itself as the
	 * state to restore.
	 */
	private State stateBeforePause;
	
	public GameController(Game game, GridLayout gridLayout) {
		this.game = game;
		fieldsController = new FieldsController(game, gridLayout);
		tutorialController = new TutorialController(game, gridLayout);
		setBugFixed(true);
	}
	
	@Override
	protected void step(float delta) {
		if(!game.isStateFinished() && !game.isStatePaused()) {
			fieldsController.step();
			tutorialController.step();
			updateGameState();
		}
	}
	
	private void updateGameState() {
		// Both checks run in the same step, so the countdown's first dec happens in the step that
		// enters FINISHING; finishGame runs once dec returns false.
		if(game.isStatePlaying() && game.getGrid().isWholeGridPowered()) {
			game.getStateFramesCounter().set(80);
			game.setState(State.FINISHING);
		}
		if(game.isStateFinishing() && !game.getStateFramesCounter().dec()) {
			finishGame();
		}
	}
	
	public void startGame() {
		game.start();
		// Must follow start, which creates the power updater, so the lights reflect the starting
		// grid before the first move.
		game.updatePower();
	}
	
	public void pauseGame() {
		stateBeforePause = game.getState();
		game.setState(State.PAUSED);
	}
	
	public void unpauseGame() {
		game.setState(stateBeforePause);
	}
	
	private void finishGame() {
		game.setState(State.FINISHED);
	}

	public FieldsController getFieldsController() {
		return fieldsController;
	}

	public TutorialController getTutorialController() {
		return tutorialController;
	}
}
