package com.telreno.tools.mathtools.EulersMethodForSystems;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The xy phase plane. The MathFrame draws the field, the Euler arrows and the curves on the
 * animation layer; this class adds only the hover arrow from (x1, y1) to (x2, y2), in plane units,
 * while draw is set.
 */
public class PlaneFieldChild extends PlaneField {
  private String NumberFormat;

  private boolean draw = false;
  private double x1, y1, x2, y2;
  /**
   * Starts as the colour of the preselected "Euler 0.5" box, since the MathFrame sets it only
   * when another method is chosen.
   */
  private Color drawColor = Colors.graphGreen;

  public PlaneFieldChild() {
    super();
    setOpaque(false);
    NumberFormat = "0";
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    drawGraph(g);
  }

  /**
   * Drawn like the arrows a click leaves: 2 px wide with a head of size 3. The stroke goes back to
   * 1 px afterwards.
   */
  private void drawGraph(Graphics g) {
    if (draw) {
      Graphics2D g2d = (Graphics2D) g;
      if (System.getProperty("mrj.version") != null) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
      }
      g2d.setStroke(new BasicStroke(2f));
      g2d.setColor(drawColor);
      paintVector(g2d, x1, y1, x2, y2, 3);
      g2d.setStroke(new BasicStroke(1f));
    }
  }

  /**
   * Setters only store values; the MathFrame repaints.
   */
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

  public void setDrawColor(Color drawColor) {
    this.drawColor = drawColor;
  }
}
