/*
 * Paints a plane field whose axes are labelled and ticked only at their two ends and, when the
 * range crosses zero, at zero. It has one optional overlay: a graphGrey vertical line at x =
 * linePosition that spans the whole y range. Callers set linePosition and drawLine, then repaint;
 * paintComponent lets the superclass paint first and then calls drawGraph. The position stays in
 * plane coordinates and is converted to pixels at each paint.
 */
package com.telreno.tools.mathtools.HPGSystemSolver;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class PlaneFieldRight extends PlaneField {
  // The label number format
  private String NumberFormat;

  /**
   * The line starts hidden, with linePosition at 0.
   */
  private boolean drawLine = false;
  private double linePosition;
  /**
   * These flags take Java's default of false, so the zero labels and ticks stay hidden until
   * setDrawXZero or setDrawYZero is called with true.
   */
  private boolean drawXZero;
  private boolean drawYZero;

  public PlaneFieldRight() {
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
    super.paintComponent(g);
    this.drawGraph(g);
  }

  /**
   * Labels each axis at both ends. It also labels zero, but only when the range runs strictly from
   * below zero to above it and the matching flag is set. An end exactly at 0 gets format "0"
   * instead of the axis format. Example: x from -5 to 5 with drawXZero true gives -5, 0 and 5.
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
   * Offsets are counted in pixels from xMinimum's column and added to the graph rectangle's left
   * edge. Example: if xd2i maps -5 to 40 and 0 to 240, the zero tick falls 200 pixels right of
   * that edge.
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
    // label appear together.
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
   * Offset 0 marks yMaximum and lastTickY marks yMinimum. Ticks reach 5 pixels left of the left
   * edge.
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
   * Draws nothing unless drawLine is set. Otherwise it draws one line from yMinimum to yMaximum at
   * x = linePosition, in plane coordinates.
   */
  private void drawGraph(Graphics g) {
    if (drawLine) {
      g.setColor(Colors.graphGrey);
      drawLine((Graphics2D) g, linePosition, this.getYMinimum(),
               linePosition, this.getYMaximum());
    }


  }

  public double getLinePosition() {
    return linePosition;
  }

  /**
   * Only stores the value; a repaint is needed to move the line.
   */
  public void setLinePosition(double linePosition) {
    this.linePosition = linePosition;
  }

  public boolean isDrawLine() {
    return drawLine;
  }

  /**
   * Only stores the flag; a repaint is needed to show or hide the line.
   */
  public void setDrawLine(boolean drawLine) {
    this.drawLine = drawLine;
  }

  public boolean isDrawXZero() {
    return drawXZero;
  }

  public void setDrawXZero(boolean drawXZero) {
    this.drawXZero = drawXZero;
  }

  public boolean isDrawYZero() {
    return drawYZero;
  }

  public void setDrawYZero(boolean drawYZero) {
    this.drawYZero = drawYZero;
  }
}
