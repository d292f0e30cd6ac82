/*
 * Holds one level's size, wrap flag, required move count and grid layout. The layout is kept as a
 * string that gridToData fills from a Grid and dataToGrid writes back into a Grid. Each field
 * takes eight characters: a type letter, a two-digit light number, a hidden flag, then the top,
 * right, bottom and left connection flags.
 */
package com.welsanix.flowxmas.level;

import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;

public class Level {
    private int number;
    private String gridData;
    private int width;
    private int height;
    private boolean wrapped;
    private int movesRequired;
    
    public Level() {
        
    }
    
    public Level(int number, int width, int height, boolean wrapped) {
        this.number = number;
        this.width = width;
        this.height = height;
        this.wrapped = wrapped;
        this.movesRequired = 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setMovesRequired(int movesRequired) {
        this.movesRequired = movesRequired;
    }

    public int getMovesRequired() {
        return movesRequired;
    }

    public String getGridData() {
        return gridData;
    }
    
    public void gridToData(Grid grid) {
        Field[] fields = grid.getFields();
        StringBuffer data = new StringBuffer();
        int fieldCount = fields.length;
        for (int i = 0; i < fieldCount; i++) {
            Field field = fields[i];
            FieldType type = field.getFieldType();
            // For example, a shown light numbered 3 that connects top and left is written as
            // "L0301001".
            if (type == FieldType.LIGHT) {
                data.append("L");
            } else if (type == FieldType.SOCKET) {
                data.append("S");
            } else {
                data.append("N");
            }
            int lightNumber = field.getLightNumber();
            // Pads single digits with a leading zero so each record keeps its fixed width; light
            // number 7 gives "07".
            if (lightNumber < 10) {
                data.append("0");
            }
            data.append(lightNumber);
            data.append(field.isLightNumberHidden() ? "1" : "0");
            data.append(field.connectsTop() ? "1" : 0);
            data.append(field.connectsRight() ? "1" : 0);
            data.append(field.connectsBottom() ? "1" : 0);
            data.append(field.connectsLeft() ? "1" : 0);
        }
        gridData = data.toString();
    }

    /**
     * Reads the string back by fixed offsets, with record i starting at i * 8, so the grid must
     * have the same field count as when the data was written. Fields marked N keep their current
     * type and light number and only get their connections set; S fields get no light number.
     */
    public void dataToGrid(Grid grid) {
        Field[] fields = grid.getFields();
        int fieldCount = fields.length;
        for (int i = 0; i < fieldCount; i++) {
            char type = gridData.charAt(i * 8);
            // The two-digit slot is parsed as a decimal, so "07" yields 7.
            int lightNumber = Integer.valueOf( gridData.substring(i * 8 + 1, i * 8 + 3));
            char lightNumberHidden = gridData.charAt(i * 8 + 3);
            char top = gridData.charAt(i * 8 + 4);
            char right = gridData.charAt(i * 8 + 5);
            char bottom = gridData.charAt(i * 8 + 6);
            char left = gridData.charAt(i * 8 + 7);
            Field field = fields[i];
            if (type == 'L') {
                field.setFieldType(FieldType.LIGHT);
                field.setLightNumber(lightNumber);
                field.setLightNumberHidden(lightNumberHidden == '1');
            } else if (type == 'S') {
                field.setFieldType(FieldType.SOCKET);
            }
            field.setConnectsTop(top == '1');
            field.setConnectsRight(right == '1');
            field.setConnectsBottom(bottom == '1');
            field.setConnectsLeft(left == '1');
        }
    }
    
    
}
