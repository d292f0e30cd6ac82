/*
 * Builds a guided path for a tutorial step. It blocks every field of the grid, then walks the
 * connections outward from the socket, unblocking and forcing each connection it follows. Along
 * the way it collects the screen centres of the fields reached from a chosen light onward. apply
 * drives the walk and setConnections recurses through neighbours, sharing positions, lightNumber
 * and addToPositions as instance fields, so apply must reset them before each walk.
 */
package com.welsanix.flowxmas.game.tutorialapplier;

import com.welsanix.flowxmas.game.model.grid.Direction;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;
import com.welsanix.flowxmas.game.renderer.GridLayout;

import java.util.ArrayList;

public class TutorialApplier {
    public class Position {
        public float x;
        public float y;
    }
    
    private final Grid grid;
    private final GridLayout gridLayout;
    private ArrayList<Position> positions;
    private int lightNumber;
    private boolean addToPositions;
    
    public TutorialApplier(Grid grid, GridLayout gridLayout) {
        this.grid = grid;
        this.gridLayout = gridLayout;
    }

    public ArrayList<Position> apply(int lightNumber) {
        block();
        Field socket = grid.getSocket();
        positions = new ArrayList<Position>();
        this.lightNumber = lightNumber;
        addToPositions = false;
        setConnections(socket, null);
        return positions;
    }
    
    private void block() {
        int fieldCount = grid.getFields().length;
        for (int i = 0; i < fieldCount; i++) {
            grid.getField(i).setBlocked(true);
        }
    }
    
    private void setConnections(Field field, Direction from) {
        // Collection starts at the light numbered lightNumber and stays on for every field visited
        // after it, because addToPositions is only reset in apply. With lightNumber 0 it starts at
        // the socket itself.
        if (lightNumber == 0 || (field.getFieldType() == FieldType.LIGHT && field.getLightNumber() == lightNumber)) {
            addToPositions = true;
        }
        if (addToPositions) {
            Position position = new Position();
            position.x = gridLayout.getFieldCenterX(field.getCol(), field.getRow());
            position.y = gridLayout.getFieldCenterY(field.getCol(), field.getRow());
            positions.add(position);
        }
        // The walk stops at the next light (lightNumber + 1). That field is still recorded, but
        // its onward connections are neither followed nor unblocked.
        if (field.getFieldType() == FieldType.LIGHT && field.getLightNumber() == lightNumber + 1) {
            return;
        }
        // from keeps the walk from going straight back along the link it arrived by. Each followed
        // link is forced on both ends, e.g. this field's top and the neighbour's bottom.
        if (field.properConnectsTop() && from != Direction.Top) {
            Field tf = grid.getTopField(field);
            field.setBlocked(false);
            tf.setBlocked(false);
            field.setForcedTop(true);
            tf.setForcedBottom(true);
            setConnections(tf, Direction.Bottom);
        }
        if (field.properConnectsRight() && from != Direction.Right) {
            Field rf = grid.getRightField(field);
            field.setBlocked(false);
            rf.setBlocked(false);
            field.setForcedRight(true);
            rf.setForcedLeft(true);
            setConnections(rf, Direction.Left);
        }
        if (field.properConnectsBottom() && from != Direction.Bottom) {
            Field bf = grid.getBottomField(field);
            field.setBlocked(false);
            bf.setBlocked(false);
            field.setForcedBottom(true);
            bf.setForcedTop(true);
            setConnections(bf, Direction.Top);
        }
        if (field.properConnectsLeft() && from != Direction.Left) {
            Field lf = grid.getLeftField(field);
            field.setBlocked(false);
            lf.setBlocked(false);
            field.setForcedLeft(true);
            lf.setForcedRight(true);
            setConnections(lf, Direction.Right);
        }
    }
    
}
