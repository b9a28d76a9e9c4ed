/*
 * Paints a plane field whose axes are labelled and ticked only at their two ends and, when the
 * range crosses zero, at zero, and draws optional overlays built from two stored plane points.
 * Callers set the points and the draw flags, then repaint. paintComponent lets the superclass
 * paint first and draws the enabled overlays on top. The points stay in plane coordinates and go
 * through xd2i and yd2i at each paint, so a change of axis range moves the overlays with it.
 */
package com.telreno.tools.mathtools.HPGSystemSolver;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

/**
 * Plane field that can overlay, in graphGreen, a vector or an outlined rectangle spanning the data
 * points (x1, y1) and (x2, y2), or a cursor crossing the plane through (x1, y1).
 */
public class PlaneFieldLeft extends PlaneField {
  // The label number format
  private String NumberFormat;

  /**
   * All overlay flags start off, so a new field shows only what the superclass paints.
   */
  private boolean drawVector = false;
  /**
   * Plane points shared by the overlays: the vector and the rectangle use both points, the cursor
   * only (x1, y1); they start at 0.
   */
  private double x1, x2, y1, y2;
  private boolean drawRectangle = false;
  private boolean drawCursor = false;

  public PlaneFieldLeft() {
    super();
    // Transparent, so whatever lies behind shows through any area that neither this class nor the
    // superclass paints.
    this.setOpaque(false);
    this.NumberFormat = "0";
  }

  public void setNumberFormat(String NumberFormat) {
    this.NumberFormat = NumberFormat;
  }

  public String getNumberFormat() {
    return NumberFormat;
  }

  public void paintComponent(Graphics g) {
    // The overlays are drawn in the order vector, rectangle, cursor, so where they cross, the
    // later one lies on top.
    super.paintComponent(g);
    if (drawVector) {
      drawVector(g);
    }
    if (drawRectangle) {
      drawRectangle(g);
    }
    if (drawCursor) {
      drawCursor(g);
    }
  }

  /**
   * An end exactly at 0 is forced to format "0", the same format the zero label uses. Example: x
   * from -2 to 3 gets labels -2, 0 and 3. From 0 to 3 it gets only 0 and 3, because the zero label
   * needs the range to run strictly from below zero to above it, and drawXZero must be set.
   */
  public void paintLabels(Graphics g) {
    double xMinimum = this.getXMinimum();
    double xMaximum = this.getXMaximum();
    // The minimum label
    MyNumberLabel l = new MyNumberLabel(xMinimum);
    l.setFont(getFont());
    if (xMinimum == 0) {
      l.setNumberFormat("0");
    } else {
      l.setNumberFormat(this.getXLabelNumberFormat());
    }
    l.setForeground(this.getRulerColor());
    super.paintXLabel(l, g, xd2i(xMinimum), yd2i(getYMinimum()));
    // The X zero label
    if ((xMinimum < 0.0) && (xMaximum > 0.0) && drawXZero) {
      l = new MyNumberLabel(0.0);
      l.setFont(getFont());
      l.setNumberFormat("0");
      l.setForeground(this.getRulerColor());
      super.paintXLabel(l, g, xd2i(0.0), yd2i(getYMinimum()));
    }
    // The maximum label
    l = new MyNumberLabel(xMaximum);
    l.setFont(getFont());
    if (xMaximum == 0) {
      l.setNumberFormat("0");
    } else {
      l.setNumberFormat(this.getXLabelNumberFormat());
    }
    l.setForeground(this.getRulerColor());
    super.paintXLabel(l, g, xd2i(xMaximum), yd2i(getYMinimum()));
    double yMinimum = this.getYMinimum();
    double yMaximum = this.getYMaximum();
    // The minimum label
    l = new MyNumberLabel(yMinimum);
    l.setFont(getFont());
    if (yMinimum == 0.0) {
      l.setNumberFormat("0");
    } else {
      l.setNumberFormat(getYLabelNumberFormat());
    }
    l.setForeground(this.getRulerColor());
    super.paintYLabel(l, g, xd2i(getXMinimum()), yd2i(yMinimum));
    // The Y zero label
    if ((yMinimum < 0.0) && (yMaximum > 0.0) && drawYZero) {
      l = new MyNumberLabel(0.0);
      l.setFont(getFont());
      l.setNumberFormat("0");
      l.setForeground(this.getRulerColor());
      super.paintYLabel(l, g, xd2i(getXMinimum()), yd2i(0.0));
    }
    // The maximum label
    l = new MyNumberLabel(yMaximum);
    l.setFont(getFont());
    if (yMaximum == 0.0) {
      l.setNumberFormat("0");
    } else {
      l.setNumberFormat(getYLabelNumberFormat());
    }
    l.setForeground(this.getRulerColor());
    super.paintYLabel(l, g, xd2i(getXMinimum()), yd2i(yMaximum));
  }

  /**
   * Tick offsets are counted in pixels from xMinimum's column and added to the graph rectangle's
   * left edge. Example: if xd2i maps -2 to 40 and 0 to 240, the zero tick falls 200 pixels right
   * of that edge.
   */
  protected void paintXTicks(Graphics g) {
    final double firstTick = this.getXMinimum();
    final double middleTick = 0.0;
    final double lastTick = this.getXMaximum();
    final int firstTickX = 0;
    final int middleTickX = this.xd2i(middleTick) - this.xd2i(firstTick);
    final int lastTickX = this.xd2i(lastTick) - this.xd2i(firstTick);
    // Retrieve the inner edges of the graph rectangle
    Rectangle clipRect = getGraphRectangle();
    final int width = clipRect.width;
    // Draw the x axis (ruler) itself
    drawLine((Graphics2D) g, this.getXMinimum(), this.getYMinimum(),
       this.getXMaximum(), this.getYMinimum());
    // Ticks hang 5 pixels below the last inner row of the graph rectangle.
    final int y1 = clipRect.y + clipRect.height - 1;
    final int maxi = clipRect.x + width;
    // Draw the tick marks
    g.drawLine(clipRect.x + firstTickX, y1, clipRect.x + firstTickX, y1
               + 5);
    // Uses the same strict straddle and flag as the zero label, so the zero tick and the zero
    // label always appear together.
    if ((firstTick < 0.0) && (lastTick > 0.0) && drawXZero) {
      g.drawLine(clipRect.x + middleTickX, y1, clipRect.x + middleTickX,
                 y1 + 5);
    }
    g.drawLine(clipRect.x + lastTickX, y1, clipRect.x + lastTickX, y1
               + 5);
    drawLine((Graphics2D) g, this.getXMinimum(), this.getYMinimum(),
       this.getXMaximum(), this.getYMinimum());
  }

  /**
   * Offsets are counted down from yMaximum's row and added to the graph rectangle's top edge.
   * Offset 0 marks yMaximum, and lastTickY, which is yd2i(yMinimum) minus yd2i(yMaximum), marks
   * yMinimum. Ticks reach 5 pixels left of the left edge.
   */
  protected void paintYTicks(Graphics g) {
    final double firstTick = this.getYMinimum();
    final double middleTick = 0.0;
    final double lastTick = this.getYMaximum();
    final int firstTickY = 0;
    final int middleTickY = this.yd2i(middleTick) - this.yd2i(lastTick);
    final int lastTickY = this.yd2i(firstTick) - this.yd2i(lastTick);
    // Retrieve the inner edges of the graph rectangle
    Rectangle clipRect = getGraphRectangle();
    final int height = clipRect.height;
    // Draw the y axis (ruler) itself
    drawLine((Graphics2D) g, this.getXMinimum(), this.getYMinimum(),
       this.getXMinimum(), this.getYMaximum());
    final int x1 = clipRect.x;
    // Draw the tick marks
    g.drawLine(x1, clipRect.y + firstTickY, x1 - 5,
               clipRect.y + firstTickY);
    if ((firstTick < 0.0) && (lastTick > 0.0) && drawYZero) {
      g.drawLine(x1, clipRect.y + middleTickY, x1 - 5,
                 clipRect.y + middleTickY);
    }
    g.drawLine(x1, clipRect.y + lastTickY, x1 - 5, clipRect.y + lastTickY);
  }

  /**
   * Antialiasing is turned on only when the mrj.version system property exists; otherwise the
   * hints already set on the Graphics stay as they are.
   */
  void drawVector(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    if (System.getProperty("mrj.version") != null) {
      // Turn anti aliasing on
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g2.setStroke(new BasicStroke(2));
    g2.setColor(Colors.graphGreen);
    paintVector(g2, x1, y1, x2, y2);
    // Resets to width 1 rather than to the earlier stroke, so later painting on this Graphics
    // draws thin lines.
    g2.setStroke(new BasicStroke(1));
  }


  /**
   * The corners may come in either order: the left edge comes from the smaller x, the top edge
   * from the larger y, and the sizes are absolute pixel differences. Example: (2, 5) and (-1, 3)
   * put the corner at (xd2i(-1), yd2i(5)).
   */
  void drawRectangle(Graphics g) {
    g.setColor(Colors.graphGreen);
    g.drawRect(xd2i(Math.min(x1, x2)), yd2i(Math.max(y1, y2)),
       Math.abs(xd2i(x2) - xd2i(x1)), Math.abs(yd2i(y2) - yd2i(y1)));
  }

  void drawCursor(Graphics g) {
    g.setColor(Colors.graphGreen);
    // A horizontal and a vertical line through (x1, y1), each spanning the whole plane; drawLine
    // clips them to the graph rectangle.
    drawLine((Graphics2D) g, getXMinimum(), y1, getXMaximum(), y1);
    drawLine((Graphics2D) g, x1, getYMinimum(), x1, getYMaximum());
  }

  public boolean isDrawVector() {
    return drawVector;
  }

  /**
   * Only stores the flag; a repaint is needed to show or hide the vector.
   */
  public void setDrawVector(boolean drawVector) {
    this.drawVector = drawVector;
  }

  public double getX1() {
    return x1;
  }

  /**
   * The point setters store plane coordinates and do not repaint.
   */
  public void setX1(double x1) {
    this.x1 = x1;
  }

  public double getX2() {
    return x2;
  }

  public void setX2(double x2) {
    this.x2 = x2;
  }

  public double getY1() {
    return y1;
  }

  public void setY1(double y1) {
    this.y1 = y1;
  }

  public double getY2() {
    return y2;
  }

  public void setY2(double y2) {
    this.y2 = y2;
  }

  public boolean isDrawRectangle() {
    return drawRectangle;
  }

  public void setDrawRectangle(boolean drawRectangle) {
    this.drawRectangle = drawRectangle;
  }

  /**
   * Like setDrawVector, only stores the flag; the cursor shows after the next repaint.
   */
  public void setDrawCursor(boolean drawCursor) {
    this.drawCursor = drawCursor;
  }

  /**
   * Starts true. Setting it false hides both the zero label and the zero tick on the x axis, even
   * when the range crosses zero.
   */
  private boolean drawXZero = true;
  public boolean isDrawXZero() {
    return drawXZero;
  }

  public void setDrawXZero(boolean drawXZero) {
    this.drawXZero = drawXZero;
  }

  private boolean drawYZero = true;
  public boolean isDrawYZero() {
    return drawYZero;
  }

  public void setDrawYZero(boolean drawYZero) {
    this.drawYZero = drawYZero;
  }

}
