package com.telreno.tools.mathtools.ButterflyEffect;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

/**
 * The time strip. The MathFrame draws both runs and their connector on the animation layer, so
 * nothing is added here.
 */
public class PlaneFieldChild2 extends PlaneField {

  private String NumberFormat;

  public PlaneFieldChild2() {

    // Left non-opaque so the components painted beneath stay visible.
    setOpaque(false);

    // Default number format for x (domain) label
    NumberFormat = "0";
  }

  /**
   *  Paints the component
   *
   * @param  g  the graphic context
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    drawGraph( g );
  }

  private void drawGraph( Graphics g ) {
  }
}
