/*
 * Holds a fixed palette of pipe colours: index 0 is a grey, and indices 1–16 come from six-digit
 * hex strings.
 */
package com.welsanix.flowxmas.game.renderer;

import com.badlogic.gdx.graphics.Color;

public class PipeColors {

  private final Color[] colors = new Color[17];

  public PipeColors() {
    colors[0] = new Color(200 / 255f, 200 / 255f, 200 / 255f, 1f);
    
    colors[1] = newColor("00C90D");
    colors[2] = newColor("3B14AF");
    colors[3] = newColor("FFD500");
    colors[4] = newColor("FF0700");
    colors[5] = newColor("0A64A4");
    colors[6] = newColor("A101A6");
    colors[7] = newColor("D31996");
    colors[8] = newColor("CFF700");
    
    colors[9] = newColor("39E444");
    colors[10] = newColor("6C48D7");
    colors[11] = newColor("FFDF40");
    colors[12] = newColor("FF4540");
    colors[13] = newColor("65A5D1");
    colors[14] = newColor("CF5FD3");
    colors[15] = newColor("E5FB71");
    colors[16] = newColor("FFC273");
  }

  public Color getPipeColor(int color) {
    if (color > 0) {
      // Positive indices wrap into 1–16, e.g. 17 → 1 and 18 → 2, while 0 stays grey.
      color = ((color - 1) % 16) + 1;
    }
    return colors[color];
  }

  private Color newColor(String hex) {
    // Reads the string as RRGGBB hex pairs and scales each 0–255 channel to 0–1, fully opaque.
    int r = Integer.valueOf(hex.substring(0, 2), 16);
    int g = Integer.valueOf(hex.substring(2, 4), 16);
    int b = Integer.valueOf(hex.substring(4, 6), 16);
    return new Color(r / 255f, g / 255f, b / 255f, 1f);
  }
}
