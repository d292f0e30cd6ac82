/*
 * Marks which grid fields receive power by walking connected pipes out from the socket, then
 * reports whether every field and every light is powered. The constructor finds the socket and
 * counts the lights once. Each updatePower call clears all flags and reruns the recursive
 * setPowered walk, which shares a visited stack and the next expected light number.
 */
package com.welsanix.flowxmas.game.powerupdater;

import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;

import java.util.Stack;

public class PowerUpdater {

  private final Grid grid;
  private final Field[] fields;
  /**
   * Fields reached in the current walk, whether powered or not; this keeps the walk from
   * revisiting fields around cycles.
   */
  private final Stack<Field> updatedPower;

  private Field socketField;
  private int lights;
  private int lightNumber;

  public PowerUpdater(Grid grid) {
    this.grid = grid;
    this.fields = grid.getFields();
    updatedPower = new Stack<Field>();

    prepare();
  }

  private void prepare() {
    lights = 0;
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getFieldType() == FieldType.SOCKET) {
        socketField = fields[i];
      } else {
        if (fields[i].getFieldType() == FieldType.LIGHT) {
          lights++;
        }
      }
    }
  }

  public void updatePower() {
    int l = fields.length;
    for (int i = 0; i < l; i++) {
      fields[i].setPowered(false);
    }
    updatedPower.clear();
    lightNumber = 1;

    // Without exactly one socket connection nothing is powered, so the whole-grid flag ends false.
    if (socketField.getConnectSides() == 1) {
      setPowered(socketField);
    }

    boolean wholeGridPowered = true;
    boolean allLightsPowered = true;
    for (int i = 0; i < l; i++) {
      if (!fields[i].isPowered())
        wholeGridPowered = false;
      if (!fields[i].isPowered() && fields[i].getFieldType() == FieldType.LIGHT)
        allLightsPowered = false;
      if (!wholeGridPowered && !allLightsPowered) break;
    }

    grid.setWholeGridPowered(wholeGridPowered);
    grid.setAllLightsPowered(allLightsPowered);
  }

  private void setPowered(Field field) {

    if (!updatedPower.contains(field)) {
      updatedPower.add(field);

      // Branch fields joining more than two pipes stay unpowered and end the walk there.
      if (field.getConnectSides() > 2) {
        return;
      }

      if (field.getFieldType() == FieldType.LIGHT) {
        // A light with a hidden number may take the current number only if the light with that
        // number is this field or is also hidden.
        if (field.isLightNumberHidden()) {
          Field numberedLight = grid.getLightWithNumber(lightNumber);
          if (numberedLight != field) {
            if (!numberedLight.isLightNumberHidden()) {
              return;
            }
          }
        } else if (field.getLightNumber() != lightNumber) {
          return;
        }
        lightNumber++;
      }

      field.setPowered(true);

      // Once the last light is passed, e.g. lightNumber 4 with 3 lights, power spreads no further.
      if (lightNumber <= lights) {
        if (field.connectsTop()) {
          Field tf = grid.getTopField(field);
          if (tf != null && tf.connectsBottom()) {
            setPowered(tf);
          }
        }

        if (field.connectsRight()) {
          Field rf = grid.getRightField(field);
          if (rf != null && rf.connectsLeft()) {
            setPowered(rf);
          }
        }

        if (field.connectsBottom()) {
          Field bf = grid.getBottomField(field);
          if (bf != null && bf.connectsTop()) {
            setPowered(bf);
          }
        }

        if (field.connectsLeft()) {
          Field lf = grid.getLeftField(field);
          if (lf != null && lf.connectsRight()) {
            setPowered(lf);
          }
        }
      }
    }
  }
}
