/*
 * Transparent PlaneField subclass with an empty drawGraph hook, so it shows only what PlaneField
 * draws; it also keeps a number-format string whose default is "0".
 */
package com.telreno.tools.mathtools.DESketchPad;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

public class PlaneFieldChild
    extends PlaneField {
  private String NumberFormat;

  public PlaneFieldChild() {
    super();

    setOpaque( false );

    NumberFormat = "0";
  }

  public void setNumberFormat( String NumberFormat ) {
    this.NumberFormat = NumberFormat;
  }

  public String getNumberFormat() {
    return NumberFormat;
  }

  public void paintComponent( Graphics g ) {
    super.paintComponent( g );

    drawGraph( g );
  }

  private void drawGraph( Graphics g ) {
  }
}
