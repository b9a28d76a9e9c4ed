/*
 * Provides a transparent PlaneField that stores a number-format string defaulting to "0". Its
 * painting adds nothing beyond what PlaneField itself draws.
 */
package com.telreno.tools.mathtools.ForcedMassSpring;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

public class PlaneFieldChild2 extends PlaneField {
  private String NumberFormat;

  public PlaneFieldChild2() {
    setOpaque(false);
    NumberFormat = "0";
  }

  public void setNumberFormat(String NumberFormat) {
    this.NumberFormat = NumberFormat;
  }

  public String getNumberFormat() {
    return NumberFormat;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    drawGraph(g);
  }

  private void drawGraph(Graphics g) {
  }
}
