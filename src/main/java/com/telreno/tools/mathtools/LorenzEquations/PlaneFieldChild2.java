package com.telreno.tools.mathtools.LorenzEquations;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

/**
 * The x(t), y(t), z(t) strip. The MathFrame draws the curves on the animation layer, so nothing is
 * added here.
 */
public class PlaneFieldChild2 extends PlaneField {
  private String NumberFormat;
  //Construct the field
  public PlaneFieldChild2() {
    super();
    this.setOpaque(false);
    NumberFormat = "0";

  }


  public void paintComponent(Graphics g) {
  	// The plane is painted first so later drawing lies on top.
  	super.paintComponent(g);
  	drawGraph(g);
  }


  private void drawGraph(Graphics g) {

  }
}
