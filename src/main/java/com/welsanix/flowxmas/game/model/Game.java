/*
 * Holds the state of one play session: game state, grid, move count, the player's finger pointer,
 * the tutorial finger and a frame counter for timed state changes. start binds a new PowerUpdater
 * and HintApplier to the current grid, so createGrid or setGrid must come before start, and
 * updatePower and applyHint work only after it. Replacing the grid after start does not rebind
 * those helpers.
 */
package com.welsanix.flowxmas.game.model;

import com.welsanix.flowxmas.game.hintapplier.HintApplier;
import com.welsanix.flowxmas.game.model.grid.Grid;
import com.welsanix.flowxmas.game.powerupdater.PowerUpdater;
import com.welsanix.nebengine.math.Counter;

public class Game {
	/**
	 * state is null until start, so every isState check returns false before then.
	 */
	public static enum State {
		PAUSED,
		PLAYING,
		FINISHING,
		FINISHED
	}
	
	private State state;
	private Grid grid;
	private PowerUpdater powerUpdater;
	private HintApplier hintApplier;
	/**
	 * Reset by start and raised once for each connection swap.
	 */
	private int moves;
	private boolean pointed;
	private float fingerX;
	private float fingerY;
	/**
	 * Shared countdown for timed state changes, set to 80 frames when the game enters FINISHING.
	 */
	private final Counter stateFramesCounter = new Counter();
	private boolean tutorialFinger;
	/**
	 * Tutorial finger position, moved a fraction of a segment each step while the tutorial runs.
	 */
	private float tutorialFingerX;
	private float tutorialFingerY;

	public void createGrid(int width, int height) {
		grid = new Grid(width, height);
	}
	
	public void start() {
		state = State.PLAYING;
		moves = 0;
		powerUpdater = new PowerUpdater(grid);
		hintApplier = new HintApplier(grid);
		pointed = false;
	}
	
	public State getState() {
		return state;
	}
	
	public void setState(State state) {
		this.state = state;
	}
	
	public boolean isStatePaused() {
		return state == State.PAUSED;
	}
	
	public boolean isStatePlaying() {
		return state == State.PLAYING;
	}
	
	public boolean isStateFinishing() {
		return state == State.FINISHING;
	}
	
	public boolean isStateFinished() {
		return state == State.FINISHED;
	}

	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	public Counter getStateFramesCounter() {
		return stateFramesCounter;
	}
	
	public void incMoves() {
		this.moves++;
	}
	
	public int getMoves() {
		return moves;
	}
	
	public void setPointed(boolean pointed) {
		this.pointed = pointed;
	}
	
	public boolean isPointed() {
		return pointed;
	}
	
	public void setFingerPosition(float x, float y) {
		this.fingerX = x;
		this.fingerY = y;
	}
	
	public float getFingerX() {
		return fingerX;
	}
	
	public float getFingerY() {
		return fingerY;
	}
	
	public void updatePower() {
		powerUpdater.updatePower();
	}
	
	public void applyHint(int lights) {
		hintApplier.applyHint(lights);
		// Power is recomputed so the powered flags match the connections the hint just laid.
		updatePower();
	}
	
	public void setTutorialFinger(boolean tutorialFinger) {
		this.tutorialFinger = tutorialFinger;
	}
	
	public boolean isTutorialFinger() {
		return tutorialFinger;
	}

	public void setTutorialFingerX(float tutorialFingerX) {
		this.tutorialFingerX = tutorialFingerX;
	}

	public float getTutorialFingerX() {
		return tutorialFingerX;
	}

	public void setTutorialFingerY(float tutorialFingerY) {
		this.tutorialFingerY = tutorialFingerY;
	}

	public float getTutorialFingerY() {
		return tutorialFingerY;
	}
}
