/*
 * Provides a transparent PlaneField overlay that draws up to two vectors in plane coordinates held
 * in x1, y1, x2 and y2, painted over whatever the base class paints. On each repaint,
 * paintComponent lets PlaneField paint first and then drawGraph picks one of three cases. If the
 * first point is near the origin, it draws a red dot. If the second point is exactly (0,0), it
 * draws one red vector. Otherwise it draws a red vector and a blue vector. Callers set the
 * coordinates and then request a repaint.
 */
package com.telreno.tools.mathtools.MatrixFields;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild extends PlaneField
{
  private String NumberFormat;

  public PlaneFieldChild()
  {
    // Left non-opaque so that components behind this overlay show through.
    setOpaque(false);
    NumberFormat = "0";
  }

  public void setNumberFormat(String NumberFormat)
  {
    this.NumberFormat = NumberFormat;
  }

  public String getNumberFormat()
  {
    return NumberFormat;
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    drawGraph(g);
  }

  private void drawGraph(Graphics g)
  {
    Graphics2D g2d = (Graphics2D)g;
    // Both coordinates must be within 0.02 of zero; for example, (0.01, -0.02) gives a 6-pixel dot
    // centred on xd2i(x1), yd2i(y1) instead of a vector too short to see.
    if (Math.abs(x1)<=.02 && Math.abs(y1)<=.02) {
      g2d.setColor(Colors.graphRed);
      g2d.fillOval(xd2i(x1)-3,yd2i(y1)-3,6,6);
    }else if(x2==0 && y2==0){
      // Antialiasing is turned on only when the mrj.version system property is set.
      if(System.getProperty("mrj.version")!= null){
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      }
      g2d.setStroke(new BasicStroke(2.0f));
      g2d.setColor(Colors.graphRed);
      paintVector(g2d, 0., 0., x1, y1, 3);
      // Stroke returned to width 1 so that later drawing through this Graphics is not left at
      // width 2.
      g2d.setStroke(new BasicStroke(1.0f));
    }else{
      if(System.getProperty("mrj.version")!= null){
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      }
      g2d.setStroke(new BasicStroke(2.0f));
      g2d.setColor(Colors.graphRed);
      paintVector(g2d, 0., 0., x1, y1, 3);
      g2d.setColor(Colors.graphBlue);
      // The blue vector is given (x1, y1) and (x2, y2), while the red one is given (0, 0) and (x1,
      // y1), so they share the point (x1, y1).
      paintVector(g2d, x1, y1, x2, y2, 3);
      g2d.setStroke(new BasicStroke(1.0f));
    }
  }

  private boolean draw = false;
  public boolean isDraw() { return draw; }
  public void setDraw(boolean draw) { this.draw = draw; }
  private double x1;
  private double x2;
  private double y1;
  private double y2;
  public double getX1() { return x1; }
  public void setX1(double x1) { this.x1 = x1; }
  public double getX2() { return x2; }
  public void setX2(double x2) { this.x2 = x2; }
  public double getY1() { return y1; }
  public void setY1(double y1) { this.y1 = y1; }
  public double getY2() { return y2; }
  public void setY2(double y2) { this.y2 = y2; }
}
