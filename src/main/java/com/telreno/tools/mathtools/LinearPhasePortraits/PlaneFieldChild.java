package com.telreno.tools.mathtools.LinearPhasePortraits;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The xy phase plane. The MathFrame draws the field, the eigenlines and the solution curves on the
 * animation layer; this class adds only the hover arrow from (x1, y1) to (x2, y2) while draw is
 * set, in the class colour.
 */
public class PlaneFieldChild extends PlaneField {
  private String NumberFormat;
  private boolean draw = false;
  private double x1, y1, x2, y2;
  private Color drawColor;

  //Construct the field
  public PlaneFieldChild() {
    super();
    this.setOpaque(false);
    NumberFormat = "0";

  }


  public void paintComponent(Graphics g) {
  	super.paintComponent(g);
  	drawGraph(g);
  }


  /**
   * (x1, y1) is the mouse point and (x2, y2) the end of one Euler step from it, both in plane
   * units. Drawn 2 px wide with a head of size 3; the stroke goes back to 1 px afterwards.
   */
  private void drawGraph(Graphics g) {
  	if (draw) {
  		Graphics2D g2d = (Graphics2D) g;
  		if (System.getProperty("mrj.version")!=null)
  			g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
  		g2d.setStroke(new BasicStroke(2f));
  		g2d.setColor(drawColor);
  		paintVector(g2d, x1, y1, x2, y2, 3);
  		g2d.setStroke(new BasicStroke(1f));
  	}
  }

  //Draw:this is a Bean implementation
  public void setDraw(boolean draw) {
  	this.draw = draw;
  }

  public void setX1(double x1) {
  	this.x1 = x1;
  }

  public void setY1(double y1) {
  	this.y1 = y1;
  }

  public void setX2(double x2) {
  	this.x2 = x2;
  }

  public void setY2(double y2) {
  	this.y2 = y2;
  }

  //DrawColor:this is a Bean implementation
  public void setDrawColor(Color c) {
  	drawColor = c;
  }

}
