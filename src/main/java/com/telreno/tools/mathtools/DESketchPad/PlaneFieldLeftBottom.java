/*
 * Extends PlaneField with a mirrored vertical scale: paintLabels writes the value yMaximum at the
 * yMinimum position and counts down as positions rise, and paintAxes and DrawTracePoints mirror
 * their y values the same way so that the horizontal axis and the trace agree with those labels.
 * Either axis can instead be labeled in fractions of pi, using a ratio recomputed from the label
 * step on every paint. paintComponent lets the superclass paint first and then, when traceFlag is
 * set, overlays the point stored with setPlaneX and setPlaneT3. paintXLabel, paintAxes and
 * paintXTicks place x labels, draw the frame and axes, and draw x tick marks.
 */
package com.telreno.tools.mathtools.DESketchPad;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class PlaneFieldLeftBottom extends PlaneField {
/**
 * Read only through getNumberFormat and setNumberFormat; paintLabels formats its numbers with the
 * superclass's x and y label formats instead.
 */
private String NumberFormat;

private double t;

  private boolean clear;
  private BufferedImage tripleBuffer;
  /**
   * When false, no x labels are drawn at all while drawPIonX is set; useYPiLabels acts the same
   * way for the y axis.
   */
  private boolean useXPiLabels = true;
  private boolean useYPiLabels = true;

  /**
   * Both axes start with numeric labels and the trace overlay off; setOpaque(true) tells Swing
   * that the component fills every pixel of its bounds.
   */
  public PlaneFieldLeftBottom() {
    setOpaque(true);
    drawPIonX = false;
    drawPIonY = false;
    traceFlag=false;
    NumberFormat="0";
    t = -5;
  }


  public void setClear(boolean b) {
    clear = b;
  }

  public void setNumberFormat(String nf) {
    NumberFormat = nf;
  }

  public String getNumberFormat() {
    return NumberFormat;
  }

  public double getT() {
    return t;
  }
  public void setT(double tt){
    t=tt;
  }

  /**
   * The trace is drawn after the superclass paint so it sits on top.
   */
  public void paintComponent(Graphics g) {

    super.paintComponent(g);
    if(traceFlag) DrawTracePoints(g);
  }



  /**
   * Each label is a fresh component painted once at its position. A label step of 0 on an axis
   * draws no labels there, which also keeps these loops from running forever.
   */
  public void paintLabels(Graphics g) {

    String s;

    if (!drawPIonX) {
      if (getXLabel() != 0) {
        MyNumberLabel l = new MyNumberLabel(0.06);
        // A small tolerance keeps rounding drift from dropping the label at the maximum.
        for (double x = getXMinimum();
             x <= getXMaximum() + 0.000001;
             x += getXLabel()) {
          l = new MyNumberLabel(x);
          l.setFont(getFont());
          l.setNumberFormat(getXLabelNumberFormat());
          l.setForeground(getRulerColor());
          paintXLabel(l, g, xd2i(x), yd2i(getYMaximum()));
        }
      }
    }
    else // x-labels are drawn as multiples of pi
    {
      String strNum;

      if (getXLabel() != 0 && useXPiLabels)
        for (double x = getXMinimum();
             x <= getXMaximum()
             + 0.000001;
             x += getXLabel()) {
          MyTextLabel l2 = new MyTextLabel(true);
          // For a step of pi/2 the ratio is round(2.0) = 2.
          xPiRatio = (int) Math.round(Math.PI / getXLabel());
          if (xPiRatio < 1)
            xPiRatio = 1; //protection from set small values 0.0000023
            s = "";
            String sign = "";
            strNum = "";
            double xAbs = Math.abs(x);
            boolean isFraction=true;
            long xNum=0;
            // Values within 1e-6 of zero print as 0 and skip the pi text, because s is no longer
            // empty below.
            if (Math.abs(x) < 0.000001) s="0";
            else
            {
              if (x < 0.0) sign = "-";
              else sign = "";
              //if xAbs almost multiple to PI--drop fraction
              double rezPi=xAbs % Math.PI;
              // This is the distance to the nearest multiple of pi, the smaller of the remainder
              // and its gap to pi, so a value just under a multiple still counts: a remainder of
              // 3.14159 gives min(3.14159, 0.0000027), which is near 0.
              double rezPiP=Math.min(rezPi,Math.abs(xAbs % Math.PI-Math.PI));
              // Within 0.1 of a whole multiple the label is a plain multiple such as 2pi;
              // otherwise it counts steps of pi/xPiRatio. With ratio 2, x = pi/2 gives xNum =
              // round(2 * 0.5) = 1 and the text pi/2, and x = 3pi/2 gives 3pi/2. Fractions are not
              // reduced: ratio 4 at x = pi/2 gives xNum 2 and the text 2pi/4.
              if ((rezPiP)<=0.1){
                xNum = Math.round(xAbs / Math.PI);
                isFraction=false;
              }
              else{
                xNum = Math.round(xPiRatio * xAbs / Math.PI);
                // A ratio of 1 means whole-pi steps, so no /1 suffix is written.
                isFraction=(xPiRatio==1)?false:true;
              }
            }
            // A coefficient of 1 is left out, giving pi rather than 1pi; the 0 appended for the
            // zero label never shows because s is already set.
            if (xNum != 1)
              strNum += xNum;
            if (s.equals("")) {
            if (isFraction)
              s = sign + strNum + GreekLetter.pi + "/" + xPiRatio;
            else
              s = sign + strNum + GreekLetter.pi;
            }
            l2.setText(s);
          // Only texts containing pi call setSymbolFont, so the plain 0 label keeps the regular
          // font.
          if (s.indexOf (GreekLetter.pi) >= 0)
            l2.setSymbolFont(s.indexOf (GreekLetter.pi), 1);
          l2.setFont(getFont());
          l2.setForeground(getRulerColor());
          paintXLabel(l2, g, xd2i(x), yd2i(getYMaximum()));
        }
    }

    // for y labels
    if (!drawPIonY)
    {
      // yInc counts down from yMaximum while y counts up from yMinimum, so position yMinimum
      // carries the text yMaximum; with yMinimum -5, yMaximum 5 and step 1, position -2 is labeled
      // 2.
      double yInc = getYMaximum();

      if (getYLabel() != 0) {
        MyNumberLabel l = new MyNumberLabel(0.06);
        for (double y = getYMinimum();
             y <= getYMaximum()
             ; y += getYLabel()) {
          l = new MyNumberLabel(yInc);
          l.setFont(getFont());
          l.setNumberFormat(getYLabelNumberFormat());
          l.setForeground(getRulerColor());
          super.paintYLabel(l, g, xd2i(getXMinimum()), yd2i(y));
          yInc -= getYLabel();
        }
      }
    }
    else // y-labels are drawn as multiples of pi
    {
      // The pi labels use the same counted-down yInc as their value and the x axis's pi
      // formatting, with yPiRatio.
      double yInc = getYMaximum();

      if (getYLabel() != 0 && useYPiLabels)
        for (double y = getYMinimum();
             y <= getYMaximum()
             + 0.000001;
             y += getYLabel()) {
          MyTextLabel l2 = new MyTextLabel(true);
          // As on the x axis, this replaces any value given to setYPiRatio each time a label is
          // built.
          yPiRatio = (int) Math.round(Math.PI / getYLabel());
          if (yPiRatio < 1)
            yPiRatio = 1; //protection from set small values 0.0000023

            String strNum, sign = "";
            strNum = "";
            s = "";
            double xAbs = Math.abs(yInc);
            boolean isFraction = true;
            long xNum = 0;
            if (Math.abs(yInc) < 0.000001)
              s = "0";
            else
            {
              if (yInc < 0.0) sign = "-";
              else sign = "";

              //if xAbs almost multiple to PI--drop fraction
              double rezPi = xAbs % Math.PI;
              double rezPiP = Math.min(rezPi,
                                       Math.abs(xAbs % Math.PI - Math.PI));
              if ( (rezPiP) <= 0.1) {
                xNum = Math.round(xAbs / Math.PI);
                isFraction = false;
              }
              else
              {
                xNum = Math.round(yPiRatio * xAbs / Math.PI);
                isFraction = (yPiRatio == 1) ? false : true;
              }
            }
            if (xNum != 1)
              strNum += xNum;

            if (s.equals(""))
            {
            if (isFraction)
              s = sign + strNum + GreekLetter.pi + "/" + yPiRatio;
            else
              s = sign + strNum + GreekLetter.pi;
            }
          l2.setText(s);
          if (s.indexOf(GreekLetter.pi) >= 0)
            l2.setSymbolFont(s.indexOf(GreekLetter.pi), 1);
          l2.setFont(getFont());
          l2.setForeground(getRulerColor());
          super.paintYLabel(l2, g, xd2i(getXMinimum()), yd2i(y));
          yInc -= getYLabel();
        }
    }

  }

  /**
   * paintLabels overwrites this for every x pi label, so a value from setXPiRatio lasts only until
   * the next paint of x pi labels.
   */
  private int xPiRatio;

  public void setXPiRatio(int i) {
    xPiRatio = i;
  }

  public void useXPiLabels(boolean b) {
    useXPiLabels = b;
  }

  public boolean isDrawPIonX() {
    return drawPIonX;
  }

  public void setDrawPIonX(boolean b) {
    drawPIonX = b;

  }

  /**
   * Because it is declared here, every use of drawPIonX in this class refers to this field.
   */
  private boolean drawPIonX;

  public boolean isDrawPIonY() {
    return drawPIonY;
  }

  public void setDrawPIonY(boolean b) {
    drawPIonY = b;

  }

  private boolean drawPIonY;

  public int getYPiRatio() {
    return yPiRatio;
  }

  public void setYPiRatio(int i) {
    yPiRatio = i;
  }

  private int yPiRatio;

/**
 * Data coordinates of the trace point; planeT3 is checked against the y range and then mirrored
 * before drawing.
 */
private double planeX,planeT3;
  private boolean traceFlag;


  /**
   * Nothing is drawn when the point lies outside either range. With yMinimum -5 and yMaximum 5,
   * planeT3 = 2 is drawn at y = 5 + (-5) - 2 = -2, where the y label reads 2.
   */
  void DrawTracePoints(Graphics g)
  {
    if (planeX<getXMinimum() ||  planeX>getXMaximum() ||
        planeT3<getYMinimum() ||  planeT3>getYMaximum()) return;

    Graphics2D g2d=(Graphics2D)g;
    g2d.setColor(Colors.green);
    // The trace is flipped with yMaximum + yMinimum - planeT3, matching the inverted y labels. The
    // line runs horizontally from planeX to x=0.
    drawLine(g2d,planeX, getYMaximum()+getYMinimum()-planeT3, 0,getYMaximum()+getYMinimum()-planeT3);

    g2d.setColor(Colors.lightBlue);
    // The rhombus is drawn after the line, so it covers the line's end at the point.
    paintRomb(g2d,-Math.PI/4,planeX, getYMaximum()+getYMinimum()-planeT3);

  }


  public double getPlaneX() {
    return planeX;
  }

  public void setPlaneX(double d) {
    planeX=d;
  }

  public double getPlaneT3() {

    return planeT3;
  }

  public void setPlaneT3(double _planeT3) {
    planeT3 = _planeT3;
  }

    public boolean isTraceFlag() {
    return traceFlag;
  }

  public void setTraceFlag(boolean _traceFlag) {
    traceFlag = _traceFlag;
  }
  /**
   * Centers the component horizontally on x and draws it 18 pixels above y. setBounds makes it
   * paint at its preferred size, and the second translate undoes the first so that later drawing
   * on g is not shifted.
   */
  protected void paintXLabel(JComponent ml, Graphics g, int x, int y) {
    Graphics2D g2d = (Graphics2D)g;
    double width = x - ml.getPreferredSize().getWidth() / 2.0;
    ml.setBounds(0, 0, (int)ml.getPreferredSize().getWidth(),
                 (int)ml.getPreferredSize().getHeight());
    g2d.translate(width, y-18);
    ml.paint(g2d);
    g2d.translate( -width,
                  -y+18);
  }
/**
   * Paints the plane coordinate system axes
   * (including ruler and labels)
   *
   * @param  g  the graphics context
   */
  protected void paintAxes(Graphics g) {

    double xMinimum = getXMinimum();
    double xMaximum = getXMaximum();
    double yMinimum = getYMinimum();
    double yMaximum = getYMaximum();
    double xLabelValue = getFirstXLabelValue();
    double yLabelValue = getFirstYLabelValue();
    double xLabel = getXLabel();
    double yLabel = getYLabel();
    Insets in = getMargins();
    // These four lines outline the full data range, corner to corner.
    drawLine((Graphics2D)g, xMinimum, yMinimum, xMinimum, yMaximum);
    drawLine((Graphics2D)g, xMinimum, yMaximum, xMaximum, yMaximum);
    drawLine((Graphics2D)g, xMaximum, yMaximum, xMaximum, yMinimum);
    drawLine((Graphics2D)g, xMaximum, yMinimum, xMinimum, yMinimum);
    // A product of the limits at or below 0 means the x range contains 0; a range such as 2 to 8
    // gives 16 and draws no vertical axis.
    if (xMinimum * xMaximum <= 0) {
      g.setColor(Colors.planeAxisColor);
      ((Graphics2D)g).drawLine( (int) xd2i(0.0), (int) in.top,
                               (int) xd2i(0.0), (int) yMaxScr + 2);

      // The arrow sits 5 pixels beyond yd2i(yMinimum), and the y-axis label sits above the top
      // margin, raised by its own height plus 14 pixels.
      arrow3( (Graphics2D)g,
             3 * Math.PI / 2,
             xd2i(0.0),
             yd2i(yMinimum) + 5);


      paintXLabel(yAxisLabel, g, xd2i(0.0),
                      (int) in.top - 14 - yAxisLabel.getPreferredSize().height);

    }
    if (yMinimum * yMaximum <= 0) {
      // yaxis is the pixel distance of 0 from the yMaximum edge; measuring it from the yMinimum
      // edge mirrors the axis to where the inverted labels read 0. With yMinimum -2 and yMaximum
      // 8, the axis lands at data y 6, whose label is 8 + (-2) - 6 = 0.
      int yaxis=(int)(yd2i(0.0)-yd2i(getYMaximum()));
      g.setColor(Colors.planeAxisColor);
      ((Graphics2D)g).drawLine((int)in.left, (int) yd2i(getYMinimum())-yaxis,
                               (int)xMaxScr + 2, (int) yd2i(getYMinimum())-yaxis);
      // The arrow and the x-axis label sit 5 and 14 pixels past the right margin, at the same
      // mirrored height.
      arrow3( (Graphics2D)g,
             0,
             (getWidth() - in.right + 5),
             yd2i(getYMinimum()) - yaxis);
      paintYLabel(xAxisLabel, g, (getWidth() - in.right + 14 +
                                     xAxisLabel.getPreferredSize().width),
          yd2i(getYMinimum()) - yaxis);
    }
  }

  /**
 * Paints the plane coordinate tick marks
 *
 * @param  g  the graphics context
 */
protected void paintXTicks(Graphics g) {

  double xMinimum = getXMinimum();
  double xMaximum = getXMaximum();
  double yMinimum = getYMinimum();
  double yMaximum = getYMaximum();
  double xLabelValue = getFirstXLabelValue();
  double yLabelValue = getFirstYLabelValue();
  double xLabel = getXLabel();
  double yLabel = getYLabel();
  Insets in = getMargins();
  double xMinorTick = getXMinorTick();
  double xMajorTick = getXMajorTick();
  double xMajorTickValue = getFirstXMajorTickValue();

  // Minor spacing is the graph width in whole pixels divided by the rounded tick count, at least 1
  // pixel: a width of 400 and a range of 10 at step 0.5 give 20 ticks, 20-pixel spacing and 21
  // marks.
  if (xMinorTick != 0) {
    int numXMinorTicks = Math.round( (float) ( (xMaximum - xMinimum) /
                                              xMinorTick));
    Rectangle graphRect = getGraphRectangle();
    int x0 = graphRect.width;
    int xIncrement = Math.max(1, x0 / Math.max(1, numXMinorTicks));
    drawLine( (Graphics2D)g, xMinimum, yMinimum, xMaximum, yMinimum);
    int y1 = graphRect.y;
    int rightLimit = graphRect.x + x0;
    for (int r = graphRect.x; r <= rightLimit; r += xIncrement) {
      // Each minor tick runs 3 pixels from graphRect.y toward smaller y.
      g.drawLine(r, y1, r, y1 - 3);
    }
  }

  if (xMajorTick != 0) {
    double x1 = xMinimum;
    double x2 = xMaximum;
    int numXMajorTicks =
        Math.round( (float) ( (xMaximum - x1) / xMajorTick));
    // With a first major tick value set, ticks start there and x2 becomes the last step below
    // xMaximum: for first value 0.5, step 1 and xMaximum 5, b passes 0.5 through 4.5, giving 4
    // intervals and x2 = 4.5.
    if (xMajorTickValue != 0) {
      x1 = xMajorTickValue;

      numXMajorTicks = -1;
      double b = x1;
      while (b < xMaximum) {
        ++numXMajorTicks;
        b += xMajorTick;

      }
      x2 = b - xMajorTick;
    }

    int r1 = xd2i(x1) - xd2i(xMinimum);
    int r2 = xd2i(x2) - xd2i(xMinimum);

    Rectangle graphRect = getGraphRectangle();
    int x0 = graphRect.width;
    // Spreading the pixel span r2 - r1 over the intervals keeps the spacing even despite rounding
    // in xd2i; with no intervals the spacing is one step's pixel width, at least 1.
    int xIncrement = (numXMajorTicks != 0) ? (r2 - r1) / numXMajorTicks
        : Math.max(1, xd2i(x1 + xMajorTick) - xd2i(x1));
    drawLine( (Graphics2D)g, xMinimum, yMinimum, xMaximum, yMinimum);
    int y1 = graphRect.y;
    int rightLimit = graphRect.x + x0;
    for (int r = graphRect.x + r1; r <= rightLimit; r += xIncrement) {
      // Major ticks are 5 pixels long, against 3 for minor ticks.
      g.drawLine(r, y1, r, y1 - 5);
    }
    drawLine( (Graphics2D)g, xMinimum, yMinimum, xMaximum, yMinimum);
  }
}
}
