/*
 * Maps grid cells to screen coordinates and back, using a fixed top offset and a cell size and
 * left margin chosen by column count.
 */
package com.welsanix.flowxmas.game.renderer;

public class GridLayout {

  private final float GRID_Y;

  private int width;
  private int height;
  private float fieldSize;
  private float gridX;

  public GridLayout() {
    GRID_Y = 220;
  }

  public void updateLayout(int w, int h) {
    width = w;
    height = h;

    // Each size fits the 480-unit width the background is drawn at, with gridX centring the rest:
    // 7 × 68 = 476 leaves 2 per side. Widths outside 5–12 keep the previous values.
    switch (w) {
      case 5: {
        fieldSize = 96;
        gridX = 0;
        break;
      }
      case 6: {
        fieldSize = 80;
        gridX = 0;
        break;
      }
      case 7: {
        fieldSize = 68;
        gridX = 2;
        break;
      }
      case 8: {
        fieldSize = 60;
        gridX = 0;
        break;
      }
      case 9: {
        fieldSize = 53;
        gridX = 1;
        break;
      }
      case 10: {
        fieldSize = 48;
        gridX = 0;
        break;
      }
      case 11: {
        fieldSize = 43;
        gridX = 3;
        break;
      }
      case 12: {
        fieldSize = 40;
        gridX = 0;
        break;
      }
    }
  }

  public boolean clickedOnGrid(float x, float y) {
    // Edges are inclusive, so a click exactly on the right or bottom edge counts; the row and
    // column getters clamp for this.
    if (x < gridX || x > gridX + width * fieldSize || y < GRID_Y || y > GRID_Y + height * fieldSize)
      return false;
    return true;
  }

  public int getClickedCol(float x) {
    // E.g. x = gridX + width*fieldSize yields width, clamped to width-1; there is no lower clamp,
    // so the result is valid only for points clickedOnGrid accepts.
    int c = (int) ((x - gridX) / fieldSize);
    return Math.min(c, width - 1);
  }

  public int getClickedRow(float y) {
    int r = (int) ((y - GRID_Y) / fieldSize);
    return Math.min(r, height - 1);
  }

  public float getFieldSize() {
    return fieldSize;
  }

  public float getGridX() {
    return gridX;
  }

  public float getGridY() {
    return GRID_Y;
  }

  public float translateX(float x) {
    return x - gridX;
  }

  public float translateY(float y) {
    return y - GRID_Y;
  }
  
  public float getFieldCenterX(int col, int row) {
    return col * fieldSize + fieldSize / 2 + gridX;
  }
  
  public float getFieldCenterY(int col, int row) {
    return row * fieldSize + fieldSize / 2 + GRID_Y;
  }
}
