package com.telreno.tools.mathtools.ForcedMassSpring;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

/**
 * The yv phase plane. The MathFrame draws the field, the start diamond and the trail on the
 * animation layer; this class adds only the marker at the current point while draw is set. The
 * MathFrame re-ranges the plane while running, so the marker is placed with the ranges current at
 * each paint.
 */
public class PlaneFieldChild extends PlaneField {
  private String NumberFormat;

  private boolean draw = false;
  private double drawX, drawY;

  public PlaneFieldChild() {
    setOpaque(false);
    NumberFormat = "0";
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    drawGraph(g);
  }

  private void drawGraph(Graphics g) {
    // 4x4 square centred on (drawX, drawY), which are plane units.
    if (draw) {
      g.setColor(Colors.graphGreen);
      g.fillRect(xd2i(drawX) - 2, yd2i(drawY) - 2, 4, 4);
    }
  }

  public void setDraw(boolean draw) {
    this.draw = draw;
  }

  public void setDrawX(double drawX) {
    this.drawX = drawX;
  }

  public void setDrawY(double drawY) {
    this.drawY = drawY;
  }
}
