/*
 * Builds a "level (goal)" string and reformats only when either number changes. It returns the
 * same mutable buffer on every call, so its contents change when a later call passes new values.
 */
package com.welsanix.flowxmas.game.renderer;

import com.welsanix.nebengine.utils.Formatter;

public class LevelGoalStringBuffer {

  private long level = 0;
  private long goal = 0;

  private final StringBuffer levelBuffer = new StringBuffer("0");
  private final StringBuffer goalBuffer = new StringBuffer("0");
  /**
   * Starts as "0 (0)" to match the initial zero fields, so a first call with zeros needs no
   * rebuild.
   */
  private final StringBuffer buffer = new StringBuffer("0 (0)");


  public StringBuffer getStringBuffer(long level, long goal) {
    boolean format = false;
    if (this.level != level) {
      this.level = level;
      Formatter.formatNumber(level, levelBuffer);
      format = true;
    }
    if (this.goal != goal) {
      this.goal = goal;
      Formatter.formatNumber(goal, goalBuffer);
      format = true;
    }
    if (format) {
      buffer.setLength(0);
      buffer.append(levelBuffer);
      buffer.append(" (");
      buffer.append(goalBuffer);
      buffer.append(")");
    }
    return buffer;
  }
}
