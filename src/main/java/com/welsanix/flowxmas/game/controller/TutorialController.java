/*
 * Animates a tutorial finger along the positions TutorialApplier produces for the current light.
 * It moves on to the next light's path as soon as that light is powered. Each segment takes 60
 * steps: step adds one sixtieth of the segment vector per frame, and at frame 60 the finger snaps
 * to the start of the next segment. startTutorial must run first, since it creates the applier and
 * the positions that step relies on.
 */
package com.welsanix.flowxmas.game.controller;

import com.welsanix.flowxmas.game.model.Game;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.renderer.GridLayout;
import com.welsanix.flowxmas.game.tutorialapplier.TutorialApplier;
import com.welsanix.flowxmas.game.tutorialapplier.TutorialApplier.Position;

import java.util.ArrayList;

public class TutorialController {
	private final Game game;
	private final GridLayout gridLayout;
	private boolean enabled;
	private TutorialApplier tutorialApplier;
	private ArrayList<Position> positions;
	private int frame;
	private int positionIdx;
	/**
	 * Number of the light whose path is shown; the path changes once light + 1 is powered.
	 */
	private int light;
	/**
	 * Vector from the current position to the next one, spread evenly over 60 frames.
	 */
	private float deltaX;
	private float deltaY;
	
	public TutorialController(Game game, GridLayout gridLayout) {
		this.game = game;
		this.gridLayout = gridLayout;
		enabled = false;
	}
	
	public void step() {
		if(enabled) {
			checkForNextLight();
			// Example: a segment from x 0 to x 120 adds 2 per frame and reaches 120 at frame 60.
			game.setTutorialFingerX(game.getTutorialFingerX() + deltaX / 60f);
			game.setTutorialFingerY(game.getTutorialFingerY() + deltaY / 60f);
			frame++;
			if(frame == 60) {
				positionIdx++;
				// With four positions the index runs 0, 1, 2 and then back to 0, so the last
				// position is only ever the end of a segment.
				if(positionIdx == positions.size() - 1) {
					positionIdx = 0;
				}
				moveToPosition(positionIdx);
			}
		}
	}
	
	public void startTutorial() {
		enabled = true;
		game.setTutorialFinger(true);
		tutorialApplier = new TutorialApplier(game.getGrid(), gridLayout);
		apply(0);
	}
	
	public void disableTutorial() {
		game.setTutorialFinger(false);
		enabled = false;
	}
	
	private void moveToPosition(int i) {
		frame = 0;
		// A segment needs a following position, so a path with one position ends the tutorial
		// here.
		if(i >= positions.size() - 1) {
			disableTutorial();
		} else {
			Position pos = positions.get(i);
			Position next = positions.get(i + 1);
			deltaX = next.x - pos.x;
			deltaY = next.y - pos.y;
			// Snapping to the segment start discards any drift left by the per-frame float
			// additions.
			game.setTutorialFingerX(positions.get(positionIdx).x);
			game.setTutorialFingerY(positions.get(positionIdx).y);
		}
	}
	
	private void apply(int light) {
		this.light = light;
		positions = tutorialApplier.apply(light);
		positionIdx = 0;
		moveToPosition(positionIdx);
	}
	
	private void checkForNextLight() {
		// Only the next light number is checked, so several lights powered at once advance the
		// path one light per step.
		Field f = game.getGrid().getLightWithNumber(light + 1);
		if(f != null && f.isPowered()) {
			apply(light + 1);
		}
	}
}
